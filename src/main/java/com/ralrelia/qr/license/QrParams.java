/*
 * Plain bean holding every input PayloadEncoder needs, with nothing validated here; the limits
 * come from the segments that read these values.
 */
package com.ralrelia.qr.license;

import java.util.List;

/**
 * All parameters for generating code string
 *
 */
public class QrParams {
	
	// 二维码前缀编号
	private String code;
	// 地区
	private int region;
	// 版本信息
	private int version;
	// 终端类型
	private int type;
	// 终端生成二维码时间(毫秒)
	private long time;
	// 二维码生成个数
	private int count;
	// 二维码序号
	private int index;
	// 位图的偏移值
	private int slot;
	// 标志位
	private int flag;
	
	// 加密用的key
	private String name;
	// 位图数组
	private List<Integer> values;
	
	// 总记录数
	private int total;
	
	
	/**
	 * PrefixSegment splits this value after four characters, so it must be at least four long.
	 */
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * Region, version and type become the three binary digits of the header version, so each must
	 * be 0 or 1.
	 */
	public int getRegion() {
		return region;
	}
	public void setRegion(int region) {
		this.region = region;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * The header keeps only the whole minutes of this value.
	 */
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getSlot() {
		return slot;
	}
	public void setSlot(int slot) {
		this.slot = slot;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Integer> getValues() {
		return values;
	}
	public void setValues(List<Integer> values) {
		this.values = values;
	}
	/**
	 * A total of 1 makes BitmapSegment use values as given; any other total shifts both slot and
	 * values by it.
	 */
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
