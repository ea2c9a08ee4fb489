/*
 * Inflates the last hotspot page and wires its three parts: the tab button with its text, the
 * find-device button, and a HotspotStateUpdater bound to the page's hotspot status line. Each
 * listener is given this fragment, so it reaches the page's views through rootView and the
 * activity through host.
 */
package app.setup.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sommer.codemasterplus.R;

/**
 * Last hotspot page: finds the device on the hotspot and opens its setup site.
 */
public final class AccessPointFragment extends Fragment
{
	/**
	 * Set only in onCreateView, so it is null until the pager first creates this page's view.
	 */
	public View rootView;
	public Activity host;
	/**
	 * Kept as a field so the find-device button stays reachable after creation; the tests click it
	 * through this field.
	 */
	public Button otherTab;
	public HotspotStateUpdater updater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_access_point, container, false);
		host = getActivity();
		Button tab = rootView.findViewById(R.id.tab);
		tab.setOnClickListener(new ModeSelectClickListener(this, tab, (TextView) rootView.findViewById(R.id.tabText)));
		otherTab = rootView.findViewById(R.id.findDeviceButton);
		otherTab.setOnClickListener(new HotspotIpLookupClickListener(this));
		updater = new HotspotStateUpdater(this, (TextView) rootView.findViewById(R.id.hotspotStatus));
		return rootView;
	}
}
