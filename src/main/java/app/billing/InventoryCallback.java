/*
 * Callback that receives the billing result together with the queried inventory.
 */
package app.billing;

public interface InventoryCallback {
	public void onInventoryResult(BillingResult result, Inventory inv);
}
