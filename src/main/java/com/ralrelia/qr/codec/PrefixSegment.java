/*
 * Uses the given code as segment data and splits it after four characters; codes shorter than four
 * characters throw.
 */
package com.ralrelia.qr.codec;

public class PrefixSegment extends Segment {
	
	private String head;
	private String tail;
	
	public PrefixSegment(String data_){
		data = data_;
		head = data_.substring(0, 4);
		tail = data_.substring(4);
	}
}
