/*
 * Holds the secret used as the HMAC key and appended to signing strings.
 */
package com.selvara.gome.ghttp.signutil;

public final class MacPrivateKey {
	/**
	 * HMAC-SHA256密钥
	 */
	public static final String KEY = "YOUR_HMAC_SHA256_KEY";

}
