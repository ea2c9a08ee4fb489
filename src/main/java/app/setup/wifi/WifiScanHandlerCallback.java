package app.setup.wifi;

import android.os.Handler;
import android.os.Message;

import sommer.codemasterplus.R;
import sommer.codemasterplus.SetupSliderActivity;

/**
 * Acts only on messages whose what is 1, and reports every message handled by returning true. Off
 * the target network, it shows manual-connection help. On it, the host SetupSliderActivity opens
 * the setup webpage if the pager's current fragment, cast to WifiFragment, is also on that
 * network; otherwise it shows a not-connected message.
 */
public final class WifiScanHandlerCallback implements Handler.Callback
{
	public final WifiFragment fragment;
	
	public WifiScanHandlerCallback(WifiFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final boolean handleMessage(Message inputMessage)
	{
		switch (inputMessage.what)
		{
			case 1:
				if (!fragment.isOnCodemasterNetwork())
				{
					fragment.setStatus(false, fragment.getString(R.string.manual_wifi_connection));
					fragment.showManualConnection();
				}
				else
				{
					SetupSliderActivity activity = (SetupSliderActivity)fragment.host;
					if (((WifiFragment)activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem())).isOnCodemasterNetwork())
						activity.openWebpage("http://setup.example", false);
					else
						activity.showMessage(activity.getString(R.string.not_connected_to_CodemasterPlus));
				}
		}
		return true;
	}
}
