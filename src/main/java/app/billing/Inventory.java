/*
 * Plain holder of query results that callers fill directly through the public maps.
 */
package app.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owned purchases keyed by sku and sku details keyed by product id.
 */
public final class Inventory {
    public final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
    public final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();

    /**
     * Returns the skus of owned purchases whose item type equals the given one, in HashMap order,
     * or an empty list when none match.
     */
    public List<String> getOwnedSkus(String itemType) {
        List<String> skus = new ArrayList<String>();
        for (Purchase p : purchases.values()) {
            if (p.itemType.equals(itemType)) {
                skus.add(p.sku);
            }
        }
        return skus;
    }
}
