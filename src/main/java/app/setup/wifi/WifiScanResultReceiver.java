/*
 * Receives one scan-results broadcast for the WifiFragment and builds the result list. It
 * unregisters itself first, so each registration yields one run. When results were updated, every
 * result whose SSID contains the fixed marker text becomes a radio option with a
 * PasswordDialogClickListener, all in one vertical group. With none, a centred not-found text is
 * added instead. Outdated results show the scan-limit status, and in both cases the scan button is
 * re-enabled and turned red.
 */
package app.setup.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import sommer.codemasterplus.R;

public class WifiScanResultReceiver extends BroadcastReceiver
{
	public final WifiFragment fragment;
	
	public WifiScanResultReceiver(WifiFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		context.unregisterReceiver(this);
		
		// A missing EXTRA_RESULTS_UPDATED extra counts as updated, so broadcasts without it still
		// list results.
		boolean isScanResultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true);
		if (isScanResultsUpdated)
		{
			fragment.setStatus(true, null);
			boolean found = false;
			RadioGroup radioGroup = new RadioGroup(fragment.getContext());
			radioGroup.setOrientation(LinearLayout.VERTICAL);
			radioGroup.setGravity(Gravity.CENTER);
			// foreach network scan result
			for (ScanResult result : fragment.wifiManager.getScanResults())
			{
				if (result.SSID.contains("CodemasterPlus"))
				{
					RadioButton option = new RadioButton(fragment.getContext());
					option.setText(result.SSID);
					option.setOnClickListener(new PasswordDialogClickListener(fragment, option, radioGroup));
					radioGroup.addView(option);
					found = true;
				}
			}
			if (found)
				fragment.resultsLayout.addView(radioGroup);
			else
			{
				TextView text = new TextView(fragment.getContext());
				// result wifi not found
				text.setText(fragment.getString(R.string.CodemasterPlus_not_found));
				text.setGravity(Gravity.CENTER);
				ViewGroup.MarginLayoutParams layoutMargins = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The 16dp side margins keep the not-found text away from the screen edges.
				layoutMargins.setMargins(fragment.dp(16), 0, fragment.dp(16), 0);
				text.setLayoutParams(layoutMargins);
				fragment.resultsLayout.addView(text);
			}
		}
		else
			fragment.setStatus(false, fragment.getString(R.string.wifi_scan_limit));
		
		fragment.scanButton.setEnabled(true);
		fragment.scanButton.setTextColor(fragment.getContext().getColor(R.color.red));
	}
}
