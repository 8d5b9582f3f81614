/*
 * Parses the purchase JSON into a sku and a token; malformed JSON throws JSONException.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item as the billing service describes it in its purchase JSON.
 */
public final class Purchase {
    public final String itemType;
    public final String sku;
    public final String token;

    public Purchase(String itemType, String json, String signature) throws JSONException {
        this.itemType = itemType;
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        // The token falls back to purchaseToken, then to an empty string when neither key is
        // present.
        token = o.optString("token", o.optString("purchaseToken"));
    }
}
