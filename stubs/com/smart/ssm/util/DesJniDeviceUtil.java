/*
 * Stand-in for the native DES library (DesJniDeviceUtil), which can't be had here. A user key is
 * hex text of DES/ECB/PKCS5Padding ciphertext under the one key below; decode returns the plain
 * text, and any failure throws.
 */
package com.smart.ssm.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesJniDeviceUtil {
	
	/** DES key of this stand-in, in hex: 4A1B7C2D9E3F5061 */
	private static final byte[] KEY = { 0x4A, 0x1B, 0x7C, 0x2D, (byte) 0x9E, 0x3F, 0x50, 0x61 };
	
	public static String decode(String code) throws Exception {
		byte[] data = new byte[code.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(code.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"));
		return new String(cipher.doFinal(data), "UTF-8");
	}
}
