/*
 * Robolectric tests of in-app purchasing: buying from the main screen with and without a billing
 * service, SignatureVerifier, BillingHelper's handling of purchase results, its paged inventory
 * query and its response texts. Tests make fresh 1024-bit RSA key pairs and sign JSON purchase
 * data with SHA1withRSA, Base64-encoded without line breaks. They build a BillingHelper whose
 * setup fields are set directly instead of by connecting to a service. Failures surface as the
 * activity's failure toast, which most assertions read.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.android.vending.billing.PlayBillingStandIn;
import com.obralin.lovesmileys.MainActivity;
import com.obralin.lovesmileys.R;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Must match the activity's failure toast text exactly, spelling included.
     */
    private static final String FAILED = "Purchase unsuccessfull";

    /**
     * Idles the main looper so work posted during launch runs before the test goes on.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the background inventory query has posted back and a toast shows. */
    private static void awaitToast(String text) throws InterruptedException {
        // Tries up to 200 times with 10 ms sleeps, about 2 s, then asserts, so a toast that never
        // comes fails showing the last toast seen.
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Registering PlayBillingHost lets setup find a billing service. rom425, marked paid, has its
     * buy view hidden while sad421 stays visible, and clicking sad421 ends in the failure toast.
     */
    @Test
    public void buyingFromTheMainScreenGoesThroughPlayBilling() throws Exception {
        PlayBillingHost.register(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("lovePaid", 0).edit().putBoolean("rom425", true).commit();
        MainActivity activity = start();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rom425).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sad421).getVisibility());

        activity.findViewById(R.id.sad421).performClick();
        awaitToast(FAILED);
    }

    /**
     * With no service registered, clicking the unpaid rom425 toasts that the service is not
     * connected.
     */
    @Test
    public void withoutPlayBillingSetupFailsAndBuyingIsRefused() {
        MainActivity activity = start();
        ShadowToast.reset();
        activity.findViewById(R.id.rom425).performClick();
        assertEquals("Service not connected", ShadowToast.getTextOfLatestToast());
    }

    private static KeyPair keys() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        return g.generateKeyPair();
    }

    private static String sign(KeyPair keys, String data) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(keys.getPrivate());
        // getBytes uses the platform default charset, which encodes this ASCII JSON the same as
        // UTF-8.
        s.update(data.getBytes());
        return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
    }

    private static String key(KeyPair keys) {
        return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Example: json("rom425") gives productId rom425 and purchaseToken t-rom425, the token the
     * inventory test reads back.
     */
    private static String json(String sku) {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + sku + "\"}";
    }

    /**
     * verify is true only when key, data and signature all match. Changed data, another key, a
     * null or non-Base64 key and an empty signature give false rather than throwing.
     */
    @Test
    public void signatureCheck() throws Exception {
        KeyPair keys = keys();
        String data = json("rom425");
        String sig = sign(keys, data);
        assertTrue(SignatureVerifier.verify(key(keys), data, sig));
        assertFalse(SignatureVerifier.verify(key(keys), json("sad421"), sig));
        assertFalse(SignatureVerifier.verify(key(keys()), data, sig));
        assertFalse(SignatureVerifier.verify(null, data, sig));
        assertFalse(SignatureVerifier.verify("not a key", data, sig));
        assertFalse(SignatureVerifier.verify(key(keys), data, ""));
    }

    /**
     * Skips real setup: marking it done and fixing request code 1 and the inapp type lets
     * handleActivityResult and queryInventory run against the given activity.
     */
    private static BillingHelper helper(MainActivity activity, KeyPair keys) {
        BillingHelper helper = new BillingHelper(activity, key(keys));
        helper.setupDone = true;
        helper.requestCode = 1;
        helper.itemType = "inapp";
        helper.activity = activity;
        return helper;
    }

    private static Intent result(Object responseCode, String data, String signature) {
        Bundle extras = new Bundle();
        // RESPONSE_CODE is stored as a long, string or int according to the argument's type, to
        // test how the helper reads each; any other type fails the Integer cast.
        if (responseCode instanceof Long) extras.putLong("RESPONSE_CODE", (Long) responseCode);
        else if (responseCode instanceof String) extras.putString("RESPONSE_CODE", (String) responseCode);
        else extras.putInt("RESPONSE_CODE", (Integer) responseCode);
        return new Intent().putExtras(extras).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature);
    }

    /** Each failure reaches the activity, which toasts; only a verified purchase does not. */
    private static void assertOutcome(boolean failed, BillingHelper helper, int resultCode, Intent data) {
        // Sets asyncInProgress first so the test can see the result handler clear it on every
        // path; the handler returns true for its own request code 1.
        ShadowToast.reset();
        helper.asyncInProgress = true;
        assertTrue(helper.handleActivityResult(1, resultCode, data));
        assertFalse(helper.asyncInProgress);
        assertEquals(failed ? FAILED : null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Request code 2 is not the helper's, so it returns false. Response code 0, as int or long,
     * with verified data succeeds silently. A null intent, a canceled result, an unknown result
     * code, missing data, data that doesn't match the signature and a non-zero service code each
     * toast the failure. A response code given as a string throws.
     */
    @Test
    public void purchaseResults() throws Exception {
        KeyPair keys = keys();
        MainActivity activity = start();
        BillingHelper helper = helper(activity, keys);
        String data = json("rom425");
        String sig = sign(keys, data);

        assertFalse(helper.handleActivityResult(2, Activity.RESULT_OK, result(0, data, sig)));
        assertOutcome(false, helper, Activity.RESULT_OK, result(0, data, sig));
        assertOutcome(false, helper, Activity.RESULT_OK, result(0L, data, sig));
        assertOutcome(true, helper, Activity.RESULT_OK, null);                          // -1002
        assertOutcome(true, helper, Activity.RESULT_CANCELED, result(0, data, sig));    // -1005
        assertOutcome(true, helper, 5, result(0, data, sig));                           // -1006
        assertOutcome(true, helper, Activity.RESULT_OK, result(0, null, sig));          // -1008
        assertOutcome(true, helper, Activity.RESULT_OK, result(0, json("sad421"), sig)); // -1003
        assertOutcome(true, helper, Activity.RESULT_OK, result(7, data, sig));          // service code
        try {
            helper.handleActivityResult(1, Activity.RESULT_OK, result("0", data, sig));
            fail();
        } catch (RuntimeException expected) {
        }
    }

    /**
     * The first page, returned for a null token, holds rom425 and continuation token page2. The
     * follow-up request with that token is answered by play, which owns sad421, so the inventory
     * gathers both pages and their sku details. An owned purchase signed with a different key then
     * makes the whole query throw with -1003.
     */
    @Test
    public void inventoryPagesAndSkipsUnverifiedPurchases() throws Exception {
        KeyPair keys = keys();
        MainActivity activity = start();
        BillingHelper helper = helper(activity, keys);
        final PlayBillingStandIn play = new PlayBillingStandIn();
        // Starts from a fresh instance's reply and adds rom425 to its lists in place.
        final Bundle firstPage = new PlayBillingStandIn().getPurchases(3, "", "inapp", null);
        firstPage.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add("rom425");
        firstPage.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(json("rom425"));
        firstPage.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add(sign(keys, json("rom425")));
        firstPage.putString("INAPP_CONTINUATION_TOKEN", "page2");
        play.addOwnedPurchase("sad421", json("sad421"), sign(keys, json("sad421")));
        helper.billingService = new BillingService() {
            public Bundle getPurchases(int v, String pkg, String type, String token) {
                return token == null ? firstPage : play.getPurchases(v, pkg, type, token);
            }
            public Bundle getSkuDetails(int v, String pkg, String type, Bundle skus) {
                return play.getSkuDetails(v, pkg, type, skus);
            }
            public Bundle getBuyIntent(int v, String pkg, String sku, String type, String payload) {
                return null;
            }
            public IBinder asBinder() {
                return null;
            }
        };

        Inventory inventory = helper.queryInventory(true);
        assertEquals("t-rom425", inventory.purchases.get("rom425").token);
        assertEquals("sad421", inventory.purchases.get("sad421").sku);
        assertEquals(2, inventory.skuMap.size());
        assertEquals("rom425", inventory.skuMap.get("rom425").productId);

        play.addOwnedPurchase("ang423", json("ang423"), sign(keys(), json("ang423")));
        try {
            helper.queryInventory(true);
            fail();
        } catch (BillingResultException e) {
            assertEquals(-1003, e.result.responseCode);
        }
    }

    /**
     * Descriptions read code:text. Codes with no entry, such as 9 or -5, read Unknown, and -1011
     * gets the generic helper error text.
     */
    @Test
    public void responseDescriptions() {
        assertEquals("0:OK", BillingHelper.getResponseDesc(0));
        assertEquals("8:Item not owned", BillingHelper.getResponseDesc(8));
        assertEquals("9:Unknown", BillingHelper.getResponseDesc(9));
        assertEquals("-5:Unknown", BillingHelper.getResponseDesc(-5));
        assertEquals("0:OK", BillingHelper.getResponseDesc(-1000));
        assertEquals("-1003:Purchase signature verification failed", BillingHelper.getResponseDesc(-1003));
        assertEquals("-1010:Invalid consumption attempt", BillingHelper.getResponseDesc(-1010));
        assertEquals("-1011:Unknown IAB Helper Error", BillingHelper.getResponseDesc(-1011));
    }
}
