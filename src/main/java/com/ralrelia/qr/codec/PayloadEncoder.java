/*
 * Builds the prefix, header, delta and bitmap segments from QrParams and a license list, then pads
 * their concatenation to a multiple of eight characters. It encrypts the padded payload with an
 * external routine keyed by the name and appends the name in plain text after the ciphertext. All
 * work happens in the constructor, and getEncrypted only returns the stored result.
 */
package com.ralrelia.qr.codec;

import com.ralrelia.qr.license.License;
import com.ralrelia.qr.license.QrParams;

import java.util.List;

/**
 *	根据原始数据实现编码，并且产生二维码字符串
 *
 */
public class PayloadEncoder {
	
	/**
	 * 二维码前缀数据
	 */
	private PrefixSegment  prefixSegment;
	
	/**
	 * 头部信息，构造long数组的本底数据、以及区域编号
	 */
	private HeaderSegment  header;
	
	/**
	 * 所有数据与首元素间的增量数据
	 */
	private DeltaSegment deltas;
	
	/**
	 * bitmap是对位图标记进行编码输出，以偏移值作为开头
	 * <li>slot: 偏移值
	 * <li>values: 位图标记值
	 */
	private BitmapSegment  bitmap;
	
	private StringSegment keySegment;
	
	/**
	 * 编码后的编码信息
	 */
	private String payload;
	
	private String encrypted;
	
	/**
	 * @param params : 编码参数
	 * @param licenses : 第一个元素作为base，并从列表中移除
	 */
	public PayloadEncoder(QrParams params, List<License> licenses) {
		prefixSegment = new PrefixSegment(params.getCode());
		License base = licenses.get(0);
		// Removes the base from the caller's list, so the deltas cover only the remaining
		// licenses; an empty list throws at get(0).
		licenses.remove(base);
		
		header = new HeaderSegment(params, base.getSerial());
		deltas = new DeltaSegment(base.getSerial(), licenses);
		bitmap = new BitmapSegment(params.getSlot(), params.getValues(), params.getTotal());
		
		keySegment = new StringSegment(params.getName());
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(prefixSegment.getData());
		sb.append(header.getData());
		sb.append(deltas.getData());
		sb.append(bitmap.getData());
		
		// 用0补齐到8的倍数
		while (sb.length() % 8 != 0) {
			sb.append("0");
		}
		
		this.payload = sb.toString();
		
		// 加密数据，使用name作为加密key，并附加在密文之后
		byte[] output = new byte[1024];
		int bytesGenerated = com.izhihuicheng.ddkm.LKeeloq.LKeeloqUtils.encrypt(payload.getBytes(), payload.length(), keySegment.getData().getBytes() , output);
		

		
		this.encrypted = new String(output, 0, bytesGenerated) + keySegment.getData();
		
	}

	public String getEncrypted() {
		return encrypted;
	}
	
	
}
