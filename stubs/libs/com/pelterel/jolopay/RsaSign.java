// Stand-in for the jolopay payment SDK's RsaSign, written from this project's calls; Maven Central
// doesn't serve the SDK. Verifies a SHA1withRSA signature (Base64) of a text's UTF-8 bytes against a
// Base64 X.509 public key.
package com.pelterel.jolopay;

import android.util.Base64;

import com.pelterel.jolopay.utils.SLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class RsaSign {

	/** False when the signature does not match or any part cannot be read. */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(content.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			SLog.i("RsaSign", "check failed: " + e);
			return false;
		}
	}
}
