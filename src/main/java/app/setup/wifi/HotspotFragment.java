/*
 * Inflates the page on which the device joins the phone's hotspot, and ties a HotspotStateUpdater
 * to its status line. rootView, host and updater are set only in onCreateView, so they stay null
 * until the pager first creates the page's view.
 */
package app.setup.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sommer.codemasterplus.R;

/**
 * Second hotspot page: the device joins the phone's hotspot.
 */
public final class HotspotFragment extends Fragment
{
	public View rootView;
	public Activity host;
	public HotspotStateUpdater updater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_hotspot, container, false);
		host = getActivity();
		updater = new HotspotStateUpdater(this, (TextView) rootView.findViewById(R.id.hotspotStatus));
		return rootView;
	}
}
