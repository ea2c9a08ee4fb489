/*
 * Advances the setup slider one page, but only from a hotspot or tether page; any other page type
 * returns without moving. A tether page also needs the device hotspot to be on, read through the
 * system WifiManager. If it is off, a hotspot-disabled message is shown and the pager stays where
 * it is.
 */
package app.setup;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import app.setup.wifi.HotspotFragment;
import app.setup.wifi.HotspotStateUpdater;
import app.setup.wifi.TetherFragment;

import sommer.codemasterplus.R;
import sommer.codemasterplus.SetupSliderActivity;
import sommer.codemasterplus.util.CustomViewPager;

public final class NextClickListener implements View.OnClickListener
{
	public final SetupSliderActivity activity;
	
	public NextClickListener(SetupSliderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// The class check is exact equality, so subclasses of these fragments do not match.
		if (activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem()).getClass() != HotspotFragment.class)
		{
			if (activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem()).getClass() != TetherFragment.class)
			{
				return;
			}
			WifiManager wifiManager = (WifiManager) activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem()).getActivity()
					.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// An unreadable hotspot state reads as off, so it blocks advancing.
			if (!HotspotStateUpdater.isHotspotEnabled(wifiManager))
			{
				activity.showMessage(activity.getString(R.string.hotspot_disabled));
				return;
			}
		}
		CustomViewPager pager = activity.viewHolder.pager;
		pager.setCurrentItem(pager.getCurrentItem() + 1);
	}
}
