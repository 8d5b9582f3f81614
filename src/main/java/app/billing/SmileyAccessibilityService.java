/*
 * Watches accessibility events. For each text that holds a smiley code, it starts
 * SmileyPopupActivity with the drawable id and the text after the code.
 */
package app.billing;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

public class SmileyAccessibilityService extends AccessibilityService {

	// A WhatsApp text holding "!asg" + name + ";" plays that smiley's animation with the rest
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// Concatenating with "" turns a null package name into "null", so the check fails instead
		// of throwing.
		if (!"com.whatsapp".equals("" + event.getPackageName()))
			return;
		for (CharSequence item : event.getText()) {
			String text = "" + item;
			int start = text.indexOf("!asg");
			// Example: "hi !asgxyz;there" gives start 3 and end 10, the name "xyz", and the text
			// "there". Only the first code in an item is used.
			int end = text.indexOf(';', start);
			if (start < 0 || end < 0)
				continue;
			int id = getResources().getIdentifier(text.substring(start + 4, end), "drawable", getPackageName());
			// An id of 0 means there is no drawable of that name, so the item is skipped.
			if (id == 0)
				continue;
			Intent intent = new Intent(this, SmileyPopupActivity.class);
			// This flag is required when starting an activity from a service.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("smiley", id);
			intent.putExtra("text", text.substring(end + 1));
			startActivity(intent);
		}
	}

	@Override
	public void onInterrupt() {
	}
}
