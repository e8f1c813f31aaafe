/*
 * Empty abstract base that License extends.
 */
package com.ralrelia.qr.license;

public abstract class LicenseBase {
}
