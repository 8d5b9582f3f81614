/*
 * Callback interface that receives a single BillingResult.
 */
package app.billing;

public interface ResultListener {
	void onResult(BillingResult result);
}
