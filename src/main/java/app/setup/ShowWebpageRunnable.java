/*
 * Swaps the loading view for the page. It hides the Webpage's view with id rlLoadingSpinner and
 * makes its WebView visible, reaching the Webpage through the PageViewClient.
 */
package app.setup;

import android.view.View;

import sommer.codemasterplus.R;
import sommer.codemasterplus.Webpage;

public final class ShowWebpageRunnable implements Runnable
{
	public final Webpage.PageViewClient outer;
	
	public ShowWebpageRunnable(Webpage.PageViewClient outer)
	{
		this.outer = outer;
	}
	
	@Override
	public final void run()
	{
		outer.outer.findViewById(R.id.rlLoadingSpinner).setVisibility(View.GONE);
		outer.outer.mWebView.setVisibility(View.VISIBLE);
	}
}
