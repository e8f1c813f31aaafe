/*
 * Packs the header fields into a fixed-order hex string of 42 characters. The order is a one-digit
 * version built from three binary digits, the last 12 serial characters, minutes, count, index,
 * flag, type, an 11-digit timestamp from QRConfig and the FFFF suffix. The second constructor maps
 * QrParams fields onto the first.
 */
package com.ralrelia.qr.codec;

import com.ralrelia.qr.config.HexUtil;
import com.ralrelia.qr.config.QRConfig;
import com.ralrelia.qr.license.QrParams;

/**
 * Payload编码中的头部，对二维码的基本信息进行编码
 *
 */
public class HeaderSegment extends Segment {
	
	// 背景颜色
	private String background = "FFFFFF";
	
	// 默认为0
	private int mode = 0;
	
	// 缩放尺寸
	private int scale = 1;
	
	// 地区
	private int major;
	
	// 版本信息
	private int minor;
	
	// 终端类型
	private int patch;
	
	/* 机器序列号 */
	private String serial;
	
	/* 时间(分钟数) */
	private String timeHex;
	
	/* 个数count */
	private String countHex;
	
	/* 序号 */
	private String indexHex;
	
	/* 位转换的flag符 */
	private String flagHex;
	
	/* 位转换的终端类型符 */
	private String typeHex;
	
	/* 头部结尾标识 */
	private String suffix = "FFFF";
	
	/* 时间戳(11位hex) */
	private String timestampHex;


	
	/**
	 * @param major_
	 * @param minor_
	 * @param patch_
	 * @param flag_ : 标志位
	 * @param type_ : 终端类型标志符
	 * */
	public HeaderSegment(int major_, int minor_, int patch_, String serial_, long time_, int count_, int index_, int flag_,
			int type_) {
		
		major = major_;
		minor = minor_;
		patch = patch_;
		serial = serial_;
		
		/**
		 * 拼接二维码头部
		 * 全部时间除6W，得多少分钟
		 */
		timeHex = HexUtil.toHexPadded(time_ / 60000, 7);
		
		countHex = HexUtil.toHexPadded(count_, 3);
		
		indexHex = HexUtil.toHexPadded(index_, 2);
		timestampHex = HexUtil.toHexPadded(QRConfig.getInstance().getTime(), 11);
		flagHex = HexUtil.toHexPadded(flag_, 1);
		typeHex = HexUtil.toHexPadded(type_, 1);
		
		StringBuilder sb = new StringBuilder();
		
		// 版本(由三个二进制位组成)
		sb.append(HexUtil.toHexPadded(Integer.valueOf("0" + major + minor + patch, 2), 1));
		// 序列号后12位
		sb.append(serial.substring(serial.length() - 12));
		sb.append(timeHex);
		sb.append(countHex);
		sb.append(indexHex);
		sb.append(flagHex);
		sb.append(typeHex);
		// 时间戳
		sb.append(timestampHex);
		// 头部后续标识
		sb.append(suffix);
		
		data = sb.toString();
		length = data.length();
	}
	
	public HeaderSegment(QrParams params, String serial) {
		this(params.getRegion(), params.getVersion(), params.getType(), serial, params.getTime(), params.getCount(),
				params.getIndex(), 0, params.getFlag());
	}
}
