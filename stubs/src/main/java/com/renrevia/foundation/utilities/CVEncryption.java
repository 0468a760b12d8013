/*
 * Stand-in for the host platform's reversible encryption: AES-GCM with a key derived (SHA-256) from the
 * platform.properties setting encryption.key. Output is Base64 of a random 12-byte IV followed by the
 * ciphertext; GCM's tag makes any altered or foreign input fail to decrypt.
 */
package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVSecurityException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CVEncryption {
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;
	private static final SecureRandom random = new SecureRandom();

	public static String encryptResource(String value) {
		return value == null ? null : Base64.getEncoder().encodeToString(encrypt(value));
	}

	public static String encryptUrl(String value) {
		return value == null ? null : Base64.getUrlEncoder().withoutPadding().encodeToString(encrypt(value));
	}

	/** Accepts the output of encryptResource and of encryptUrl. */
	public static String decryptResource(String value) throws CVSecurityException {
		if (value == null) {
			return null;
		}
		try {
			boolean urlSafe = value.indexOf('-') >= 0 || value.indexOf('_') >= 0;
			byte[] data = (urlSafe ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(value.trim());
			if (data.length <= IV_LENGTH) {
				throw new CVSecurityException("Not an encrypted value");
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			throw new CVSecurityException("Cannot decrypt value", e);
		}
	}

	private static byte[] encrypt(String value) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
			byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			return ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Cannot encrypt value", e);
		}
	}

	private static SecretKeySpec key() throws GeneralSecurityException {
		String secret = Application.getRepositoryProperty("encryption.key");
		if (secret == null || secret.isEmpty()) {
			throw new IllegalStateException("encryption.key is not set in platform.properties");
		}
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8)), "AES");
	}
}
