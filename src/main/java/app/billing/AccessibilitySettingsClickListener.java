/*
 * Click handler that opens the system accessibility settings screen from SecondActivity, marks
 * that settings activity to be cleared when its task is reset, and then finishes SecondActivity.
 */
package app.billing;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class AccessibilitySettingsClickListener implements View.OnClickListener {
    private SecondActivity activity;

    AccessibilitySettingsClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        activity.startActivity(intent);
        activity.finish();
    }
}
