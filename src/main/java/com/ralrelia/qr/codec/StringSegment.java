/*
 * Wraps a string unchanged as segment data and records its length.
 */
package com.ralrelia.qr.codec;

public class StringSegment extends Segment {
	
	private String text;
	
	public StringSegment(String text_){
		text = text_;
		data = text_;
		length = data.length();
	}

}
