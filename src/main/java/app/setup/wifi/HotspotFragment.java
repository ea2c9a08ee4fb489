package app.setup.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sommer.codemasterplus.R;

/**
 * Second hotspot page: the device joins the phone's hotspot.
 */
public final class HotspotFragment extends a.k.a.d
{
	public View rootView;
	public Activity host;
	public HotspotStateUpdater updater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_hotspot, container, false);
		host = j();
		updater = new HotspotStateUpdater(this, (TextView) rootView.findViewById(R.id.hotspotStatus));
		return rootView;
	}
}
