/*
 * Reads the JKS keystore named by the iap.keystore.file, iap.keystore.password and
 * iap.keystore.alias system properties, loading it from disk again on every call. Any failure,
 * including an unset property, is printed as a stack trace and the method returns null.
 */
package com.taldavel.iap.common.util;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Enumeration;

/**
 * Single place from which other packages retrieve the public/private key of the keystore
 * configured through system properties.
 */
public class CertificateHelper {


    /**
     * Returns null when the keystore cannot be loaded or the configured alias holds no private-key
     * entry; an entry of another kind fails the PrivateKeyEntry cast, which is caught.
     */
    public PrivateKey getPrivateKey() {
        PrivateKey iapPrivateKey = null;
        String ksFile = System.getProperty("iap.keystore.file");
        try (FileInputStream fs = new FileInputStream(ksFile);) {
            String ksPwd = System.getProperty("iap.keystore.password");
            String ksAlias = System.getProperty("iap.keystore.alias");
            KeyStore keyStore = KeyStore.getInstance("JKS");
            // The same password opens the store and, below, the key entry.
            keyStore.load(fs, ksPwd.toCharArray());
            Enumeration<String> es = keyStore.aliases();
            String alias = "";
            while (es.hasMoreElements()) {
                alias = es.nextElement();
                if (keyStore.isKeyEntry(ksAlias)) {
                    KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ksAlias,
                        new KeyStore.PasswordProtection(ksPwd.toCharArray()));
                    iapPrivateKey = pkEntry.getPrivateKey();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return iapPrivateKey;
    }


    /**
     * getCertificate gives null for an unknown alias, so the next call throws
     * NullPointerException, which is caught and returns null.
     */
    public PublicKey getPublicKey() {
        PublicKey pk = null;
        String ksFile = System.getProperty("iap.keystore.file");
        try (FileInputStream fs = new FileInputStream(ksFile);) {
            String ksPwd = System.getProperty("iap.keystore.password");
            String ksAlias = System.getProperty("iap.keystore.alias");
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(fs, ksPwd.toCharArray());
            Certificate certificate = keyStore.getCertificate(ksAlias);
            pk = certificate.getPublicKey();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pk;
    }

    public static void main(String[] args) {
        CertificateHelper helper = new CertificateHelper();
        System.out.println(helper.getPrivateKey());
        System.out.println(helper.getPublicKey());
    }

}
