/*
 * Static helpers for hex strings: fixed-width hex from an int or a long, conversion of a
 * binary-digit string to hex, and adding days to a date.
 */
package com.ralrelia.qr.config;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * HEX字符串工具类
 *
 */
public class HexUtil {
	
	public static String toHex(long src) {
		return Long.toHexString(src);
	}
	
	/**
	 * 根据长度，左边补全0或者舍弃高位直到满足条件
	 * @param src
	 * @param len
	 * @return
	 */
	public static String toHexPadded(int src, int len) {
        String hexStr = Integer.toHexString(src);
        
        // Only the lowest len digits are kept when the hex is too long, so 0x1234 with len 2 gives
        // "34". A negative int keeps the tail of its eight-digit two's-complement form.
        if (hexStr.length() > len) {
        	return hexStr.substring(hexStr.length() - len);
        }
        
        while (hexStr.length() != len) {
        	hexStr = "0" + hexStr;
        }
        return hexStr;
    }
	
	public static String toHexPadded(long src, int len) {
        String hexStr = Long.toHexString(src);
        
        if (hexStr.length() > len) {
        	return hexStr.substring(hexStr.length() - len);
        }
        
        while (hexStr.length() != len) {
        	hexStr = "0" + hexStr;
        }
        return hexStr;
    }
	
	 /**
     * 二进制格式字符串转为Hex字符串，长度不是8的倍数时返回null
     */
	public static String bitsToHex(String bitData){

        if( bitData==null || bitData.equals("") || bitData.length()%8!= 0 )
            return null;
        StringBuffer hex=new StringBuffer();
        int num;
		int bitStrLen = bitData.length();
        // Reads four binary digits per step, most significant first, so "00011010" gives "1a".
        for( int i=0; i<bitStrLen; i+=4 ){
            num = 0;
            for(int j=0; j<4; j++) {
				num += Integer.parseInt(bitData.substring(i + j, i + j + 1)) << (4 - j - 1);
			}
            hex.append(Integer.toHexString( num ));
        }

        return hex.toString();
    }
	
	/**
	 * A day count past the end of the month rolls into later months through GregorianCalendar.
	 */
	public static Date addDays(Date date, int days){
		GregorianCalendar ca=new GregorianCalendar();
		ca.setTime(date);
		ca.add(GregorianCalendar.DAY_OF_MONTH, days);
		return ca.getTime();
	}
}
