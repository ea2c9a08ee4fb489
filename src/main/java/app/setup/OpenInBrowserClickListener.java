/*
 * Hands the Webpage's mURL to whichever app handles ACTION_VIEW for that URI, such as a browser,
 * started from the Webpage activity.
 */
package app.setup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import sommer.codemasterplus.Webpage;

public final class OpenInBrowserClickListener implements View.OnClickListener
{
	public final Webpage webpage;
	
	public OpenInBrowserClickListener(Webpage webpage)
	{
		this.webpage = webpage;
	}
	
	@Override
	public final void onClick(View view)
	{
		webpage.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webpage.mURL)));
	}
}
