/*
 * Clears previous results. It then shows the setup options when the WifiFragment is not connected
 * to wifi, or connects without a scan when it is.
 */
package app.setup.wifi;

import android.view.View;

public final class WifiToggleClickListener implements View.OnClickListener
{
	public final WifiFragment fragment;
	
	public WifiToggleClickListener(WifiFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view)
	{
		// remove results
		fragment.resultsLayout.removeAllViews();
		if (!(fragment.isConnectedToWifi()))
		{
			// not connected to wifi
			// show setup options
			fragment.showSetupOptions();

			return;
		}

		fragment.connectWithoutScan();
	}
}
