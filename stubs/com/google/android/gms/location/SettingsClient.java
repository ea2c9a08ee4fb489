// Stand-in for Play services' location settings check. It reads the device's real location state:
// the task succeeds when location is on, else it fails with a resolvable status (code 6) whose
// resolution opens the location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;

public class SettingsClient
{
	public final Context context;
	
	public SettingsClient(Context context)
	{
		this.context = context;
	}
	
	public void checkLocationSettings(b.c.a.a.g.b_2 listener)
	{
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		{
			listener.a(new b.c.a.a.g.j(null, null));
			return;
		}
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		PendingIntent resolution = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		listener.a(new b.c.a.a.g.j(null, new b.c.a.a.b.j.h(new Status(6, resolution))));
	}
}
