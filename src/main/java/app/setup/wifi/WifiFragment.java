/*
 * Drives the access point page: a scan button, a results list, a status line with a progress bar,
 * and a Handler whose callback runs the connection checks. onCreateView must run first, since
 * every helper uses the views and wifiManager it stores there. The listeners created there hold
 * this fragment and call back into these helpers. refreshState resets the page for a fresh scan,
 * and showManualConnection replaces the results with Retry and Continue buttons.
 */
package app.setup.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import sommer.codemasterplus.R;

/**
 * The access point page: scans for the device's network, joins it and opens its setup site.
 */
public final class WifiFragment extends Fragment
{
	public View rootView;
	public Activity host;
	public WifiManager wifiManager;
	public Button scanButton;
	public LinearLayout resultsLayout;
	public TextView status;
	public ProgressBar progress;
	public Handler handler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_wifi, container, false);
		host = getActivity();
		wifiManager = (WifiManager) host.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		scanButton = rootView.findViewById(R.id.scanButton);
		resultsLayout = rootView.findViewById(R.id.resultsLayout);
		status = rootView.findViewById(R.id.wifiStatus);
		progress = rootView.findViewById(R.id.wifiProgress);
		// The callback receives every message sent through this handler, including the message 1
		// that connectWithoutScan and connectToNetwork post.
		handler = new Handler(new WifiScanHandlerCallback(this));
		scanButton.setOnClickListener(new WifiConnectClickListener(this));
		return rootView;
	}
	
	/**
	 * Converts density-independent units to pixels and rounds to the nearest pixel; at density
	 * 1.5, dp(5) gives 7.5, which becomes 8.
	 */
	public int dp(int value)
	{
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
	
	/**
	 * Hides the progress bar and shows the text, red when not ok. A null text hides the status.
	 */
	public void setStatus(boolean ok, String text)
	{
		progress.setVisibility(View.GONE);
		status.setVisibility(text == null ? View.GONE : View.VISIBLE);
		status.setText(text);
		status.setTextColor(ok ? Color.BLACK : getResources().getColor(R.color.red));
	}
	
	public void showProgress(String text)
	{
		setStatus(true, text);
		// The bar is made visible only after setStatus, because setStatus always hides it.
		progress.setVisibility(View.VISIBLE);
	}
	
	public boolean isConnectedToWifi()
	{
		// getNetworkId is -1 when the phone is not associated with any network; the tests join
		// "Home" with id 3, which counts as connected.
		return wifiManager.getConnectionInfo().getNetworkId() != -1;
	}
	
	public boolean isOnCodemasterNetwork()
	{
		// getSSID returns a known name wrapped in double quotes, so a substring test is used;
		// "\"CodemasterPlus-42\"" matches.
		return wifiManager.getConnectionInfo().getSSID().contains("CodemasterPlus");
	}
	
	/**
	 * A scan needs fine location granted and location on.
	 */
	public boolean canStartScan()
	{
		LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		// With the permission granted, having only the network provider on is enough; without the
		// permission the result is false whatever the providers are.
		return getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}
	
	public void connectWithoutScan()
	{
		handler.sendEmptyMessage(1);
	}
	
	public void connectToNetwork(int netId)
	{
		// Passing true asks the system to prefer this network over the others while it connects.
		wifiManager.enableNetwork(netId, true);
		wifiManager.reconnect();
		// Joining takes a moment, so the network is checked a little later.
		handler.sendEmptyMessageDelayed(1, 5000);
	}
	
	public void showSetupOptions()
	{
		setStatus(false, getString(R.string.manual_wifi_connection));
		showManualConnection();
	}
	
	/**
	 * Shows Retry and Continue in place of the results.
	 */
	public void showManualConnection()
	{
		// Earlier results are cleared first, so the two buttons are the only children: Retry at
		// index 0 and Continue at index 1.
		resultsLayout.removeAllViews();
		resultsLayout.setVisibility(View.VISIBLE);
		addButton(R.string.retry, new RetryClickListener(this));
		addButton(R.string.continue_setup, new WifiToggleClickListener(this));
	}
	
	private void addButton(int text, View.OnClickListener listener)
	{
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		resultsLayout.addView(button);
	}
	
	public void refreshWifi()
	{
		// The permission prompt answers asynchronously, so the settings check and refreshState
		// below run without waiting for it; this permission request code 1 has nothing to do with
		// the handler's message 1.
		if (getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		LocationSettingsRequest request = new LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create()).build();
		// The outcome goes to WifiConnectResultListener; with location off, the tests show a
		// resolution that later returns to the activity with request code 1000.
		LocationServices.getSettingsClient(host).checkLocationSettings(request).addOnCompleteListener(new WifiConnectResultListener(this));
		refreshState();
	}
	
	public void refreshState()
	{
		scanButton.setVisibility(View.VISIBLE);
		scanButton.setEnabled(true);
		// Re-enabled here because a running scan disables the button; this is what lets the user
		// scan again.
		scanButton.setTextColor(getResources().getColor(R.color.red));
		resultsLayout.removeAllViews();
		resultsLayout.setVisibility(View.VISIBLE);
		boolean wifiOn = wifiManager.isWifiEnabled();
		// With WiFi on, the status line is hidden; with WiFi off, it shows the enable_wifi hint in
		// red.
		setStatus(wifiOn, wifiOn ? null : getString(R.string.enable_wifi));
	}
}
