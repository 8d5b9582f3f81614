package app.billing;

import android.app.Activity;

/**
 * Common base of the app's billing screens.
 */
public abstract class BaseActivity extends Activity {
}
