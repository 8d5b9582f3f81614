/*
 * Inflates the sliding menu and sends the clicks of six fixed buttons to MainActivity, which
 * serves as their View.OnClickListener.
 */
package app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obralin.lovesmileys.MainActivity;
import com.obralin.lovesmileys.R;

/**
 * Content of the sliding menu panel; its buttons are handled by MainActivity.onClick.
 */
public final class MenuFragment extends Fragment {
	/**
	 * Every id here must exist in menu_layout, since each one is looked up and given the listener.
	 */
	private static final int[] BUTTONS = { R.id.btnShareApp, R.id.btnWatchVideo, R.id.btn_moreApp,
			R.id.ic_ridedie, R.id.ic_animated, R.id.ic_bouncyjump };
	private final MainActivity activity;

	public MenuFragment(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the container attaches the returned view itself.
		View menu = inflater.inflate(R.layout.menu_layout, container, false);
		for (int id : BUTTONS)
			menu.findViewById(id).setOnClickListener(activity);
		return menu;
	}
}
