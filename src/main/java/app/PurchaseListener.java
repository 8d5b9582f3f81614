/*
 * Callback contract for code that starts a purchase and waits for its outcome.
 */
package app;

import app.billing.BillingResult;

public interface PurchaseListener {
    /**
     * Called with the outcome of a purchase flow; response code 0 is success.
     */
    void onPurchaseResult(BillingResult result);
}
