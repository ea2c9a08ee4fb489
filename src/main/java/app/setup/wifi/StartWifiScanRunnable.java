package app.setup.wifi;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import sommer.codemasterplus.R;

/**
 * Registers the receiver for SCAN_RESULTS_AVAILABLE_ACTION before calling startScan, so the result
 * broadcast cannot arrive unheard. If startScan returns false, the receiver is unregistered here,
 * the scan button is re-enabled and a scan-limit status is shown. Otherwise WifiScanResultReceiver
 * unregisters itself when the results arrive.
 */
public final class StartWifiScanRunnable implements Runnable
{
	public final WifiFragment fragment;
	public final BroadcastReceiver receiver;
	
	public StartWifiScanRunnable(WifiFragment fragment, BroadcastReceiver receiver)
	{
		this.fragment = fragment;
		this.receiver = receiver;
	}
	
	@Override
	public final void run()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		
		fragment.getContext().registerReceiver(receiver, intentFilter);
		if (!fragment.wifiManager.startScan())
		{
			fragment.getContext().unregisterReceiver(receiver);
			fragment.scanButton.setEnabled(true);
			fragment.setStatus(false, fragment.getString(R.string.wifi_scan_limit));
		}
	}
}
