/*
 * Checks a purchase signature with the platform's RSA, SHA1 and Base64 classes.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {
    /**
     * Checks the SHA1withRSA signature of the purchase data against the base64 X.509 public key.
     * Missing input, a bad key or a bad signature all give false.
     */
    public static boolean verify(String base64Key, String data, String signature) {
        // Any empty or null argument returns false before any key work is done.
        if (TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(data) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform default charset, so the data must be encoded the same way
            // it was when signed.
            sig.update(data.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
