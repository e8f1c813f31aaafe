/*
 * Turns a list of bit numbers into a 96-bit bitmap, first shifting the slot and the numbers by
 * total unless total is 1. It then stores two hex digits of slot followed by the bitmap hex as the
 * segment data.
 */
package com.ralrelia.qr.codec;

import com.ralrelia.qr.config.HexUtil;

import java.util.ArrayList;
import java.util.List;

public class BitmapSegment extends Segment {
	
	private List<Integer> bits = new ArrayList<Integer>();
	
	/**
	 * @param slot : 偏移值，写在数据的前两位hex
	 * @param values : 需要置位的位序号
	 * @param total : 偏移基数，为1时直接使用values
	 */
	public BitmapSegment(int slot, List<Integer> values, int total) {

		// 全范围使用
		if (total == 1)
		{
			bits = values;
		}
		else {
			// 根据total调整偏移值
			if (total < 0) {
				if (slot < 0) {
					slot += 1;
				}
				slot += Math.abs(total);
			} else {
				slot += Math.abs(total);
			}
			
			for (int i : values) {
				// 跳过小于total的值
				if (i < total) {
					continue;
				}
				
				// 负数多偏移一位
				if (i < 0) {
					i += (Math.abs(total) + 1);
				} else {
					i += Math.abs(total);
				}
				
				bits.add(i);
			}
		}

		StringBuilder sb = new StringBuilder();
		// Bit 96 is written first, so bits {1} give 95 zeros followed by a single one.
		for (int i = 96; i > 0; i--) {
			if (bits.contains(i)) {
				sb.append("1");
			} else {
				sb.append("0");
			}
		}
		
		data = HexUtil.bitsToHex(sb.toString());
		// The 96 bits make 24 hex digits; substring(1) drops the first of them, and the two slot
		// digits go in front.
		data = HexUtil.toHexPadded(slot, 2) + (data.substring(1));
		length = data.length();
	}
}
