/*
 * Encodes the serials of a license list as differences from a base serial, with both read as hex
 * numbers. Each distinct nonzero difference is written as one hex digit holding the entry's
 * length, then the entry's digits, with a leading 0 when the difference is negative. The whole
 * body is prefixed by its length as three hex digits.
 */
package com.ralrelia.qr.codec;

import com.ralrelia.qr.config.HexUtil;
import com.ralrelia.qr.license.License;

import java.util.ArrayList;
import java.util.List;

public class DeltaSegment extends Segment {
	
	private List<String> hexValues;
	private StringBuilder body;
	private String base;
	private String lengthHex;
	
	
	/**
	 * @param base : 基准序列号(hex)
	 * @param licenses_ : 需要计算增量的License列表
	 */
	public DeltaSegment(String base,  List<License> licenses_) {
		this.base = base;
		
		/*
		 * 取出每个License的序列号
		 */
		hexValues = new ArrayList<String>();
		for (License license : licenses_) {
			hexValues.add(license.getSerial());
		}
		
		/*
		 * 计算与base的差值，跳过为0和重复的值，负数加前缀0
		 */
		body = new StringBuilder();
		long delta = 0;
		String sign = "";
		List<Long> seen = new ArrayList<Long>(); //防止重复
		for (String hex : hexValues) {
			if (hex == null) {
				continue;
			}
			// With base 1A and serial 10 the delta is -10, so the entry is "0a" with length digit
			// 2, giving "20a".
			delta = Long.parseLong(hex, 16) - Long.parseLong(base, 16);
			if (delta == 0) {
				continue;
			}
			if (delta < 0) {
				sign = "0";
			}
			if (!seen.contains(delta)) {
				seen.add(delta);
				String entry = sign + HexUtil.toHex(Math.abs(delta));
				body.append(HexUtil.toHexPadded(entry.length(), 1)).append(entry);
			}
			sign = "";
		}
		lengthHex = HexUtil.toHexPadded(body.length(), 3);
		data = lengthHex + body.toString();
	}
}
