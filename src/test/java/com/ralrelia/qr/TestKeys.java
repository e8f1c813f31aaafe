/*
 * Holds three user keys for the tests. LicenseTest shows that one of them decodes to its named
 * serial, and the deltas of 1 and -0xb in SegmentTest follow from the serials ending AB, AC and
 * A0.
 */
package com.ralrelia.qr;

/**
 * User keys made for the DES stand-in in stubs/, as the README shows: MD 1700000000, ED 30.
 */
public class TestKeys {
	
	public static final String SN_0123456789AB = "e52c53de85a8da3b8b9fdcc7a8410ee41b3ad6eaf40291ff7cf53af1a6a69d6b841bf7f445ea596e883de6a59c7ac60ca8b0de642f9bac4a";
	
	public static final String SN_0123456789AC = "e52c53de85a8da3b8b9fdcc7a8410ee48c5246a3606374067cf53af1a6a69d6b841bf7f445ea596e883de6a59c7ac60ca8b0de642f9bac4a";
	
	public static final String SN_0123456789A0 = "e52c53de85a8da3b8b9fdcc7a8410ee4adcefb40e951f90f7cf53af1a6a69d6b841bf7f445ea596e883de6a59c7ac60ca8b0de642f9bac4a";
}
