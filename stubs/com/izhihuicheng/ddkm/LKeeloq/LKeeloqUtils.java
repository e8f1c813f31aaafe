/*
 * Stand-in for the native KeeLoq library (LKeeloqUtils), which can't be had here. The data is hex
 * text whose length is a multiple of 8: each 8 hex digits are one 32-bit block, encrypted with
 * KeeLoq (528 rounds) under the 64-bit key read big-endian from the 8 key bytes, and written back
 * to output as 8 hex digits.
 */
package com.izhihuicheng.ddkm.LKeeloq;

public class LKeeloqUtils {
	
	private static final int NLF = 0x3A5C742E;
	
	/**
	 * @return 写入output的字节数
	 */
	public static int encrypt(byte[] data, int len, byte[] key, byte[] output) {
		long k = 0;
		for (int i = 0; i < 8; i++) {
			k = (k << 8) | (key[i] & 0xFF);
		}
		for (int off = 0; off < len; off += 8) {
			int x = (int) Long.parseLong(new String(data, off, 8), 16);
			for (int r = 0; r < 528; r++) {
				// NLF的输入位: 1, 9, 20, 26, 31
				int n = ((x >>> 1) & 1) | ((x >>> 8) & 2) | ((x >>> 18) & 4) | ((x >>> 23) & 8) | ((x >>> 27) & 16);
				int bit = x ^ (x >>> 16) ^ (NLF >>> n) ^ (int) (k >>> (r & 63));
				x = (x >>> 1) | ((bit & 1) << 31);
			}
			System.arraycopy(String.format("%08X", x).getBytes(), 0, output, off, 8);
		}
		return len;
	}
}
