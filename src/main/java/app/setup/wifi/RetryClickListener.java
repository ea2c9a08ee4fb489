package app.setup.wifi;

import android.view.View;

/**
 * Passes each click straight to the WifiFragment's refreshWifi, with no checks of its own.
 */
public final class RetryClickListener implements View.OnClickListener
{
	public final WifiFragment fragment;
	
	public RetryClickListener(WifiFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view)
	{
		fragment.refreshWifi();
	}
}
