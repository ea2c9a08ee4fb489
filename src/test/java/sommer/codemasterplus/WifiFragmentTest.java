/*
 * Tests the access point page from scan to connection under Robolectric. start sets the
 * permission, location, WiFi and a joined home network, and fills the scan results before
 * launching the slider in access point mode; the page reads those results only after a scan click.
 * pickDevice and connect run the scan, choose the single device network and submit a key through
 * the dialog, advancing the main looper so that posted work runs. Shadows stand in for the
 * location settings service and, in single tests, for toasts and for a missing saved-network list.
 */
package sommer.codemasterplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.setup.wifi.WifiFragment;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.location", shadows = WifiFragmentTest.PlayServicesSettings.class)
public class WifiFragmentTest {
    /** Gives toasts the view with a background that a device with target 28 gives. */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView view = new TextView(context);
            view.setBackground(new ColorDrawable(0xff333333));
            toast.setView(view);
            return toast;
        }
    }

    /** Has no saved-network list, as while WiFi changes state. */
    @Implements(WifiManager.class)
    public static class NoSavedNetworks extends ShadowWifiManager {
        @Implementation
        protected List<WifiConfiguration> getConfiguredNetworks() {
            return null;
        }
    }

    /** Answers the location settings check as Play services do, which the test host lacks. */
    @Implements(LocationServices.class)
    public static class PlayServicesSettings {
        @Implementation
        public static SettingsClient getSettingsClient(Activity activity) {
            return new SettingsClient() {
                @Override
                public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
                    // With location on, the task succeeds with a null response; with location off,
                    // it fails with an exception that carries a resolution, as Play services
                    // report settings that need the user to act.
                    if (((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled()) {
                        return Tasks.forResult(null);
                    }
                    // The resolution opens the location settings screen; the last test checks that
                    // the activity starts it with request code 1000.
                    PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                    return Tasks.forException(new ResolvableApiException(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, resolution)));
                }

                @Override
                public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
                    return null;
                }
            };
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private SetupSliderActivity activity;
    private WifiFragment page;

    /** Opens the WiFi page with WiFi on and joined to a home network. */
    private void start(boolean locationOn, String... networks) {
        // Set on the application before the slider starts, so the page's canStartScan sees them
        // from the first click.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(locationOn);
        wifi.setWifiEnabled(true);
        // The phone starts joined to "Home" with network id 3, so isConnectedToWifi is true and
        // isOnCodemasterNetwork is false until a test joins the device network.
        joinNetwork("\"Home\"");
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : networks) {
            ScanResult result = new ScanResult();
            // Scan results hold bare names, while the WifiInfo SSIDs set through joinNetwork are
            // quoted, as they are on a device.
            result.SSID = ssid;
            results.add(result);
        }
        shadowOf(wifi).setScanResults(results);
        activity = SetupSliderActivityTest.start("accesspoint");
        page = (WifiFragment) activity.pagerAdapter.getFragment(0);
    }

    private void joinNetwork(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Any id other than -1 counts as connected.
        shadowOf(info).setNetworkId(3);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scans, picks the first device network and returns the key dialog. */
    private AlertDialog pickDevice() {
        page.scanButton.performClick();
        // While a scan runs, the status shows scanning and the button is disabled, so a second
        // scan cannot be started.
        assertEquals(app.getString(R.string.scanning), page.status.getText().toString());
        assertFalse(page.scanButton.isEnabled());
        // The page lists its results only after main-looper time passes; these tests allow four
        // seconds.
        idle(4000);
        RadioGroup group = (RadioGroup) page.resultsLayout.getChildAt(0);
        // Only networks named like the device are listed; the first test has "Home" in the scan
        // results as well and still finds a single child.
        assertEquals(1, group.getChildCount());
        group.getChildAt(0).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void connect(AlertDialog dialog, String key) {
        ((EditText) shadowOf(dialog).getView()).setText(key);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void scanPickKeyAndConnectOpenTheDeviceSetupSite() {
        start(true, "Home", "CodemasterPlus-42");
        connect(pickDevice(), "12345");

        // The key is saved under the device network's name in the "wepkeys" JSON string of the
        // CodemasterPlus preferences, the same format that the prefill test writes.
        assertTrue(app.getSharedPreferences("CodemasterPlus", 0).getString("wepkeys", "").contains("12345"));
        WifiConfiguration added = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
        // Both the SSID and the first WEP key are stored in quotes; for example, 12345 becomes
        // "\"12345\"".
        assertEquals("\"CodemasterPlus-42\"", added.SSID);
        assertEquals("\"12345\"", added.wepKeys[0]);
        joinNetwork("\"CodemasterPlus-42\"");
        // Joining the device network and waiting out connectToNetwork's five-second delay lets the
        // delayed check open the setup site.
        idle(5000);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Webpage.class.getName(), started.getComponent().getClassName());
        assertEquals("http://setup.example", started.getStringExtra("url"));
        assertFalse(started.getBooleanExtra("isHotspotMode", true));
    }

    @Test
    @Config(shadows = NoSavedNetworks.class)
    public void aMissingSavedNetworkListStillConnects() {
        start(true, "CodemasterPlus-42");
        connect(pickDevice(), "12345");

        // Even with no saved-network list, a configuration with the key is added and enabled.
        assertEquals("\"12345\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).wepKeys[0]);
    }

    @Test
    public void aSavedKeyIsPrefilledAndARefusedNetworkLeadsToManualConnection() {
        start(true, "CodemasterPlus-42");
        // The key is stored after start yet still appears in the dialog, so the saved keys are
        // read when a network is picked.
        app.getSharedPreferences("CodemasterPlus", 0).edit().putString("wepkeys", "{\"CodemasterPlus-42\":\"54321\"}").commit();
        // setAddNetworkFailure makes addNetwork refuse the configuration, which sends the page to
        // manual connection.
        shadowOf(wifi).setAddNetworkFailure();
        AlertDialog dialog = pickDevice();
        assertEquals("54321", ((EditText) shadowOf(dialog).getView()).getText().toString());

        connect(dialog, "54321");

        assertEquals(app.getString(R.string.manual_wifi_connection), page.status.getText().toString());
        assertEquals(app.getString(R.string.retry), ((Button) page.resultsLayout.getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.continue_setup), ((Button) page.resultsLayout.getChildAt(1)).getText().toString());
    }

    @Test
    public void noDeviceNetworkShowsTheNotFoundText() {
        start(true, "Home");
        page.scanButton.performClick();
        idle(4000);

        // With no device network found, the results hold one text view with the not-found message,
        // and the scan button is usable again.
        assertEquals(app.getString(R.string.CodemasterPlus_not_found), ((TextView) page.resultsLayout.getChildAt(0)).getText().toString());
        assertTrue(page.scanButton.isEnabled());
    }

    @Test
    public void aRefusedScanShowsTheScanLimit() {
        start(true, "CodemasterPlus-42");
        // A refused startScan shows the scan-limit text instead of results.
        shadowOf(wifi).setStartScanSucceeds(false);
        page.scanButton.performClick();
        idle(4000);

        assertEquals(app.getString(R.string.wifi_scan_limit), page.status.getText().toString());
        assertTrue(page.scanButton.isEnabled());
    }

    @Test
    @Config(shadows = ToastWithView.class)
    public void wifiOffShowsTheHintAndRefreshes() {
        start(true);
        // WiFi is turned off after the page has opened, so the scan click itself must notice it.
        wifi.setWifiEnabled(false);
        page.scanButton.performClick();

        assertEquals(app.getString(R.string.enable_wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.enable_wifi), page.status.getText().toString());
        assertTrue(page.scanButton.isEnabled());
    }

    @Test
    public void locationOffStartsTheResolutionWhoseResultRefreshesThePage() {
        start(false);
        page.scanButton.performClick();
        // idle(0) runs the work the click posted; with location off, the page ends in manual
        // connection.
        idle(0);
        assertEquals(app.getString(R.string.manual_wifi_connection), page.status.getText().toString());

        // After Retry is clicked, the activity has started the location resolution with request
        // code 1000.
        page.resultsLayout.getChildAt(0).performClick();
        idle(0);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(1000, request.requestCode);

        // A new scan click with location still off brings back the two buttons, so the result
        // refresh below has something to clear.
        page.scanButton.performClick();
        idle(0);
        assertEquals(2, page.resultsLayout.getChildCount());
        // A result with request code 1000 reaches SetupSliderActivity.onActivityResult, whose call
        // to refreshState empties the results.
        shadowOf(activity).callOnActivityResult(1000, 0, null);
        assertEquals(0, page.resultsLayout.getChildCount());
    }
}
