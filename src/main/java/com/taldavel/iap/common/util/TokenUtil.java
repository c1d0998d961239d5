package com.taldavel.iap.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.crypto.PasswordProtector;

/**
 * Digest and reversible encryption of the service tokens that TokenManager makes and checks, under
 * the config's protection key.
 */
public final class TokenUtil {

	private static final TokenUtil INSTANCE = new TokenUtil();

	private TokenUtil() {
	}

	public static TokenUtil getInstance() {
		return INSTANCE;
	}

	/** The Base64 SHA-256 digest of the text. */
	public String computeDigest(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(digest);
	}

	public String encrypt(String text) {
		return PasswordProtector.encrypt(text, ConfigManager.protectionKey());
	}

	/** The plain text of a token this class encrypted, or null for anything else. */
	public String decrypt(String token) {
		return PasswordProtector.decrypt(token, ConfigManager.protectionKey());
	}
}
