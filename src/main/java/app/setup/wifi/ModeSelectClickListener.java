/*
 * Marks the clicked view as selected and the fragment's otherTab as deselected. It colours button
 * white and otherTab red, then makes the text view given to this listener visible.
 */
package app.setup.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sommer.codemasterplus.R;

public final class ModeSelectClickListener implements View.OnClickListener
{
	public final AccessPointFragment fragment;
	public final Button button;
	public final TextView text;
	
	public ModeSelectClickListener(AccessPointFragment fragment, Button button, TextView text)
	{
		this.fragment = fragment;
		this.button = button;
		this.text = text;
	}
	
	@Override
	public final void onClick(View view)
	{
		view.setSelected(true);
		button.setTextColor(fragment.getResources().getColor(R.color.white));
		fragment.otherTab.setTextColor(fragment.getResources().getColor(R.color.red));
		fragment.otherTab.setSelected(false);
		text.setVisibility(View.VISIBLE);
	}
}
