// Stand-in for the support library's fragment: android.app.Fragment under the short names that the
// pages call.
package a.k.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

public class d extends Fragment
{
	public final Activity j()
	{
		return getActivity();
	}
	
	public final Context n()
	{
		return getContext();
	}
	
	public final Resources v()
	{
		return getResources();
	}
	
	public final String A(int resId)
	{
		return getString(resId);
	}
	
	public final void h0(Intent intent)
	{
		startActivity(intent);
	}
}
