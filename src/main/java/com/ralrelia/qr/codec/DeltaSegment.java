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
	 * @param tmpValues_ : 需要计算增量的License列表
	 */
	public DeltaSegment(String base,  List<License> tmpValues_) {
		this.base = base;
		
		/*
		 * 取出每个License的序列号
		 */
		hexValues = new ArrayList<String>();
		for (License obj : tmpValues_) {
			hexValues.add(obj.getSerial());
		}
		
		/*
		 * 计算与base的差值，跳过为0和重复的值，负数加前缀0
		 */
		body = new StringBuilder();
		long p = 0;
		String tag = "";
		List<Long> t = new ArrayList<Long>(); //防止重复
		for (String hex : hexValues) {
			if (hex == null) {
				continue;
			}
			// Each entry is one hex length digit then the hex of the absolute difference, led by 0
			// when negative; e.g. -0x1a gives 3 then 01a.
			p = Long.parseLong(hex, 16) - Long.parseLong(base, 16);
			if (p == 0) {
				continue;
			}
			if (p < 0) {
				tag = "0";
			}
			if (!t.contains(p)) {
				t.add(p);
				String k = tag + HexUtil.toHex(Math.abs(p));
				body.append(HexUtil.toHexPadded(k.length(), 1)).append(k);
			}
			tag = "";
		}
		// Total body length goes first as three hex digits.
		lengthHex = HexUtil.toHexPadded(body.toString().length(), 3);
		data = lengthHex + body.toString();
	}
}
