/*
 * Disables the clicked view, greys scanButton's text and clears old results, then picks a path
 * from the wifi state. With wifi off, it re-enables the view, shows a red enable-wifi toast and
 * refreshes. When not connected, it shows the setup options. When connected and able to scan, it
 * posts a delayed scan start; otherwise it connects without scanning.
 */
package app.setup.wifi;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import sommer.codemasterplus.R;

public final class WifiConnectClickListener implements View.OnClickListener
{
	public final WifiFragment fragment;
	
	public WifiConnectClickListener(WifiFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view)
	{
		view.setEnabled(false);
		fragment.scanButton.setTextColor(fragment.getContext().getColor(R.color.lightgray));
		fragment.resultsLayout.removeAllViews();
		if (fragment.wifiManager.isWifiEnabled())
		{
			if (fragment.isConnectedToWifi())
			{
				if (fragment.canStartScan())
				{
					WifiScanResultReceiver receiver = new WifiScanResultReceiver(fragment);
					fragment.showProgress(fragment.getString(R.string.scanning));
					// The scan starts 4000 ms later on the current thread's looper, while the
					// scanning progress is shown.
					new Handler().postDelayed(new StartWifiScanRunnable(fragment, receiver), 4000L);
				}
				else
				{
					fragment.connectWithoutScan();
				}
			}
			else
			{
				fragment.showSetupOptions();
			}
		}
		else
		{
			view.setEnabled(true);
			fragment.scanButton.setTextColor(fragment.getContext().getColor(R.color.red));
			Toast toast = Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.enable_wifi), Toast.LENGTH_LONG);
			toast.getView().getBackground().setColorFilter(fragment.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN);
			toast.show();
			fragment.refreshWifi();
		}
	}
}
