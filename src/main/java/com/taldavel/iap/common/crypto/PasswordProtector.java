package com.taldavel.iap.common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects passwords with AES under a key derived from a pass phrase. A protected value reads
 * ENC(...), with the random IV and the cipher text in Base64 inside, so isProtected knows it and
 * a config reload does not protect it twice.
 */
public final class PasswordProtector {

	private static final String PREFIX = "ENC(";
	private static final String SUFFIX = ")";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private PasswordProtector() {
	}

	public static boolean isProtected(String value) {
		return value != null && value.startsWith(PREFIX) && value.endsWith(SUFFIX);
	}

	public static String encrypt(String plain, String passPhrase) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(passPhrase), new IvParameterSpec(iv));
			byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
			return PREFIX + Base64.getEncoder().encodeToString(out) + SUFFIX;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Unable to protect the value", e);
		}
	}

	/**
	 * The plain text of a value protected under the same pass phrase, or null when the value is
	 * not protected or does not open with this pass phrase.
	 */
	public static String decrypt(String protectedValue, String passPhrase) {
		if (!isProtected(protectedValue)) {
			return null;
		}
		try {
			byte[] in = Base64.getDecoder()
					.decode(protectedValue.substring(PREFIX.length(), protectedValue.length() - SUFFIX.length()));
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(passPhrase), new IvParameterSpec(in, 0, IV_LENGTH));
			return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	private static SecretKeySpec key(String passPhrase) throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}
}
