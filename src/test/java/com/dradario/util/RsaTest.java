/*
 * Checks that Rsa.sign and Rsa.doCheck agree on a fresh 1024-bit RSA key pair, passed to both as
 * Base64 strings of the encoded keys. The signature verifies for the exact text that was signed,
 * and it fails once the amount changes from 6 to 60.
 */
package com.dradario.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.Test;

public class RsaTest {
	@Test
	public void signatureVerifiesOnlyTheSignedContent() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		String privateKey = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
		String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

		String sign = Rsa.sign("order=1&amount=6", privateKey);
		assertTrue(Rsa.doCheck("order=1&amount=6", sign, publicKey));
		assertFalse(Rsa.doCheck("order=1&amount=60", sign, publicKey));
	}
}
