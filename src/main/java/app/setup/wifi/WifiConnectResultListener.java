package app.setup.wifi;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

/**
 * Handles the result of the location settings check started during WiFi setup.
 */
public final class WifiConnectResultListener implements OnCompleteListener<LocationSettingsResponse>
{
	public final WifiFragment fragment;
	
	public WifiConnectResultListener(WifiFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onComplete(Task<LocationSettingsResponse> task)
	{
		try
		{
			task.getResult(ApiException.class);
		}
		catch (ApiException exception)
		{
			// Only the exception path acts. Other codes return without refreshing.
			switch (exception.getStatusCode())
			{
				case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
					// Location settings are not satisfied and cannot be fixed here
					break;

				case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
					// Location settings are not satisfied, but this can be fixed
					try
					{
						ResolvableApiException resolvable = (ResolvableApiException) exception;
						Activity activity = fragment.getActivity();
						Status status = resolvable.getStatus();
						if (!status.hasResolution())
							return;
						PendingIntent resolution = status.getResolution();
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
			// Reached when the settings can't be changed, or when starting the resolution failed.
			fragment.refreshState();
		}
	}
}
