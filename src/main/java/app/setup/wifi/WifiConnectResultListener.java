package app.setup.wifi;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Handles the result of the location settings check started during WiFi setup.
 */
public final class WifiConnectResultListener implements b.c.a.a.g.b_2
{
	public final WifiFragment fragment;
	
	public WifiConnectResultListener(WifiFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void a(b.c.a.a.g.j task)
	{
		try
		{
			task.b(b.c.a.a.b.j.b_2.class);
		}
		catch (b.c.a.a.b.j.b_2 exception)
		{
			// Only the exception path acts. Codes other than 8502 and 6 return without refreshing.
			switch (exception.b.c)
			{
				case 8502:
					// Location settings are not satisfied and cannot be fixed here
					break;

				case 6:
					// Location settings are not satisfied, but this can be fixed
					try
					{
						b.c.a.a.b.j.h resolvable = (b.c.a.a.b.j.h) exception;
						Activity activity = fragment.getActivity();
						Status status = resolvable.b;
						if (!status.b())
							return;
						PendingIntent resolution = status.e;
						Objects.requireNonNull(resolution, "null reference");
						// Request code 1000 marks the resolution result. After launching it, no
						// refresh happens here.
						activity.startIntentSenderForResult(resolution.getIntentSender(), 1000, null, 0, 0, 0);
						return;
					}
					catch (IntentSender.SendIntentException | ClassCastException e)
					{
					}
					break;

				default:
					return;
			}
			// Reached for code 8502, or when resolving code 6 failed with an exception.
			fragment.refreshState();
		}
	}
}
