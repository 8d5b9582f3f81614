/*
 * Runnable that queries the inventory through the owning BillingHelper, clears the helper's
 * async-operation state, and posts the result and inventory through the handler to an
 * InventoryPostRunnable. A BillingResultException replaces the default result and leaves the
 * inventory null.
 */
package app.billing;

import android.os.Handler;

import com.obralin.lovesmileys.MainActivity;

import java.util.List;

public final class InventoryRefreshTask implements Runnable {
	@SuppressWarnings("rawtypes")
	private final List items;
	private final MainActivity activity;
	private BillingHelper owner;
	private final Handler handler;
	private final boolean flag;

	// The flag and item list arguments are ignored; fixed values are stored instead
	@SuppressWarnings("rawtypes")
	public InventoryRefreshTask(BillingHelper owner, boolean moreItemSkus, List items,
			MainActivity activity, Handler handler) {

		this.owner = owner;
		this.flag = true;
		this.items = null;
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Response code 0 is the default and is kept unless the query throws.
		BillingResult result = new BillingResult(0,
				"Inventory refresh successful.");

		Inventory inventory = null;

		try {
			inventory = owner.queryInventory(true);
		} catch (BillingResultException e) {
			result = e.result;
		}

		// The async state is cleared on both the success and the exception path, before anything
		// is posted.
		owner.asyncOperation = "";
		owner.asyncInProgress = false;

		// Nothing is posted if the helper was disposed in the meantime or if no activity was
		// given.
		if (!owner.disposed && activity != null) {
			handler.post(new InventoryPostRunnable(this, activity, result, inventory));
		}
	}

}
