/*
 * Starts the setup slider with a "mode" extra chosen from the main screen's buttons. From Android
 * P on, the mode is always hotspot, whatever is selected. Below P, a selected hotspot button gives
 * hotspot and otherwise a selected access point button gives accesspoint. With neither selected, a
 * toast asks the user to pick a mode and nothing starts.
 */
package app.setup;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import sommer.codemasterplus.MainActivity;
import sommer.codemasterplus.R;
import sommer.codemasterplus.SetupSliderActivity;

public final class HotspotModeClickListener implements View.OnClickListener
{
	public final MainActivity activity;
	
	public HotspotModeClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		String mode = "hotspot";
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			intent = new Intent(activity, SetupSliderActivity.class);
		}
		else if (activity.hotspotButton.isSelected())
		{
			intent = new Intent(activity, SetupSliderActivity.class);
		}
		else
		{
			if (!activity.accessPointButton.isSelected())
			{
				Toast.makeText(activity, activity.getString(R.string.pick_mode), Toast.LENGTH_LONG).show();
				return;
			}
			intent = new Intent(activity, SetupSliderActivity.class);
			mode = "accesspoint";
		}
		intent.putExtra("mode", mode);
		activity.startActivity(intent);
	}
}
