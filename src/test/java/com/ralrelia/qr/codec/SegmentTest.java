/*
 * Checks the exact text that each segment encoder writes: the header's fixed fields, timestamp and
 * padding, the delta entries against a base serial, and the bitmap slot and bits under negative,
 * large and unit totals. These widths (42, 8 and 25) are the ones QRUtilsTest adds up, so changing
 * one breaks both tests.
 */
package com.ralrelia.qr.codec;

import com.ralrelia.qr.TestKeys;
import com.ralrelia.qr.config.QRConfig;
import com.ralrelia.qr.license.License;
import com.ralrelia.qr.license.QrParams;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SegmentTest {
	
	@Test
	public void headerLayout() {
		QrParams params = new QrParams();
		params.setRegion(1);
		params.setVersion(0);
		params.setType(1);
		params.setTime(120000);
		params.setCount(5);
		params.setIndex(3);
		params.setFlag(2);
		// The header reads the clock while it is built, so its timestamp can only be bounded by
		// readings taken just before and just after.
		long before = QRConfig.getInstance().getTime();
		String data = new HeaderSegment(params, "FF0123456789AB").getData();
		long after = QRConfig.getInstance().getTime();
		
		// 版本5, 序列号后12位, 2分钟, 个数005, 序号03, 0, flag 2 在类型位
		assertEquals("50123456789AB00000020050302", data.substring(0, 27));
		long timestamp = Long.parseLong(data.substring(27, 38), 16);
		assertTrue(timestamp >= before && timestamp <= after);
		assertEquals("FFFF", data.substring(38));
	}
	
	@Test
	public void deltaLayoutSkipsBaseAndRepeats() {
		// The expected 0051120b is the length 005 followed by 11 and 20b, one entry each for AC
		// and A0; the base AB and the repeated AC add nothing.
		License ac = new License(TestKeys.SN_0123456789AC);
		String data = new DeltaSegment("0123456789AB", Arrays.asList(ac, new License(TestKeys.SN_0123456789AB),
				new License(TestKeys.SN_0123456789A0), ac)).getData();
		// +1 -> "11", -0xb -> "20b", 长度5
		assertEquals("0051120b", data);
	}
	
	/**
	 * A value v sets bit v-1 counted from the right end of the map, so 1 and 2 give the last digit
	 * 3, and 7 and 8 give c0; the first two digits are the slot, so 20+3 gives 17.
	 */
	@Test
	public void bitmapLayouts() {
		// total<0: slot 20+3, 位序号各加3: 5,6,10,11,12,80,91
		assertEquals("174008" + "0000000000000000" + "e30",
				new BitmapSegment(20, Arrays.asList(2, 3, 7, 8, 9, 88, 77), -3).getData());
		// 负的slot和位序号多偏移一位: slot 2, 位序号 3,7
		assertEquals("02" + "000000000000000000000" + "44", new BitmapSegment(-2, Arrays.asList(-1, 4), -3).getData());
		// total>1: 跳过小于total的值, 其余加total: 7,8
		assertEquals("03" + "000000000000000000000" + "c0", new BitmapSegment(0, Arrays.asList(1, 4, 5), 3).getData());
		// total==1: 直接使用values
		assertEquals("05" + "0000000000000000000000" + "3", new BitmapSegment(5, Arrays.asList(1, 2), 1).getData());
	}
}
