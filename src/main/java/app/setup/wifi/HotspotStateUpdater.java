/*
 * Reads the phone's hotspot state through WifiManager and writes the on or off text to a page's
 * status TextView. update looks up the WiFi service through the fragment's activity on every call,
 * so the fragment must be attached when it runs, because getActivity is null otherwise.
 */
package app.setup.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import java.lang.reflect.Method;

import androidx.fragment.app.Fragment;

import sommer.codemasterplus.R;

/**
 * Shows on a page's status line whether the phone's hotspot is on.
 */
public final class HotspotStateUpdater
{
	public final Fragment fragment;
	public final TextView status;
	
	public HotspotStateUpdater(Fragment fragment, TextView status)
	{
		this.fragment = fragment;
		this.status = status;
	}
	
	public final void update()
	{
		WifiManager wifiManager = (WifiManager) fragment.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		status.setText(isHotspotEnabled(wifiManager) ? R.string.hotspot_on : R.string.hotspot_off);
	}
	
	/**
	 * Whether the phone's hotspot is on. An unreadable state reads as off.
	 */
	public static boolean isHotspotEnabled(WifiManager wifiManager)
	{
		try
		{
			// isWifiApEnabled is hidden, so it is called by reflection
			Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
			method.setAccessible(true);
			// invoke returns an Object that is unboxed here; any failure, including a missing
			// method or a null result that cannot be unboxed, lands in the catch and reads as off.
			return (Boolean) method.invoke(wifiManager);
		}
		catch (Throwable e)
		{
			return false;
		}
	}
}
