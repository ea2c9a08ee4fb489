/*
 * Reacts to each page selection in the setup slider. It updates the navigation and refreshes the
 * state of a newly shown wifi, hotspot or access point page. Then it relabels the back button and
 * shows or hides the next button by position. The page fragment is always looked up from the
 * adapter by the pager's current item, not by the pos argument, and the scroll callbacks do
 * nothing.
 */
package app.setup;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.setup.wifi.AccessPointFragment;
import app.setup.wifi.HotspotFragment;
import app.setup.wifi.WifiFragment;

import sommer.codemasterplus.R;
import sommer.codemasterplus.SetupSliderActivity;

public class SliderPageChangeListener implements ViewPager.OnPageChangeListener
{
	public final SetupSliderActivity activity;
	
	public SliderPageChangeListener(SetupSliderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int pos)
	{
		activity.updateNavigation(pos);
		// A WifiFragment is refreshed only when it cannot start a scan, or when it can but is not
		// connected to wifi. A connected page that can scan is left as it is.
		if (activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem()).getClass() == WifiFragment.class)
		{
			if (((WifiFragment) activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem())).canStartScan())
			{
				if (!(((WifiFragment) activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem())).isConnectedToWifi()))
					// not connected to WiFi
					((WifiFragment) activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem())).refreshState();
			}
			else
				((WifiFragment) activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem())).refreshState();

		}
		else if (activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem()).getClass() == HotspotFragment.class)
		{
			((HotspotFragment) activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem())).updater.update();
		}
		else if (activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem()).getClass() == AccessPointFragment.class)
		{
			((AccessPointFragment) activity.pagerAdapter.getFragment(activity.viewHolder.pager.getCurrentItem())).updater.update();
		}
		
		// On the first page the back button reads close, matching BackClickListener, which
		// finishes the activity at index 0.
		if (pos == 0)
		{
			
			activity.viewHolder.backButton.setText(activity.getString(R.string.close));
		}
		else
		{
			activity.viewHolder.backButton.setText(activity.getString(R.string.previous));
		}
		// The last page hides the next button. Its index is fragments.size() - 1, e.g. 3 for four
		// pages.
		if (pos == activity.pagerAdapter.fragments.size() - 1)
		{
			activity.viewHolder.nextButton.setVisibility(View.GONE);
		}
		else
		{
			activity.viewHolder.nextButton.setVisibility(View.VISIBLE);
			activity.viewHolder.nextButton.setText(activity.getString(R.string.next));
		}
	}
	
	@Override
	public void onPageScrolled(int pos, float offset, int scrolledPixels)
	{
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

}
