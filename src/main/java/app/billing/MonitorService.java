package app.billing;

import android.app.IntentService;
import android.content.Intent;

import java.util.Timer;

public class MonitorService extends IntentService {
	private Timer timer = new Timer();

	public MonitorService() {
		super("smileyservice");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Each handled intent adds another once-per-second check, starting at once, on the same
		// timer.
		timer.schedule(new MonitorTask(MonitorService.this), 0, 1000);
	}
}
