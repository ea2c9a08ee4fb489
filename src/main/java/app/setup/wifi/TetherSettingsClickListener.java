/*
 * Opens the system tethering settings screen by its explicit settings component, launched in a new
 * task. Where that component does not exist and startActivity throws ActivityNotFoundException, it
 * falls back to the general settings screen, started for result with request code 0.
 */
package app.setup.wifi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public final class TetherSettingsClickListener implements View.OnClickListener
{
	public final TetherFragment fragment;
	
	public TetherSettingsClickListener(TetherFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try
		{
			fragment.startActivity(intent);

		}
		catch (ActivityNotFoundException e)
		{
			fragment.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);

		}

	}
}
