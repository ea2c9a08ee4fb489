/*
 * Does the same reload as the PageViewClient variant, but reaches the Webpage through a
 * ReloadTask: it loads mURL into mWebView when run.
 */
package app.setup;

import sommer.codemasterplus.Webpage;

public final class ReloadWebpageRunnable implements Runnable
{
	public final Webpage.ReloadTask outer;
	
	public ReloadWebpageRunnable(Webpage.ReloadTask outer)
	{
		this.outer = outer;
	}
	
	@Override
	public final void run()
	{
		outer.outer.mWebView.loadUrl(outer.outer.mURL);
	}
}
