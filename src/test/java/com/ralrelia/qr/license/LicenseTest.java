/*
 * Checks that a good key is valid and yields its serial, while non-hex text and a key whose
 * decoded text lacks a comma are both invalid.
 */
package com.ralrelia.qr.license;

import com.ralrelia.qr.TestKeys;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LicenseTest {
	
	@Test
	public void goodKeyGivesItsSerialAndBadKeysAreInvalid() {
		License license = new License(TestKeys.SN_0123456789AC);
		assertTrue(license.isValid());
		assertEquals("0123456789AC", license.getSerial());
		
		assertFalse(new License("not-a-key").isValid());
		// 解密得 {"SN":"0123456789AB"}，没有逗号
		assertFalse(new License("e52c53de85a8da3b8b9fdcc7a8410ee41f7d542a11e73e60").isValid());
	}
}
