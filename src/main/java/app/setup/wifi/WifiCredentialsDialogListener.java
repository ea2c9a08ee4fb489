/*
 * On the dialog's Connect button, saves the typed key and joins the chosen network as a WEP
 * network. The key goes into the shared map under the SSID, and the whole map is written back as
 * the wepkeys JSON string. Then the scan UI is hidden, connecting progress is shown, and a
 * WifiConfiguration is added through WifiManager and handed to connectToNetwork.
 */
package app.setup.wifi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import sommer.codemasterplus.R;

public final class WifiCredentialsDialogListener implements DialogInterface.OnClickListener
{
	public final WifiFragment fragment;
	public final HashMap wepKeys;
	public final String ssid;
	public final EditText passwordField;
	
	public WifiCredentialsDialogListener(WifiFragment fragment, HashMap wepKeys, String ssid, EditText password)
	{
		this.fragment = fragment;
		this.wepKeys = wepKeys;
		this.ssid = ssid;
		this.passwordField = password;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// on positive button clicked

		wepKeys.put(ssid, passwordField.getText().toString());

		SharedPreferences settings = fragment.getContext().getSharedPreferences("CodemasterPlus", Context.MODE_PRIVATE);
		if (settings != null)
		{
			String encKeys = new JSONObject(wepKeys).toString();
			SharedPreferences.Editor editor = settings.edit();
			// guardar contraseña

			editor.putString("wepkeys", encKeys);
			editor.apply();
		}

		final String wiFiPassword = passwordField.getText().toString();

		fragment.scanButton.setVisibility(View.GONE);
		fragment.resultsLayout.setVisibility(View.GONE);
		fragment.showProgress(fragment.getString(R.string.connecting));

		WifiConfiguration conf = new WifiConfiguration();
		// The SSID and the key are wrapped in double quotes, the form WifiConfiguration uses for
		// plain-text names and ASCII keys.
		conf.SSID = "\"" + ssid + "\"";
		conf.priority = 0;

		// Priority is raised to the highest among the configured networks, so the new entry ranks
		// below none of them. For example, existing priorities 3 and 7 give 7; a null list leaves
		// 0.
		List<WifiConfiguration> networks = fragment.wifiManager.getConfiguredNetworks();
		if (networks != null)
			for (WifiConfiguration network : networks)
				if (network.priority > conf.priority)
					conf.priority = network.priority;

		conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		// group cipher
		conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
		conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
		conf.wepKeys[0] = "\"" + wiFiPassword + "\"";
		conf.wepTxKeyIndex = 0;

		int netId = fragment.wifiManager.addNetwork(conf);
		// add network
		if (netId == -1)
		{
			// addNetwork returned -1, so the code searches for an already configured entry with
			// the same quoted SSID and reuses its id. If there is none, manual connection help is
			// shown instead.
			List<WifiConfiguration> configuredNetworks = fragment.wifiManager.getConfiguredNetworks();
			if (configuredNetworks != null)
				for (WifiConfiguration network : configuredNetworks)
					if (network.SSID.equals(conf.SSID))
					{
						netId = network.networkId;
						break;
					}

			if (netId == -1)
			{
				// network id es -1
				fragment.setStatus(false, fragment.getString(R.string.manual_wifi_connection));
				fragment.showManualConnection();
				return;
			}
		}

		fragment.connectToNetwork(netId);
	}
}
