package app.setup.wifi;

import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import sommer.codemasterplus.R;
import sommer.codemasterplus.SetupSliderActivity;

public final class HotspotIpLookupClickListener implements View.OnClickListener
{
	public final AccessPointFragment fragment;
	
	public HotspotIpLookupClickListener(AccessPointFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view)
	{
		String ipFound = "";
		
		try
		{
			// the device is looked up in the neighbour table by its address range and MAC prefix
			Process p = Runtime.getRuntime().exec("ip neigh show");
			// Blocks the click handler until the command exits. The output is read only
			// afterwards.
			p.waitFor();
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

			String output;
			while ((output = reader.readLine()) != null)
			{
				Log.e("line", output);
				String[] pieces = output.split(" ");
				if (pieces.length < 5 || output.contains("FAILED"))
					continue;
				
				String address = pieces[0];
				String mac = pieces[4].toLowerCase();

				// The first neighbour in 192.168.*, outside 192.168.20.*, with one of the two MAC
				// prefixes wins.
				if (address.contains("192.168.") && !address.contains("192.168.20.") && (mac.contains("00:21:e2") || mac.contains("00:1e:c0")))
				{
					ipFound = address;
					break;
				}
			}
			reader.close();
			p.destroy();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Log.e("IP", ipFound);
		// Empty means no matching neighbour, or that the command failed.
		if (ipFound.isEmpty())
		{
			SetupSliderActivity activity = (SetupSliderActivity)fragment.host;
			activity.showMessage(activity.getString(R.string.hotspot_failed_retrieving_IP));
		}
		else
		{
			String url = "http://" + ipFound;
			((SetupSliderActivity)fragment.host).openWebpage(url, true);
		}
	}
}
