/*
 * Carries a result and an inventory so that they can be posted as a Runnable and handed to
 * MainActivity.onInventoryResult.
 */
package app.billing;

import com.obralin.lovesmileys.MainActivity;

/**
 * Hands an inventory query's outcome to the activity on the Handler's thread.
 */
final class InventoryPostRunnable implements Runnable {
    private final MainActivity activity;
    private final BillingResult result;
    private final Inventory inventory;

    InventoryPostRunnable(InventoryRefreshTask task, MainActivity activity, BillingResult result, Inventory inventory) {
        this.activity = activity;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public final void run() {
        // Runs on whatever thread the runnable is posted to.
        activity.onInventoryResult(result, inventory);
    }
}
