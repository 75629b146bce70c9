/*
 * Signs and verifies text with SHA1WithRSA, taking keys and signatures as Base64 strings decoded
 * by Base64Util and signing the content's UTF-8 bytes. sign and doCheck are counterparts: a
 * signature made by sign with a private key passes doCheck with the matching public key.
 */
package com.dradario.util;

import com.huawei.util.Base64Util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class Rsa {

	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * The public key must be Base64 X.509 DER; a bad key, bad signature encoding or mismatch all
	 * end in false, the errors only printed.
	 */
	public static boolean doCheck(String content, String sign,
			String publicKey) {
		boolean isSigned = false;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64Util.decode(publicKey);
			PublicKey pubKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(encodedKey));

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

			signature.initVerify(pubKey);
			signature.update(content.getBytes("utf-8"));

			isSigned = signature.verify(Base64Util.decode(sign));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSigned;
	}

	/**
	 * The private key must be Base64 PKCS#8 DER; on any failure the trace is printed and null is
	 * returned, so callers must check for null.
	 */
	public static String sign(String content, String privateKey) {
		String signStr = null;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64Util.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey prikey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

			signature.initSign(prikey);
			signature.update(content.getBytes("utf-8"));

			byte[] signed = signature.sign();
			signStr = Base64Util.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signStr;
	}

}
