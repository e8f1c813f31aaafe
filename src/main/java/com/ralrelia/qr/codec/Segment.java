package com.ralrelia.qr.codec;

/**
 * Base for codec parts; subclasses fill data in their constructors.
 */
public class Segment {
	
	/**
	 *  segment length
	 */
	protected int length;
	
	/**
	 * segment data.
	 */
	protected String data;
	
	public String getData() {
		return data;
	}
}
