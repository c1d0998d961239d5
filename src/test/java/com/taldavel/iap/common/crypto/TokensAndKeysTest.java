/*
 * Tests TokenManager service tokens, RS256 JWTs built and checked by JWTTokenHelper, and
 * EncryptionDecryption. Before any test, keytool creates two JKS keystores with the same alias and
 * password. The iap.keystore system properties point at the first one, and the second supplies a
 * key the configuration doesn't know, used to check that validation refuses it.
 */
package com.taldavel.iap.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.HashMap;

import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.NumericDate;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.commonutils.EncryptionDecryption;
import com.taldavel.iap.common.util.CertificateHelper;
import com.taldavel.iap.common.util.JWTTokenHelper;

/** Service tokens, signed JWTs from the configured keystore, text encryption and hashing. */
public class TokensAndKeysTest {

	/**
	 * The second keystore, which the system properties never name.
	 */
	private static File otherKeystore;

	@BeforeClass
	public static void keystores() throws Exception {
		File dir = Files.createTempDirectory("keys").toFile();
		File keystore = keystore(dir, "iap.jks");
		otherKeystore = keystore(dir, "other.jks");
		System.setProperty("iap.keystore.file", keystore.getPath());
		System.setProperty("iap.keystore.password", "changeit");
		System.setProperty("iap.keystore.alias", "iap");
	}

	/**
	 * Runs keytool from the running JDK to make an RSA 2048 key pair valid for 2 days. inheritIO
	 * sends keytool's output to the test output, and a non-zero exit code fails the assertion.
	 */
	public static File keystore(File dir, String name) throws Exception {
		File file = new File(dir, name);
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias",
				"iap", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=iap", "-validity", "2", "-storetype", "JKS",
				"-keystore", file.getPath(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		return file;
	}

	@Test
	public void aServiceTokenValidatesUntilItIsChanged() {
		TokenManager tokens = TokenManager.getInstance();
		String token = tokens.generateIdToken();
		assertTrue(tokens.validateIdToken(token));
		char[] changed = token.toCharArray();
		// Writes B if the character is A and A otherwise, so the token always changes.
		changed[20] = changed[20] == 'A' ? 'B' : 'A';
		assertFalse(tokens.validateIdToken(new String(changed)));
		assertFalse(tokens.validateIdToken("not a token"));
	}

	@Test
	public void aSignedJwtIsCheckedWithTheKeystoresPublicKey() throws Exception {
		HashMap<Object, Object> grants = new HashMap<>();
		grants.put("userName", "peter");
		grants.put("access_token", "t-1");
		String jwt = JWTTokenHelper.buildJWT("peter", grants);
		JwtClaims claims = JWTTokenHelper.validate(jwt);
		assertEquals("peter", claims.getSubject());
		assertEquals("t-1", claims.getClaimValue("access_token"));

		KeyStore other = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(otherKeystore)) {
			other.load(in, "changeit".toCharArray());
		}
		// The first token is signed with the other keystore's key. The second uses
		// CertificateHelper's key but expired 60 minutes ago.
		refused(sign((PrivateKey) other.getKey("iap", "changeit".toCharArray()), 60));
		refused(sign(new CertificateHelper().getPrivateKey(), -60));
	}

	private static String sign(PrivateKey key, int minutesToExpiry) throws Exception {
		JwtClaims claims = new JwtClaims();
		claims.setSubject("peter");
		// minutesToExpiry * 60000L is computed as long milliseconds, so -60 puts the expiry
		// 3,600,000 ms in the past.
		claims.setExpirationTime(NumericDate.fromMilliseconds(System.currentTimeMillis() + minutesToExpiry * 60000L));
		JsonWebSignature jws = new JsonWebSignature();
		jws.setPayload(claims.toJson());
		jws.setKey(key);
		jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_USING_SHA256);
		return jws.getCompactSerialization();
	}

	/**
	 * Passes only when validate throws InvalidJwtException. If the token is accepted, fail is
	 * called.
	 */
	private static void refused(String jwt) {
		try {
			JWTTokenHelper.validate(jwt);
			fail("the token is refused");
		} catch (InvalidJwtException expected) {
		}
	}

	@Test
	public void textRoundTripsAndPasswordsHash() {
		EncryptionDecryption crypto = new EncryptionDecryption();
		String sealed = crypto.encryptText("vault-secret");
		assertNotEquals("vault-secret", sealed);
		assertEquals("vault-secret", crypto.decryptText(sealed));
		// encryptor always gives the same Base64 string for the same input, which is what makes
		// this fixed comparison possible.
		assertEquals("n4bQgYhMfWWaL+qgxVrQFaO/TxsrC4Is0V1sFbDwCgg=", crypto.encryptor("test"));
	}
}
