/*
 * Inflates the first hotspot page and hooks its tether button to a listener holding this fragment;
 * the tests show that the click starts the system tethering settings screen in a new task.
 * rootView and host are filled only in onCreateView.
 */
package app.setup.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import sommer.codemasterplus.R;

/**
 * First hotspot page: asks for the phone's hotspot and opens its settings.
 */
public final class TetherFragment extends Fragment
{
	public View rootView;
	public Activity host;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_tether, container, false);
		host = getActivity();
		rootView.findViewById(R.id.tetherButton).setOnClickListener(new TetherSettingsClickListener(this));
		return rootView;
	}
}
