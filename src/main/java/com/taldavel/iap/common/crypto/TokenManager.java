package com.taldavel.iap.common.crypto;

import com.taldavel.iap.common.util.TokenUtil;

import java.lang.management.ManagementFactory;
import java.security.NoSuchAlgorithmException;

/**
 * TokenManager is utility class for generating and validating tokens.
 */
public class TokenManager {

	/**
	 * All token operations go through the one shared TokenUtil instance.
	 */
	private TokenUtil tokenUtil = TokenUtil.getInstance();

	/**
	 * This method is use to generate token along with the current time and JVM instance on server.
	 * returns encrypted token
	 */
	public String generateIdToken(){


		try {
			// The runtime name normally contains one '@' (pid@host). validateIdToken depends on
			// that: a token such as "1234@host@<millis>@<hash>" splits into exactly four parts.
			String jvmName = ManagementFactory.getRuntimeMXBean().getName();

			String IdToken = jvmName + "@"+ System.currentTimeMillis();

			String hashText = tokenUtil.computeDigest(IdToken);
			IdToken = IdToken  +"@"+ hashText;
			String encrypted = tokenUtil.encrypt(IdToken);
			return encrypted;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Returns null when the digest algorithm is unavailable.
			return null;
		}
	}
	/**
	 * This method is use validate token, decrypt the token and compare the hash computed and sent in token
	 * returns boolean value accordingly.
	 */
	public boolean validateIdToken(String token){
		// A token that cannot be decrypted is rejected.
		String decrypted = tokenUtil.decrypt(token);
		if(null == decrypted){
			return false;
		}
		String[] parts = decrypted.split("@");
		if(parts.length != 4){
			return false;
		}
		String inHash = parts[3];
		// Rebuilds the signed text exactly as generateIdToken formed it, without the trailing
		// hash.
		String inToken = parts[0] + "@" + parts [1] + "@" + parts[2];
		String vHash = null;
		try {
			vHash = tokenUtil.computeDigest(inToken);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if(!vHash.equals(inHash)){
				return false;
			}
		return true;

	}


	/**
	 * The Holder class loads on the first call, so the single instance is created lazily and
	 * thread-safely.
	 */
	public static final TokenManager getInstance() {
		return Holder.getAccessorInstance();
	}

	private static class Holder {
		private static TokenManager accessor = new TokenManager();

		public static TokenManager getAccessorInstance() {
			return accessor;
		}
	}
}
