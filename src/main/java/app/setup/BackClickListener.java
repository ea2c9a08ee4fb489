/*
 * Handles the setup slider's back button. On the first page it closes the activity; on any later
 * page it moves the pager one page back.
 */
package app.setup;

import android.view.View;

import sommer.codemasterplus.SetupSliderActivity;
import sommer.codemasterplus.util.CustomViewPager;

public final class BackClickListener implements View.OnClickListener
{
	public final SetupSliderActivity activity;
	
	public BackClickListener(SetupSliderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Index 0 has no previous page, so pressing back there ends the setup.
		if (activity.viewHolder.pager.getCurrentItem() == 0)
		{
			activity.finish();
		}
		else
		{
			CustomViewPager pager = activity.viewHolder.pager;
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		}
	}
}
