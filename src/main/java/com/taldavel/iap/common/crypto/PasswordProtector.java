package com.taldavel.iap.common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects passwords with AES-GCM under a key derived from a pass phrase by PBKDF2 with a random
 * salt. A protected value reads ENC(...), with the salt, the random IV and the sealed text in Base64
 * inside, so isProtected knows it and a config reload does not protect it twice; a changed value
 * does not open.
 */
public final class PasswordProtector {

	private static final String PREFIX = "ENC(";
	private static final String SUFFIX = ")";
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int SALT_LENGTH = 16;
	private static final int IV_LENGTH = 12;
	private static final int ITERATIONS = 65536;

	private PasswordProtector() {
	}

	public static boolean isProtected(String value) {
		return value != null && value.startsWith(PREFIX) && value.endsWith(SUFFIX);
	}

	public static String encrypt(String plain, String passPhrase) {
		try {
			byte[] saltAndIv = new byte[SALT_LENGTH + IV_LENGTH];
			new SecureRandom().nextBytes(saltAndIv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(passPhrase, saltAndIv),
					new GCMParameterSpec(128, saltAndIv, SALT_LENGTH, IV_LENGTH));
			byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(saltAndIv, SALT_LENGTH + IV_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, out, SALT_LENGTH + IV_LENGTH, sealed.length);
			return PREFIX + Base64.getEncoder().encodeToString(out) + SUFFIX;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Unable to protect the value", e);
		}
	}

	/**
	 * The plain text of a value protected under the same pass phrase, or null when the value is
	 * not protected, was changed or does not open with this pass phrase.
	 */
	public static String decrypt(String protectedValue, String passPhrase) {
		if (!isProtected(protectedValue)) {
			return null;
		}
		try {
			byte[] in = Base64.getDecoder()
					.decode(protectedValue.substring(PREFIX.length(), protectedValue.length() - SUFFIX.length()));
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(passPhrase, in), new GCMParameterSpec(128, in, SALT_LENGTH, IV_LENGTH));
			return new String(cipher.doFinal(in, SALT_LENGTH + IV_LENGTH, in.length - SALT_LENGTH - IV_LENGTH),
					StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	/** The key for the salt that starts the given bytes. */
	private static SecretKeySpec key(String passPhrase, byte[] salted) throws GeneralSecurityException {
		PBEKeySpec spec = new PBEKeySpec(passPhrase.toCharArray(), Arrays.copyOf(salted, SALT_LENGTH), ITERATIONS, 128);
		return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), "AES");
	}
}
