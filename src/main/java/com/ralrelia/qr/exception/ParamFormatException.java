/*
 * Checked exception carrying a message, thrown when QR builder parameters fail validation.
 */
package com.ralrelia.qr.exception;

/**
 * 参数格式化异常
 */
public class ParamFormatException extends Throwable{
	private static final long serialVersionUID = 1L;
	
	public ParamFormatException(String message){
		super(message);
	}
}
