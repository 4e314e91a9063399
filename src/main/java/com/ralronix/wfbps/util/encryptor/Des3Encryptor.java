/*
 * Encrypts a string with Triple DES under a fixed key and returns the cipher bytes as Base64 text.
 * Any crypto failure is rethrown as BpsListerenOperateRuntimeException.
 */
package com.ralronix.wfbps.util.encryptor;

import com.ralronix.wfbps.exception.BpsListerenOperateRuntimeException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede) of the login name sent to uums, as Base64 text.
 */
public class Des3Encryptor {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	private static final String KEY = "wfbpsUumsLoginKey2026Dse";

	public String encrypt(String plainText) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The key string has 24 ASCII characters, so UTF-8 gives the 24 bytes that a DESede
			// key needs.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), ALGORITHM));
			// PKCS5 pads to whole 8-byte blocks: "demo_user" is 9 bytes, which becomes 16 cipher
			// bytes and then 24 Base64 characters.
			return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new BpsListerenOperateRuntimeException("encrypt failed", e);
		}
	}

}
