/*
 * When run, loads the Webpage's stored mURL into its WebView again, reaching the Webpage through
 * the PageViewClient's outer field.
 */
package app.setup;

import sommer.codemasterplus.Webpage;

public final class ReloadWebViewRunnable implements Runnable
{
	public final Webpage.PageViewClient outer;
	
	public ReloadWebViewRunnable(Webpage.PageViewClient outer)
	{
		this.outer = outer;
	}
	
	@Override
	public final void run()
	{
		outer.outer.mWebView.loadUrl(outer.outer.mURL);
	}
}
