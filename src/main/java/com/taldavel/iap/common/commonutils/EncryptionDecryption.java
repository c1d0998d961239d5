/*
 * Offers two kinds of text transformation: reversible password-based encryption through Jasypt's
 * BasicTextEncryptor, and a one-way SHA-256 digest encoded as Base64. The reversible pair builds a
 * new encryptor with the same fixed password on each call, so output of encryptText can be read
 * back by decryptText. Failures are logged, not rethrown: the reversible methods then return their
 * input unchanged, and the digest method returns null.
 */
package com.taldavel.iap.common.commonutils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.log4j.Logger;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.jasypt.util.text.BasicTextEncryptor;
import org.jboss.security.Base64Encoder;

public class EncryptionDecryption {

	/**
	 * Used only by encryptor; the other two methods log through IAPLogger.
	 */
	public static final    Logger LOGGER                 = Logger.getLogger(EncryptionDecryption.class);
	/**
	 * To encrypt text
	 * 
	 * @param txt original values
	 * 
	 * @return encrypted values
	 */
	public String encryptText(String txt) {
		IAPLogger.trace(EncryptionDecryption.class, "EncryptionDecryption.class --> encryptText service method started");
		BasicTextEncryptor textEncryptor = new BasicTextEncryptor();

		try {
			// A new encryptor per call means no state is shared between calls or threads.
			textEncryptor.setPassword("<ENCRYPTION_PASSWORD>");
			txt = textEncryptor.encrypt(txt);
			IAPLogger.debug(EncryptionDecryption.class, 8518,
					txt);
		} catch (Exception e) {
			// If encryption fails, txt still holds the plain input, and that is what gets
			// returned.
			IAPLogger.error(EncryptionDecryption.class,
					8515, txt, e.getMessage(), e);
		}
		IAPLogger.trace(EncryptionDecryption.class, "EncryptionDecryption.class --> encryptText service method ended");
		return txt;
	}

	/**
	 * To decrypt text
	 * 
	 * @param txt encrypted values
	 * 
	 * @return decrypted values
	 */
	public String decryptText(String txt) {
		IAPLogger.trace(EncryptionDecryption.class, "EncryptionDecryption.class --> decryptText service method started");
		BasicTextEncryptor textEncryptor = new BasicTextEncryptor();

		try {
			textEncryptor.setPassword("<ENCRYPTION_PASSWORD>");
			// Wrong-password or non-Jasypt input raises EncryptionOperationNotPossibleException
			// (id 8517); other failures log under 8516; either way the ciphertext is returned as
			// given.
			txt = textEncryptor.decrypt(txt);
			// The decrypted value is not written to the log
			IAPLogger.debug(EncryptionDecryption.class, 8519);
		} catch (EncryptionOperationNotPossibleException e) {
			IAPLogger.error(EncryptionDecryption.class,
					8517, txt, e.getMessage(), e);
		} catch (Exception e) {
			IAPLogger.error(EncryptionDecryption.class,
					8516, txt, e.getMessage(), e);
		}
		IAPLogger.trace(EncryptionDecryption.class, "EncryptionDecryption.class --> decryptText service method ended");
		return txt;
	}

	/**
	 * Same input always gives the same output, a 32-byte digest that Base64 encodes as 44
	 * characters ending in one padding sign; a null value fails inside the try and yields null.
	 */
	public String encryptor(String value) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e1) {
			LOGGER.error("Error while encrypting text due to " + e1 + " -("
				+ this.getClass().getName() + ")[" + e1.getStackTrace()[2].getClassName() + " "
				+ e1.getStackTrace()[2].getLineNumber() + "]");
		}
		String encryptedTxt = null;
		try {
			if (md != null) {
				// getBytes uses the platform default charset, so non-ASCII text can hash
				// differently on differently configured machines.
				md.update(value.getBytes());
				encryptedTxt = Base64Encoder.encode(md.digest());
			}
		} catch (Exception e) {
			LOGGER.error("Error while encrypting text due to " + e + " -("
				+ this.getClass().getName() + ")[" + e.getStackTrace()[2].getClassName() + " "
				+ e.getStackTrace()[2].getLineNumber() + "]");
		}
		return encryptedTxt;
	}

}
