/*
 * Timer task that reads the top activity of the foreground task on each run. It starts
 * SmileyOverlayService when that activity's class matches the WhatsApp conversation screen and
 * stops the service otherwise. Any exception is printed, and the timer goes on to later runs.
 */
package app.billing;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

final class MonitorTask extends TimerTask {
	private MonitorService service;

	MonitorTask(MonitorService service) {
		this.service = service;
	}

	// Keeps the overlay service running only while a WhatsApp conversation is in front
	@Override
	public void run() {
		try {

			@SuppressWarnings("deprecation")
			ActivityManager am = (ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the most recent task is requested. get(0) throws on an empty list, and the
			// catch absorbs that.
			ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
			String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();
			String className = "" + foregroundTaskInfo.topActivity.getClassName();

			if (className.equalsIgnoreCase("com.whatsapp.Conversation")) {
				// Repeated startService calls while the service is running do not create a second
				// instance.
				this.service.startService(new Intent(this.service.getApplicationContext(), SmileyOverlayService.class));
			} else {
				this.service.stopService(new Intent(this.service.getApplicationContext(), SmileyOverlayService.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
