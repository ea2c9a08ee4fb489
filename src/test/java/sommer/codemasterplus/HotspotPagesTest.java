/*
 * Robolectric tests of the three hotspot pages. Each test starts the slider in hotspot mode,
 * supplies the neighbour table through the file named by IP_NEIGH_FILE, clicks a button, and then
 * checks the started intent or the latest toast.
 */
package sommer.codemasterplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.setup.wifi.AccessPointFragment;
import app.setup.wifi.TetherFragment;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The find-device button reads "ip neigh show" from src/test/bin/ip, which prints the file that
 * the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotPagesTest {
    /**
     * The table is written before moving to the third page, so the lookup reads it on the next
     * click; setCurrentItem works even though swiping is off.
     */
    private static AccessPointFragment findDevicePage(SetupSliderActivity activity, String neighbours) throws Exception {
        Files.write(Paths.get(System.getenv("IP_NEIGH_FILE")), neighbours.getBytes());
        activity.viewHolder.pager.setCurrentItem(2);
        return (AccessPointFragment) activity.pagerAdapter.getFragment(2);
    }

    @Test
    public void findDeviceOpensTheDevicePageInHotspotMode() throws Exception {
        SetupSliderActivity activity = SetupSliderActivityTest.start("hotspot");
        AccessPointFragment page = findDevicePage(activity,
                "192.168.43.1 dev wlan0 lladdr 3c:22:fb:00:00:01 REACHABLE\n"
                + "192.168.43.57 dev wlan0 lladdr 00:1E:C0:12:34:56 STALE\n");
        // First checks that the mode tab shows its text when clicked, before the lookup runs.
        page.rootView.findViewById(R.id.tab).performClick();
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.tabText).getVisibility());

        page.otherTab.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Webpage.class.getName(), started.getComponent().getClassName());
        // Of the two neighbours, the test expects .57 to be chosen and the .1 entry, which is
        // listed first, to be skipped.
        assertEquals("http://192.168.43.57", started.getStringExtra("url"));
        assertTrue(started.getBooleanExtra("isHotspotMode", false));
    }

    @Test
    public void findDeviceWithNoMatchingNeighbourShowsTheMessage() throws Exception {
        SetupSliderActivity activity = SetupSliderActivityTest.start("hotspot");
        // Each line is a case the lookup must reject: two addresses outside 192.168.43.x, a FAILED
        // entry, an entry sharing the hardware-address prefix of the .1 entry skipped in the first
        // test, and an INCOMPLETE entry with no hardware address.
        findDevicePage(activity,
                "10.0.0.7 dev wlan0 lladdr 00:21:e2:00:00:01 REACHABLE\n"
                + "192.168.20.7 dev wlan0 lladdr 00:21:e2:00:00:02 REACHABLE\n"
                + "192.168.43.8 dev wlan0 lladdr 00:21:e2:00:00:03 FAILED\n"
                + "192.168.43.9 dev wlan0 lladdr 3c:22:fb:00:00:04 REACHABLE\n"
                + "192.168.43.10 dev wlan0  INCOMPLETE\n").otherTab.performClick();

        assertEquals(activity.getString(R.string.hotspot_failed_retrieving_IP), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tetherButtonOpensTheTetheringScreen() {
        SetupSliderActivity activity = SetupSliderActivityTest.start("hotspot");
        ((TetherFragment) activity.pagerAdapter.getFragment(0)).rootView.findViewById(R.id.tetherButton).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.settings.TetherSettings", started.getComponent().getClassName());
        // Because the whole flag set is compared, NEW_TASK must be the only flag on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
