package app.billing;

import android.app.IntentService;
import android.content.Intent;

import java.util.Timer;

public class MonitorService extends IntentService {
	private Timer timer = new Timer();
	private boolean monitoring;

	public MonitorService() {
		super("smileyservice");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The service stays started until stopService, so the timer lives as long as it; later
		// starts add no second check.
		if (!monitoring) {
			monitoring = true;
			onHandleIntent(intent);
		}
		return START_NOT_STICKY;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Schedules the once-per-second check, starting at once.
		timer.schedule(new MonitorTask(MonitorService.this), 0, 1000);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
