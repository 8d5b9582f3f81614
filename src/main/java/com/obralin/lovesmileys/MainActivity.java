/*
 * Runs the main smiley screen. On creation it sizes the header and sliding menu to the screen
 * width, inflates the category layout and starts the icon animations. On a normal launch it also
 * opens the intro screen, then shows either a welcome dialog or a periodic rate-us prompt,
 * depending on whether accessibility is enabled. One onClick handles every button: outside links,
 * purchase buttons, the menu toggle and, by default, smiley tiles, which are gated by paid flags
 * in the "lovePaid" preferences. A purchase sets selectedSmiley and calls queryInventory;
 * onInventoryResult then records owned categories and launches the purchase flow for the selected
 * one. The static fields are filled in onCreate, and toggleMenuPanel depends on them.
 */
package com.obralin.lovesmileys;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import app.billing.AccessibilityClickListener;
import app.billing.AnimatedSmileyActivity;
import app.billing.BillingActivity;
import app.billing.BillingResult;
import app.billing.DeviceUtil;
import app.billing.DismissClickListener;
import app.HelpActivity;
import app.billing.Inventory;
import app.billing.InventoryCallback;
import app.IntroActivity;
import app.billing.LayoutUtil;
import app.LikeClickListener;
import app.MenuFragment;
import app.billing.MonitorService;
import app.billing.NavigateClickListener;
import app.billing.NetworkUtil;
import app.PurchaseListener;
import app.billing.RateUsClickListener;
import app.billing.ScreenConfig;
import app.billing.ShareClickListener;
import app.SlidePanelCloseAnimation;
import app.SlidePanelOpenAnimation;
import app.billing.SmileyHostAlt;
import app.billing.SmileyPopupWindow;

public class MainActivity extends BillingActivity implements View.OnClickListener, PurchaseListener,InventoryCallback{
	/**
	 * Set in onCreate and read by the static methods, dialogs and listeners, so it always points
	 * to the most recently created activity.
	 */
	private static MainActivity instance;
	private LinearLayout.LayoutParams headerParams;
	private RelativeLayout header;
	/**
	 * The value "anim" means no purchase is pending. Buttons and onActivityResult set it to a
	 * product key before calling queryInventory, and onInventoryResult resets it.
	 */
	public String selectedSmiley = "anim";
	private DisplayMetrics metrics;
	private FrameLayout.LayoutParams panelParams;
	private int count = 3;
	/**
	 * The static panel, offset, inflater, fragment manager and container are shared with
	 * toggleMenuPanel, which has no instance to read them from.
	 */
	private static LinearLayout slidingPanel;
	private static boolean panelOpen;
	/**
	 * A negative pixel shift of three quarters of the screen width, passed to both slide
	 * animations.
	 */
	private static int slideOffset;
	private static LayoutInflater inflater;
	private static FragmentManager fragmentManager;
	private static ViewGroup container;
	public static MainActivity getInstance(){
		return instance;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DeviceUtil.logDeviceInfo();
		new ScreenConfig(this);
		
		setContentView(R.layout.main_layout);
		LayoutUtil.applyLayout((RelativeLayout)findViewById(R.id.layout_container), this);
		
		fragmentManager = getFragmentManager();
		
		getSharedPreferences("btns", Context.MODE_PRIVATE);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (ViewGroup) findViewById(R.id.layout_container);
		// Assigned before the layout and dialog code below, because that code passes instance
		// rather than this.
		instance = this;
		
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// For a 1080-pixel-wide screen this gives (int)(1080 * -.75) = -810.
		slideOffset = (int) (metrics.widthPixels * -.75);
		
		// Set popup pane and header width dynamically
		header = (RelativeLayout) findViewById(R.id.header);
		headerParams = (LinearLayout.LayoutParams) header.getLayoutParams();
		headerParams.width = metrics.widthPixels;
		header.setLayoutParams(headerParams);
		
		slidingPanel = (LinearLayout) findViewById(R.id.slidingPanel);
		panelOpen = false;
		panelParams = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
		panelParams.width = metrics.widthPixels;
		slidingPanel.setLayoutParams(panelParams);
		
		findViewById(R.id.menuRightButton).setOnClickListener(this);
		
		System.gc();
		// Clears the container before inflating the category layout into it, then runs applyLayout
		// again so the new children get the same layout treatment.
		container.removeAllViews();
		inflater.inflate(R.layout.category_three_layout, container);
		LayoutUtil.applyLayout(container, instance);
		// Must run after the category layout is inflated, because it looks up the four purchase
		// buttons by id.
		updateButtonVisibility();
		// Shows or hides the animation-off notice and starts or stops the monitor service, based
		// on the current accessibility state.
		updateAnimationService();
		
		Animation mLoadAnimation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.hand_zoom);
		ImageView image1 = (ImageView) findViewById(R.id.btnAnimatedSmiley);
		image1.startAnimation(mLoadAnimation);
		
		Animation mLoadAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.rotate_ic_info);
		ImageView image11 = (ImageView) findViewById(R.id.ic_i13);
		image11.startAnimation(mLoadAnimation1);
		
		Animation mLoadAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.hand_zoom);
		ImageView image12 = (ImageView) findViewById(R.id.ic_i12);
		image12.startAnimation(mLoadAnimation2);
		
		// Skipped when the activity is launched with the extra "AnimatedSmiley" set to 1.
		// Otherwise the intro screen opens, followed by either the welcome dialog or the rate-us
		// counter.
		if (getIntent().getIntExtra("AnimatedSmiley", 0) != 1) {
			startActivity(new Intent(this, IntroActivity.class));
			if(!NetworkUtil.isAccessibilityEnabled(this)){
				final Dialog dialog = new Dialog(instance,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.welcome_popup);
				LayoutUtil.applyLayout((LinearLayout)dialog.findViewById(R.id.layout_dialog), instance);
				dialog.findViewById(R.id.btnActivation).setOnClickListener(new AccessibilityClickListener(this, dialog));
				dialog.findViewById(R.id.btnHelp).setOnClickListener(new NavigateClickListener(this, dialog));
				dialog.show();
			}else {
				SharedPreferences settingsApp = getSharedPreferences("rate_us", Context.MODE_PRIVATE);
				SharedPreferences.Editor editorApp = settingsApp.edit();

				// Counts normal launches that happen while accessibility is enabled; the new count
				// is committed before the check below.
				int scount = settingsApp.getInt("rate_popup", 0);
				scount++;
				editorApp.putInt("rate_popup", scount);
				editorApp.commit();
				
				// The prompt appears only after two launches, only on multiples of four, and only
				// until "rate_done" is set. Counts 3, 5, 6 and 7 stay silent, while 4, 8 and 12
				// show the popup.
				if (scount > 2  && !settingsApp.getBoolean("rate_done", false) ) {
					if(scount % 4 == 0){
						showRateUsPopup();
					}
				}
			}
		}
		
		updateAnimationService();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 
		SharedPreferences settingsApp = getSharedPreferences("rate_us", Context.MODE_PRIVATE);
		SharedPreferences.Editor editorApp = settingsApp.edit();
		
		// The share-app popup appears at most once. The "share_done" flag is committed before the
		// dialog is shown, so later resumes skip it.
		if (NetworkUtil.isAccessibilityEnabled(this)) {
			if (!settingsApp.getBoolean("share_done", false)) {
				editorApp.putBoolean("share_done", true);
				editorApp.commit();
				final Dialog dialog = new Dialog(instance, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.shareapp_popup);
				LayoutUtil.applyLayout((LinearLayout) dialog.findViewById(R.id.layout_dialog), instance);
				dialog.findViewById(R.id.btnShareApp).setOnClickListener(new ShareClickListener(this, dialog));
				dialog.show();
			}
		}
	}

	@Override
	public final void onResult(final BillingResult result) {
		// After any billing result, the inventory is queried again and the purchase buttons are
		// refreshed from the stored paid flags.
		super.onResult(result);
		queryInventory(MainActivity.this);
		updateButtonVisibility();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		FlurryAgent.onEndSession(this);
	}
	
	// Opens or closes the sliding menu panel
	public static void toggleMenuPanel() {
		// Opening puts a fresh MenuFragment into the menu container each time and slides the panel
		// from 0 to -0.75 of its own width. Closing reverses that slide, and the panelOpen flag
		// alternates the two branches.
		if (!panelOpen) {
			panelOpen = true;
			FragmentTransaction trans = fragmentManager.beginTransaction();
			trans.replace(R.id.menuPanel, new MenuFragment(instance));
			trans.commit();
			new SlidePanelOpenAnimation(slidingPanel, slideOffset, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -.75f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f);
		} else {
			panelOpen = false;
			new SlidePanelCloseAnimation(slidingPanel, slideOffset, TranslateAnimation.RELATIVE_TO_SELF, -.75f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f);
		}
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.btnOffAnim:
				// Opens the system accessibility settings with request code 0, so onActivityResult
				// can re-check the service state when the user returns.
				Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivityForResult(intent, 0);
				break;
			case R.id.ic_ridedie:
			// The store links open only when a network connection is reported; otherwise the tap
			// does nothing.
			if (DeviceUtil.isNetworkConnected(this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=com.example.rideordie")));
			}
			break;
			case R.id.ic_animated:
			if (DeviceUtil.isNetworkConnected(this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=com.example.smiley")));
			}
			break;
			case R.id.ic_bouncyjump:
			if (DeviceUtil.isNetworkConnected(this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=com.example.bouncyjump")));
			}
			break;
			case R.id.rom425:
			// The purchase button ids match their product keys. The key is stored and the
			// inventory queried, and onInventoryResult launches the purchase if that key isn't
			// owned yet.
			selectedSmiley = "rom425";
			queryInventory(MainActivity.this);
			break;
			case R.id.sle427:
			selectedSmiley = "sle427";
			queryInventory(MainActivity.this);
			break;
			case R.id.sad421:
			selectedSmiley = "sad421";
			queryInventory(MainActivity.this);
			break;
			case R.id.ang423:
			selectedSmiley = "ang423";
			queryInventory(MainActivity.this);
			break;
			case R.id.btnShareApp: {
				FlurryAgent.logEvent("INVITE_FRIENDS");
				Context mContext = MainActivity.instance;
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.setPackage("com.whatsapp");
				// The share text is built from two string resources around a store link, and it is
				// sent only when the device is online.
				if (NetworkUtil.isOnline(mContext)) {
					shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.app_share_text1)
						.concat(" https://play.google.com/store/apps/details?id=com.example.smiley\n")
						.concat(mContext.getString(R.string.app_share_text2)));
					mContext.startActivity(Intent.createChooser(shareIntent,
						"Share with"));
				}
			break;
			}
			case R.id.btnWatchVideo:
			if (DeviceUtil.isNetworkConnected(MainActivity.instance)) {
				startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://www.youtube.com/watch?v=XsX6tohc5M0")));
			}
			break;
			case R.id.btn_moreApp:
			MainActivity activity = MainActivity.instance;
			if (DeviceUtil.isNetworkConnected(activity)) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps")));
			}
			break;
			case R.id.btnAnimatedSmiley:
			startActivity(new Intent(this, AnimatedSmileyActivity.class));
			break;
			case R.id.menuRightButton:
			toggleMenuPanel();
			break;
			default:
			// Any id not listed above is treated as a smiley tile, identified by its content
			// description.
			final SharedPreferences settingsApp = getSharedPreferences("rate_us", Context.MODE_PRIVATE);
			// On the first tile tap, a one-time help screen is shown instead of handling the tile.
			// Which screen depends on the accessibility state, and each case has its own flag, so
			// each screen appears once.
			if (NetworkUtil.isAccessibilityEnabled(this) && !settingsApp.getBoolean("ishelp_done", false)) {
				SharedPreferences.Editor editorApp = settingsApp.edit();
				editorApp.putBoolean("ishelp_done", true);
				editorApp.commit();
				startActivity(new Intent(this, HelpActivity.class));
				break;
			} else if (!NetworkUtil.isAccessibilityEnabled(this) && !settingsApp.getBoolean("isOffHelpDone", false)) {
				SharedPreferences.Editor editorApp = settingsApp.edit();
				editorApp.putBoolean("isOffHelpDone", true);
				editorApp.commit();
				// The tile's content description is passed to the alternate host as the "FALLING"
				// extra.
				String FALLING = ("" + v.getContentDescription());
				Intent i = new Intent(getApplicationContext(), SmileyHostAlt.class);
				i.putExtra("FALLING", FALLING);
				startActivity(i);
				break;
			}
			// The first and last letter of the content description mark the smiley's category
			final String smileyName = ("" + v.getContentDescription());
			// A tile in a locked category, for example "c7c" while "sad421" is unpaid, shows the
			// preview popup and stops there. Once that category is paid, "c7c" falls through to
			// the later branch, which only logs CATEGORY_SAD, and then on to the sharing code
			// below.
			if (smileyName.startsWith("c") & smileyName.endsWith("c")
				& !getInstance().getSharedPreferences("lovePaid", Context.MODE_PRIVATE).getBoolean("sad421", false)) {
				showSmileyPopup(smileyName);
				FlurryAgent.logEvent("CATEGORY_SAD");
				break;
			} else if (smileyName.startsWith("e") & smileyName.endsWith("e")
				& !getInstance().getSharedPreferences("lovePaid", Context.MODE_PRIVATE).getBoolean("ang423", false)) {
				showSmileyPopup(smileyName);
				FlurryAgent.logEvent("CATEGORY_ANGER");
				break;
			} else if (smileyName.startsWith("j") & smileyName.endsWith("j")
				& !getInstance().getSharedPreferences("lovePaid", Context.MODE_PRIVATE).getBoolean("rom425", false)) {
				showSmileyPopup(smileyName);
				FlurryAgent.logEvent("CATEGORY_ROMANCE");
				break;
			} else if (smileyName.startsWith("g") & smileyName.endsWith("g")
				& !getInstance().getSharedPreferences("lovePaid", Context.MODE_PRIVATE).getBoolean("sle427", false)) {
				showSmileyPopup(smileyName);
				FlurryAgent.logEvent("CATEGORY_SLEEPY");
				break;
			} else if (smileyName.startsWith("e") & smileyName.endsWith("e"))
				FlurryAgent.logEvent("CATEGORY_ANGER");
			else if (smileyName.startsWith("k") & smileyName.endsWith("k"))
				FlurryAgent.logEvent("CATEGORY_CELB");
			else if (smileyName.startsWith("h") & smileyName.endsWith("h"))
				FlurryAgent.logEvent("CATEGORY_DIZZY");
			else if (smileyName.startsWith("b") & smileyName.endsWith("b"))
				FlurryAgent.logEvent("CATEGORY_HAPPY");
			else if (smileyName.startsWith("i") & smileyName.endsWith("i"))
				FlurryAgent.logEvent("CATEGORY_HEART");
			else if (smileyName.startsWith("j") & smileyName.endsWith("j"))
				FlurryAgent.logEvent("CATEGORY_ROMANCE");
			else if (smileyName.startsWith("c") & smileyName.endsWith("c"))
				FlurryAgent.logEvent("CATEGORY_SAD");
			else if (smileyName.startsWith("d") & smileyName.endsWith("d"))
				FlurryAgent.logEvent("CATEGORY_SCARED");
			else if (smileyName.startsWith("f") & smileyName.endsWith("f"))
				FlurryAgent.logEvent("CATEGORY_SICK");
			else if (smileyName.startsWith("g") & smileyName.endsWith("g"))
				FlurryAgent.logEvent("CATEGORY_SLEEPY");
			
			// With accessibility enabled, the smiley is sent as marked text built from its name.
			// Otherwise it is shared as an image resource.
			if (NetworkUtil.isAccessibilityEnabled(this)) {
				String shareClickText = "!asg" + smileyName + "; \uE23A ";
				try {
					// On a normal launch, the text goes to a share chooser limited to one
					// messaging package, and the activity finishes if online. The break leaves the
					// switch whether or not anything was sent.
					if (getIntent().getIntExtra("AnimatedSmiley", 0) != 1) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.setPackage("com.whatsapp");
						if (NetworkUtil.isOnline(instance)) {
							shareIntent.putExtra(Intent.EXTRA_TEXT, shareClickText);
							startActivity(Intent.createChooser(shareIntent,
								"Share with"));
							finish();
						}
						break;
					}
					// Devices older than Honeycomb use the text-only clipboard service; newer ones
					// use a ClipData entry.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
							.setText(shareClickText);
					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData.newPlainText("text", shareClickText);
						clipboard.setPrimaryClip(clip);
					}
					// After copying, the smiley is added to the remembered list, the shared status
					// message is shown, and the activity closes.
					rememberItem(smileyName);
					Toast.makeText(getApplicationContext(), NetworkUtil.statusMessage,
						Toast.LENGTH_LONG).show();
					finish();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Coping Error",
						Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				if (NetworkUtil.isOnline(instance)) {
					final Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("image/*");
					i.setPackage("com.whatsapp");
					final Uri uri = Uri.parse("android.resource://" + getPackageName()
						+ "/drawable/" + NetworkUtil.getDrawableName(this,
						smileyName));
					i.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(i, getString(R.string.app_name)));
				}
				break;
			}
		}
	}
	private static void rememberItem(String smileyName) {
		// The remembered list is a comma-separated string. A name already present, compared
		// without regard to case, leaves it unchanged.
		final String arr[] = NetworkUtil.rememberedItems.split(",");
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].equalsIgnoreCase(smileyName))
				return;
		}
		// New names are prepended, then the last five characters are dropped; the combined string
		// must be at least five characters long, or subSequence throws. For example, "ab,cd,efgh"
		// plus "zz" becomes "zz,ab,cd,efgh" (13 characters) and is cut to "zz,ab,cd".
		NetworkUtil.rememberedItems = smileyName + "," + NetworkUtil.rememberedItems;
		NetworkUtil.rememberedItems = NetworkUtil.rememberedItems.subSequence(0,
			NetworkUtil.rememberedItems.length() - 5).toString();
	}
	
	public final void showRateUsPopup() {
		final Dialog dialog;
		// A full-screen translucent dialog whose three buttons each get a listener that receives
		// the dialog, so the listener can close it.
		dialog = new Dialog(instance, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.rate_us_popup);
		LayoutUtil.applyLayout((LinearLayout) dialog.findViewById(R.id.layout_dialog), instance);
		dialog.findViewById(R.id.btnLikeIt).setOnClickListener(new LikeClickListener(this, dialog));
		
		dialog.findViewById(R.id.btnDntLike).setOnClickListener(new RateUsClickListener(this, dialog));
		
		dialog.show();
		
		dialog.findViewById(R.id.btnLater).setOnClickListener(new DismissClickListener(this, dialog));
		dialog.show();
	}
	private void showSmileyPopup(String name) {
		// Looks up the drawable id by tile name and passes along the launch's "AnimatedSmiley"
		// extra (0 when absent). The popup is shown centered over the layout container.
		final int resId = NetworkUtil.getResourceId(this, name, "drawable", getPackageName());
		int isAnimated = getIntent().getIntExtra("AnimatedSmiley", 0);
		new SmileyPopupWindow(this, resId, name, "clipboard",isAnimated)
		.showAtLocation((View) findViewById(R.id.layout_container), Gravity.CENTER, 0, 0);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 returns a product key in the "buySmiley" extra, which starts the same
		// inventory-then-purchase path as the purchase buttons.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			final Bundle extras = data.getExtras();
			selectedSmiley = extras.getString("buySmiley");
			queryInventory(MainActivity.this);
		}
		// Request code 0 is the return from the accessibility settings screen opened by
		// btnOffAnim.
		if (requestCode == 0) {
			updateAnimationService();
		}
	}
	public final void updateAnimationService() {
		// When accessibility is enabled, the notice is hidden and MonitorService stopped. When it
		// is disabled, the notice is shown and the service started.
		if (NetworkUtil.isAccessibilityEnabled(this)) {
			findViewById(R.id.animOffLayout).setVisibility(View.GONE);
			stopService(new Intent(getApplicationContext(), MonitorService.class));
		} else {
			findViewById(R.id.animOffLayout).setVisibility(View.VISIBLE);
			startService(new Intent(getApplicationContext(), MonitorService.class));
		}
	}
	@Override
	public final void onPurchaseResult(final BillingResult result) {
		// A response code of 0 counts as success and refreshes the buttons from the stored flags;
		// any other code shows a failure toast.
		if (result.responseCode == 0)
			updateButtonVisibility();
		else
			Toast.makeText(MainActivity.this, "Purchase unsuccessfull", Toast.LENGTH_LONG)
					.show();
	}
	@Override
	public final void onInventoryResult(final BillingResult result, final Inventory inventory) {
		// Each of the four product keys is checked against the inventory before selectedSmiley is
		// reset. The reset comes last because refreshPurchasedButton reads selectedSmiley to
		// decide whether to launch a purchase.
		if (result.responseCode == 0) {
			refreshPurchasedButton(inventory,"sad421");
			refreshPurchasedButton(inventory,"ang423");
			refreshPurchasedButton(inventory,"rom425");
			refreshPurchasedButton(inventory,"sle427");
			selectedSmiley = "anim";
		}
	}
	private void refreshPurchasedButton(final Inventory inventory, final String smiley) {
		// The button is found through a resource id whose name equals the product key.
		final Button button = (Button) findViewById(NetworkUtil.getResourceId(instance, smiley, "id", getPackageName()));
		final SharedPreferences settings = getInstance().getSharedPreferences("lovePaid", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		// An owned key is saved as true under "lovePaid" and its button hidden. An unowned key
		// starts the purchase flow only if it is the one the user selected.
		if (inventory.purchases.containsKey(smiley)) {
			editor.putBoolean(smiley, true);
			editor.commit();
			button.setVisibility(View.INVISIBLE);
		} else if (selectedSmiley.equals(smiley)) {
			launchPurchaseFlow(smiley, MainActivity.this, this);
		}
	}
	private void updateButtonVisibility() {
		// Each purchase button stays visible unless its paid flag is stored, so categories that
		// are already bought show no buy button.
		if (getInstance().getSharedPreferences("lovePaid", Context.MODE_PRIVATE)
				.getBoolean("sad421", false))
			findViewById(R.id.sad421).setVisibility(View.INVISIBLE);
		else
			findViewById(R.id.sad421).setVisibility(View.VISIBLE);
		if (getInstance().getSharedPreferences("lovePaid", Context.MODE_PRIVATE)
				.getBoolean("ang423", false))
			findViewById(R.id.ang423).setVisibility(View.INVISIBLE);
		else
			findViewById(R.id.ang423).setVisibility(View.VISIBLE);
		if (getInstance().getSharedPreferences("lovePaid", Context.MODE_PRIVATE)
				.getBoolean("rom425", false))
			findViewById(R.id.rom425).setVisibility(View.INVISIBLE);
		else
			findViewById(R.id.rom425).setVisibility(View.VISIBLE);
		if (getInstance().getSharedPreferences("lovePaid", Context.MODE_PRIVATE)
				.getBoolean("sle427", false))
			findViewById(R.id.sle427).setVisibility(View.INVISIBLE);
		else
			findViewById(R.id.sle427).setVisibility(View.VISIBLE);
	}
}
