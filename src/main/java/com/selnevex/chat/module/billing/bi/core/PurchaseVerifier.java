/*
 * A single static check returns true only when the decoded key verifies the decoded signature over
 * the UTF-8 bytes of the data. Every other outcome returns false, including empty input and any
 * thrown exception.
 */
package com.selnevex.chat.module.billing.bi.core;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Play purchase's signature: the purchase JSON must be signed (SHA1withRSA) by the app's
 * licence key, given base64-encoded (X.509).
 */
public class PurchaseVerifier {

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        // A malformed key, bad base64 or an unavailable algorithm throws and lands in the catch,
        // so callers cannot tell these apart from a wrong signature.
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
