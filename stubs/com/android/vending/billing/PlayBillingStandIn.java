/*
 * Answers from three parallel lists that addOwnedPurchase fills, one index per purchase.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.billing.BillingService;

/**
 * Stand-in for the Play Store's in-app billing service, which the host provides: nothing is ever
 * paid, so a purchase comes back cancelled and only purchases a test adds are owned.
 */
public final class PlayBillingStandIn extends Binder implements BillingService {
    private final ArrayList<String> skus = new ArrayList<String>();
    private final ArrayList<String> data = new ArrayList<String>();
    private final ArrayList<String> signatures = new ArrayList<String>();

    public PlayBillingStandIn() {
        attachInterface(this, DESCRIPTOR);
    }

    public void addOwnedPurchase(String sku, String json, String signature) {
        skus.add(sku);
        data.add(json);
        signatures.add(signature);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(skus));
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(data));
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(signatures));
        return b;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        try {
            for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                details.add(new JSONObject().put("productId", id).put("type", type).put("title", id).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = new Bundle();
        // Never returns a BUY_INTENT, unlike the Play service, which does so when a purchase can
        // start.
        b.putInt("RESPONSE_CODE", 1);
        return b;
    }
}
