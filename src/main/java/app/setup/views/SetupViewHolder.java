/*
 * Holds the setup screen views that the listeners reach: the root layout, the back and next
 * buttons, the button bar and the CustomViewPager. The click listeners read the pager's current
 * item and change its page. The page-change listener relabels backButton and shows or hides
 * nextButton.
 */
package app.setup.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sommer.codemasterplus.util.CustomViewPager;

public final class SetupViewHolder
{
	public final RelativeLayout root;
	public final Button backButton;
	public final Button nextButton;
	public final LinearLayout buttonBar;
	public final CustomViewPager pager;
	
	public SetupViewHolder(RelativeLayout root,
						   Button backButton,
						   Button nextButton,
						   View divider,
						   ImageView image,
						   LinearLayout buttonBar,
						   TextView counter,
						   RelativeLayout spinnerBox,
						   CustomViewPager pager)
	{
		this.root = root;
		this.backButton = backButton;
		this.nextButton = nextButton;
		this.buttonBar = buttonBar;
		this.pager = pager;
	}
}
