/*
 * Runs in-app billing against a remote billing service: it checks purchase results returned to an
 * activity and builds an Inventory of owned items with their details. Operations need setupDone
 * and throw once disposed is set. A purchase flow holds a single async slot through
 * startAsyncOperation, and handleActivityResult frees it. Outcomes reach activity.onPurchaseResult
 * as BillingResult codes: 0 for success, small positive codes from the service, and negative -100x
 * codes made here, which getResponseDesc turns into text. Inventory queries page through
 * getPurchases, check each signature with SignatureVerifier, then fetch details for the owned
 * SKUs.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.obralin.lovesmileys.MainActivity;
import com.obralin.lovesmileys.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public final class BillingHelper {
	/**
	 * Copies of generated view ids from the app's R class, so other classes in this package can
	 * reach them here; LikePageDialogFragment reads bt_close_dialog_like_page and
	 * web_view_dialog_like_page.
	 */
	public static final int RelativeLayout1 = R.id.RelativeLayout1;
	public static final int bt_close_dialog_like_page = R.id.bt_close_dialog_like_page;
	public static final int com_facebook_login_activity_progress_bar = R.id.com_facebook_login_activity_progress_bar;
	public static final int com_facebook_picker_activity_circle = R.id.com_facebook_picker_activity_circle;
	public static final int com_facebook_picker_checkbox = R.id.com_facebook_picker_checkbox;
	public static final int com_facebook_picker_checkbox_stub = R.id.com_facebook_picker_checkbox_stub;
	public static final int com_facebook_picker_divider = R.id.com_facebook_picker_divider;
	public static final int com_facebook_picker_done_button = R.id.com_facebook_picker_done_button;
	public static final int com_facebook_picker_image = R.id.com_facebook_picker_image;
	public static final int com_facebook_picker_list_section_header = R.id.com_facebook_picker_list_section_header;
	public static final int com_facebook_picker_list_view = R.id.com_facebook_picker_list_view;
	public static final int com_facebook_picker_profile_pic_stub = R.id.com_facebook_picker_profile_pic_stub;
	public static final int com_facebook_picker_row_activity_circle = R.id.com_facebook_picker_row_activity_circle;
	public static final int com_facebook_picker_title = R.id.com_facebook_picker_title;
	public static final int com_facebook_picker_title_bar = R.id.com_facebook_picker_title_bar;
	public static final int com_facebook_picker_title_bar_stub = R.id.com_facebook_picker_title_bar_stub;
	public static final int com_facebook_picker_top_bar = R.id.com_facebook_picker_top_bar;
	public static final int com_facebook_placepickerfragment_search_box_stub = R.id.com_facebook_placepickerfragment_search_box_stub;
	public static final int com_facebook_usersettingsfragment_login_button = R.id.com_facebook_usersettingsfragment_login_button;
	public static final int com_facebook_usersettingsfragment_logo_image = R.id.com_facebook_usersettingsfragment_logo_image;
	public static final int com_facebook_usersettingsfragment_profile_name = R.id.com_facebook_usersettingsfragment_profile_name;
	public static final int img_user = R.id.img_user;
	public static final int large = R.id.large;
	public static final int layout_progress_bar = R.id.layout_progress_bar;
	public static final int normal = R.id.normal;
	public static final int picker_subtitle = R.id.picker_subtitle;
	public static final int progressBar = R.id.progressBar;
	public static final int progress_bar_text = R.id.progress_bar_text;
	public static final int root_layout_dialog_like_page = R.id.root_layout_dialog_like_page;
	public static final int search_box = R.id.search_box;
	public static final int small = R.id.small;
	public static final int txtView_msg_dialog_like_page = R.id.txtView_msg_dialog_like_page;
	public static final int txt_user_name = R.id.txt_user_name;
	public static final int web_view_dialog_like_page = R.id.web_view_dialog_like_page;

	public ResultListener listener;
	// is setup done?
	public boolean setupDone;
	/**
	 * When true, queryInventory also reads "subs" purchases and details after the "inapp" ones.
	 */
	public boolean subscriptionsSupported;
	/**
	 * asyncInProgress and asyncOperation form a one-operation lock: startAsyncOperation takes it
	 * and records the holder's name, and handleActivityResult clears both.
	 */
	public boolean asyncInProgress;
	public String asyncOperation;
	public boolean disposed;
	/**
	 * Used by queryPurchases and querySkuDetails with API version 3, so it must be bound before
	 * either runs.
	 */
	public BillingService billingService;
	public BillingServiceConnection serviceConnection;
	public Context context;
	public String logTag;
	private boolean loggingEnabled;
	/**
	 * Key passed to SignatureVerifier on every purchase check.
	 */
	private String base64PublicKey;
	public String itemType;
	/**
	 * handleActivityResult answers only this request code and returns false for any other.
	 */
	public int requestCode;
	/**
	 * Receives each BillingResult; when null, the result is built but not delivered.
	 */
	public MainActivity activity;

	/**
	 * Keeps only the application context and the public key; every flag starts false, so
	 * checkSetup throws until setupDone becomes true.
	 */
	public BillingHelper(BillingActivity billingActivity,
			String publicKeyBase64Json) {
		loggingEnabled = false;
		logTag = "IabHelper";
		setupDone = false;
		disposed = false;
		subscriptionsSupported = false;
		asyncInProgress = false;
		asyncOperation = "";
		base64PublicKey = null;
		context = billingActivity.getApplicationContext();
		base64PublicKey = publicKeyBase64Json;
	}

	/**
	 * Leaves every field at its Java default: flags false, references null, requestCode 0.
	 */
	public BillingHelper() {
	}

	/**
	 * Returns false only for a foreign request code; every other path either throws (disposed, not
	 * set up, or a response code of unknown type) or returns true after one BillingResult goes to
	 * activity.
	 */
	public final boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode != this.requestCode)
			return false;
		if (disposed)
			throw new IllegalStateException(
					"IabHelper was disposed of, so it cannot be used.");
		checkSetup("handleActivityResult");
		// Frees the async lock before the result is inspected, so every outcome below, including
		// the error returns, lets a new operation start.
		asyncOperation = "";
		asyncInProgress = false;
		if (data == null) {
			Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
					"Null data in IAB activity result.").toString());
			BillingResult result = new BillingResult(-1002,
					(new StringBuilder("Null data in IAB ")).append(
							"result").toString());
			if (activity != null)
				activity.onPurchaseResult(result);
			return true;
		}
		// A missing code counts as 0 (OK); a Long is narrowed by an int cast; any other type
		// throws instead of producing a result.
		Object responseCodeObject = data.getExtras().get("RESPONSE_CODE");
		int responseCode = 0;
		if (responseCodeObject == null) {
			Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
					"Intent with no response code, assuming OK (known issue)").toString());
			responseCode = 0;
		} else if (responseCodeObject instanceof Integer){
			responseCode = ((Integer) responseCodeObject).intValue();
		} else if (responseCodeObject instanceof Long){
			responseCode = (int) ((Long) responseCodeObject).longValue();
		} else {
			Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
					"Unexpected type for intent response code.").toString());
			Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
					responseCodeObject.getClass().getName()).toString());
			throw new RuntimeException(
					(new StringBuilder(
							"Unexpected type for intent response code: ")).append(
							responseCodeObject.getClass().getName()).toString());
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// Success needs RESULT_OK, response code 0, and both purchase data and signature.
		if (resultCode == Activity.RESULT_OK && responseCode == 0) {
			if (purchaseData == null || dataSignature == null) {
				Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
						"BUG: either purchaseData or dataSignature is null.").toString());
				BillingResult result = new BillingResult(-1008,
						(new StringBuilder(
								"IAB returned null purchaseData or ")).append(
								"dataSignature").toString());
				if (activity != null)
					activity.onPurchaseResult(result);
				return true;
			}
			Purchase purchase = null;
			try {
				// The purchase is parsed before verification so the sku can go into the failure
				// message; malformed JSON reaches the catch below as -1002.
				purchase = new Purchase(itemType, purchaseData, dataSignature);
				String sku = purchase.sku;
				// Verification runs on the raw purchaseData string as received; only a result code
				// is passed on, never the parsed Purchase.
				if (!SignatureVerifier.verify(base64PublicKey, purchaseData,
						dataSignature)) {
					String msg = "Purchase signature verification FAILED for sku " + sku;
					Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(msg).toString());

					BillingResult result = new BillingResult(-1003,
							"Signature verification failed for sku " + sku);
					if (activity != null)
						activity.onPurchaseResult(result);
					return true;
				}

			} catch (JSONException e) {
				Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
						"Failed to parse purchase data.").toString());
				e.printStackTrace();
				BillingResult result = new BillingResult(-1002,
						"Failed to parse purchase data.");
				if (activity != null)
					activity.onPurchaseResult(result);
				return true;
			}
			if (activity != null)
				activity.onPurchaseResult(new BillingResult(0, "Success"));
		} else if (resultCode == Activity.RESULT_OK) {
			// RESULT_OK with a non-zero service code passes that code through unchanged, e.g. 7
			// becomes BillingResult(7, ...), which getResponseDesc reads as "7:Item Already
			// Owned".
			BillingResult result = new BillingResult(responseCode,
					"Problem purchashing item.");
			if (activity != null)
				activity.onPurchaseResult(result);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// Cancellation maps to -1005 whatever responseCode held.
			BillingResult result = new BillingResult(-1005, "User canceled.");
			if (activity != null)
				activity.onPurchaseResult(result);
		} else {
			// Any result code other than RESULT_OK or RESULT_CANCELED is reported as -1006.
			String msg = (new StringBuilder(
					"Purchase failed. Result code: ")).append(
					Integer.toString(resultCode)).append(". Response: ")
					.append(getResponseDesc(responseCode)).toString();
			// E.g. resultCode 5 with no RESPONSE_CODE extra logs "Purchase failed. Result code: 5.
			// Response: 0:OK".
			Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(msg).toString());
			BillingResult result = new BillingResult(-1006,
					"Unknown purchase response.");
			if (activity != null)
				activity.onPurchaseResult(result);
		}
		return true;
	}

	/**
	 * Fills a new Inventory in a fixed order: owned "inapp" items, then details for those SKUs,
	 * then the same two steps for "subs". The first non-zero code throws a BillingResultException
	 * carrying it, so no partial Inventory is returned; remote failures become -1001 and JSON
	 * errors -1002.
	 */
	public final Inventory queryInventory(boolean queryDetails)
			throws BillingResultException {
		if (disposed)
			throw new IllegalStateException(
					"IabHelper was disposed of, so it cannot be used.");
		checkSetup("queryInventory");
		try {
			Inventory inv = new Inventory();
			int r = queryPurchases(inv, "inapp");
			if (r != 0)
				throw new BillingResultException(
						r,
						(new StringBuilder(
								"Error refreshing inventory (querying owned items).")).toString());
			// Details are asked only for SKUs already owned, so this step relies on queryPurchases
			// having filled inv first.
			r = querySkuDetails("inapp", inv, null);
			if (r != 0)
				throw new BillingResultException(
						r,
						(new StringBuilder(
								"Error refreshing inventory (querying prices of items).")).toString());
			if (subscriptionsSupported) {
				r = queryPurchases(inv, "subs");
				if (r != 0)
					throw new BillingResultException(
							r,
							(new StringBuilder(
									"Error refreshing inventory (querying owned subscriptions).")).toString());
				r = querySkuDetails("subs", inv, null);
				if (r != 0)
					throw new BillingResultException(
							r,
							(new StringBuilder(
									"Error refreshing inventory (querying prices of subscriptions).")).toString());
			}
			return inv;
		} catch (RemoteException e) {
			throw new BillingResultException(
					-1001,
					(new StringBuilder(
							"Remote exception while refreshing inventory.")).toString(),
					e);
		} catch (JSONException e) {
			throw new BillingResultException(-1002, (new StringBuilder(
					"Error parsing JSON response while refreshing inventory.")).toString(), e);
		}
	}

	/**
	 * Maps a code to "code:text"; for example -1003 gives index 3, "-1003:Purchase signature
	 * verification failed", and 7 gives "7:Item Already Owned".
	 */
	public static String getResponseDesc(int responsecode) {
		String iab_msgs[] = ("0:OK/1:User Canceled/2:Unknown/"
				+ "3:Billing Unavailable/4:Item unavailable/"
				+ "5:Developer Error/6:Error/7:Item Already Owned/"
				+ "8:Item not owned").split("/");
		String iabhelper_msgs[] = ("0:OK/-1001:Remote exception during initialization/"
				+ "-1002:Bad response received/" + "-1003:Purchase signature verification failed/"
				+ "-1004:Send intent failed/" + "-1005:User cancelled/"
				+ "-1006:Unknown purchase response/" + "-1007:Missing token/"
				+ "-1008:Unknown error/" + "-1009:Subscriptions not available/"
				+ "-1010:Invalid consumption attempt").split("/");
		if (responsecode <= -1000) {
			// E.g. -1011 gives index 11, one past the 11 entries, so the fallback "-1011:Unknown
			// IAB Helper Error" is built.
			int index = -responsecode - 1000;
			return (index >= 0 && index < iabhelper_msgs.length) ? iabhelper_msgs[index]
					: (new StringBuilder(
							String.valueOf(responsecode)))
							.append(":Unknown IAB Helper Error").toString();
		}
		// Covers -999 to -1 and anything above 8, e.g. -5 gives "-5:Unknown".
		if (responsecode < 0 || responsecode >= iab_msgs.length)
			return (new StringBuilder(
					String.valueOf(responsecode))).append(":Unknown")
					.toString();
		else
			return iab_msgs[responsecode];
	}

	/**
	 * Used by handleActivityResult and queryInventory; logs the failure and throws while setupDone
	 * is false.
	 */
	public final void checkSetup(String operation) {
		if (!setupDone) {
			String msg = (new StringBuilder(
					"Illegal state for operation (")).append(operation)
					.append("): IAB helper is not set up.").toString();
			Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(msg).toString());
			throw new IllegalStateException(
					(new StringBuilder(
							"IAB helper is not set up. Can't perform operation: "))
							.append(operation).toString());
		} else {
			return;
		}
	}

	/**
	 * Decodes the code the same way as handleActivityResult: absent means 0, Long is narrowed to
	 * int, and any other type throws after its class name is logged.
	 */
	public final int getResponseCodeFromBundle(Bundle bundle) {
		Object responseCode = bundle.get("RESPONSE_CODE");
		if (responseCode == null) {
			return 0;
		}
		if (responseCode instanceof Integer) {
			return ((Integer) responseCode).intValue();
		} 
		if (responseCode instanceof Long) {
			return (int) ((Long) responseCode).longValue();
		} 
		Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
				"Unexpected type for bundle response code.").toString());
		Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
				responseCode.getClass().getName()).toString());
		throw new RuntimeException(
				(new StringBuilder(
						"Unexpected type for bundle response code: "))
						.append(responseCode.getClass().getName()).toString());
	}

	/**
	 * A second call before handleActivityResult clears the flag throws and keeps the first
	 * holder's name in asyncOperation.
	 */
	public final void startAsyncOperation(String operation) {
		if (asyncInProgress) {
			throw new IllegalStateException(
					(new StringBuilder(
							"Can't start async operation ("))
							.append(operation).append(
									") because another async operation(")
							.append(asyncOperation).append(
									") is in progress.").toString());
		} else {
			asyncOperation = operation;
			asyncInProgress = true;
			return;
		}
	}

	/**
	 * Stores the verified purchases of one item type in inv.purchases. Returns any non-zero
	 * service code at once, -1002 when a page lacks one of the three lists, -1003 if any signature
	 * failed, else 0.
	 */
	private int queryPurchases(Inventory inv, String itemType)
			throws JSONException, RemoteException {
		context.getPackageName();
		boolean verificationFailed = false;
		String continueToken = null;
		// The first request sends a null token, each later one sends the token from the previous
		// page, and a null or empty token ends the loop.
		do {
			Bundle ownedItems = billingService.getPurchases(
					3, context.getPackageName(), itemType, continueToken);
			int response = getResponseCodeFromBundle(ownedItems);
			if (response != 0) {
				return response;
			}
			if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST")
					|| !ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
					|| !ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
				Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
						"Bundle returned from getPurchases() doesn't contain required fields.").toString());
				return -1002;
			}
			ArrayList<String> ownedSkus = ownedItems
					.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			ArrayList<String> purchaseDataList = ownedItems
					.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = ownedItems
					.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// Entry i of purchaseDataList pairs with entry i of signatureList; the loop length
			// comes from purchaseDataList.
			for (int i = 0; i < purchaseDataList.size(); i++) {
				String purchaseData = purchaseDataList.get(i);
				String signature = signatureList.get(i);
				ownedSkus.get(i);
				if (SignatureVerifier.verify(
						base64PublicKey, purchaseData, signature)) {
					Purchase purchase = new Purchase(itemType,
							purchaseData, signature);
					// An empty token only logs a warning; the purchase is still stored.
					if (TextUtils.isEmpty(purchase.token)) {
						String msg = (new StringBuilder("In-app billing warning: ")).append(
							"BUG: empty/null token!").toString();
						Log.w(logTag, msg);
					}
					// Keyed by sku, so a repeated sku on any page replaces the earlier entry.
					inv.purchases.put(purchase.sku, purchase);
				} else {
					String msg = (new StringBuilder("In-app billing warning: ")).append(
							"Purchase signature verification **FAILED**. Not adding item.").toString();
					Log.w(logTag, msg);
					// A failed item is dropped and the loop goes on; the flag turns the final
					// result into -1003, which makes queryInventory throw even though verified
					// items are already in inv.
					verificationFailed = true;
				}
			}

			continueToken = ownedItems
					.getString("INAPP_CONTINUATION_TOKEN");
		} while (!TextUtils.isEmpty(continueToken));
		if (verificationFailed) {
			return -1003;
		} else {
			return 0;
		}
	}

	private int querySkuDetails(String itemType, Inventory inv,
			List<String> additionalSkus) throws JSONException,
			RemoteException {
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.addAll(inv.getOwnedSkus(itemType));
		// Returns 0 without a service call when nothing of this type is owned.
		if (skuList.size() == 0)
			return 0;
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		Bundle skuDetails = billingService.getSkuDetails(
				3, context.getPackageName(), itemType,
				querySkus);
		// Without DETAILS_LIST the bundle's code decides: a non-zero code is returned as is, and 0
		// or no code becomes -1002.
		if (!skuDetails.containsKey("DETAILS_LIST")) {
			int response = getResponseCodeFromBundle(skuDetails);
			if (response != 0) {
				return response;
			} else {
				Log.e(logTag, (new StringBuilder("In-app billing error: ")).append(
						"getSkuDetails() returned a bundle with neither an error nor a detail list.").toString());
				return -1002;
			}
		}
		ArrayList<String> detailsList = skuDetails
				.getStringArrayList("DETAILS_LIST");
		for (Iterator<String> iterator = detailsList.iterator(); iterator
				.hasNext();) {
			String thisResponse = iterator.next();
			SkuDetails detail = new SkuDetails(itemType, thisResponse);
			// Keyed by the productId of each parsed entry; a duplicate replaces the earlier one.
			inv.skuMap.put(detail.productId, detail);
		}

		return 0;
	}
}
