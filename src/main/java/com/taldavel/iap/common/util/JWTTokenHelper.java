/*
 * Issues and checks RS256-signed JSON Web Tokens with jose4j, using keys obtained from
 * CertificateHelper. buildJWT puts a subject, issue time, twelve-hour expiry and every grant entry
 * into the claims, signs them with the private key and records the userName claim in the logging
 * MDC under "actor". validate parses a compact token, demanding a subject and a signature that
 * verifies with the public key, and returns its claims.
 */
package com.taldavel.iap.common.util;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.NumericDate;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.jose4j.jwt.consumer.JwtConsumer;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.jose4j.lang.JoseException;
import org.slf4j.MDC;

public class JWTTokenHelper {
	public static final Logger LOGGER = Logger.getLogger(JWTTokenHelper.class);
	
	public static String buildJWT(String subject, HashMap<Object, Object> grants) {
		
		CertificateHelper ch = new CertificateHelper();
		
        String jwt = null;

        JwtClaims claims = new JwtClaims();
        claims.setExpirationTimeMinutesInTheFuture(720);
        claims.setSubject(subject); 
        claims.setIssuedAt(NumericDate.fromMilliseconds(System.currentTimeMillis()));
        Iterator<Object> itrKey = grants.keySet().iterator();
        while (itrKey.hasNext()) {
        String key = itrKey.next().toString();
        // Each grant becomes a top-level claim named by its key's toString(). A grant named sub,
        // iat or exp replaces the standard value set above.
        claims.setClaim(key, grants.get(key));
        }
        
        JsonWebSignature jws = new JsonWebSignature();

        jws.setPayload(claims.toJson());
        jws.setKey(ch.getPrivateKey());

        jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_USING_SHA256);

        try {
        	// On a JoseException the error is only logged, so the method carries on and returns
        	// null.
        	jwt = jws.getCompactSerialization();
        } catch (JoseException e) {          
        	LOGGER.error(e);
        }
        LOGGER.info(" claims.getClaimNames() " + claims.getClaimNames());
        LOGGER.info(" claims set: " + claims);
        String userName = (String)claims.getClaimValue("userName");
    	MDC.put("actor",userName);
        System.out.println(" claims set: " + claims);
        return jwt;

	}
	
	public static JwtClaims validate(String jwtToken) throws InvalidJwtException {
		
		 CertificateHelper ch = new CertificateHelper();
			
	        JwtClaims jwtClaims = null;
			 
			 String subject = null;
			 
			 JwtConsumer jwtConsumer = new JwtConsumerBuilder().setRequireSubject().setVerificationKey(ch.getPublicKey()).build(); 

		        try {
		        	jwtClaims = jwtConsumer.processToClaims(jwtToken);
		        } catch (InvalidJwtException e) {
		        	LOGGER.error(e);
		        	// The failure is logged here and still rethrown, so callers decide how to
		        	// reject the token.
		        	throw e;
		        }
		            
		        return jwtClaims;
		    }
	 public static void main(String args[]) throws InvalidJwtException {
	 }
		
	}
