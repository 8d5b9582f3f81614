/*
 * Parses one product's details from a JSON string and keeps the raw text for toString.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private String itemType;
    private String json;
    public String productId;
    private String type;
    private String price;
    private String title;
    private String description;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        // Only malformed JSON throws here; optString gives an empty string for any field that is
        // missing.
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    @Override
    public final String toString() {
        return "SkuDetails:" + json;
    }
}
