/*
 * Walks the three hotspot pages with Back and Next under a WifiManager shadow whose hotspot state
 * each test sets through a static flag. start is shared with the other test classes; it launches
 * the slider in a given mode through the full create, start and resume sequence.
 */
package sommer.codemasterplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.setup.wifi.AccessPointFragment;
import app.setup.wifi.HotspotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupSliderActivityTest.HotspotWifiManager.class)
public class SetupSliderActivityTest {
    /** The phone's hotspot state, read by the app through the hidden isWifiApEnabled(). */
    @Implements(WifiManager.class)
    public static class HotspotWifiManager extends ShadowWifiManager {
        /**
         * Static, so its value carries across tests; each test sets it before the slider reads the
         * state.
         */
        public static boolean hotspotOn;

        @Implementation
        protected int getWifiApState() {
            return hotspotOn ? 13 : 11;
        }
    }

    public static SetupSliderActivity start(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetupSliderActivity.class).putExtra("mode", mode);
        return Robolectric.buildActivity(SetupSliderActivity.class, intent).setup().get();
    }

    /**
     * Reads a page's hotspotStatus line; both HotspotFragment and AccessPointFragment have one.
     */
    private static String statusOf(View page) {
        return ((TextView) page.findViewById(R.id.hotspotStatus)).getText().toString();
    }

    @Test
    public void backAndNextMoveThroughTheHotspotPages() {
        HotspotWifiManager.hotspotOn = false;
        SetupSliderActivity activity = start("hotspot");
        Button back = activity.viewHolder.backButton;
        Button next = activity.viewHolder.nextButton;
        TextView counter = activity.findViewById(R.id.counter);
        assertEquals(activity.getString(R.string.close), back.getText().toString());
        assertEquals("1/3", counter.getText().toString());

        // Next is refused only while the hotspot is off on the first page; the later step from
        // page 1 to page 2 succeeds with the hotspot off again.
        next.performClick();
        assertEquals(activity.getString(R.string.hotspot_disabled), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.viewHolder.pager.getCurrentItem());

        HotspotWifiManager.hotspotOn = true;
        next.performClick();
        assertEquals(1, activity.viewHolder.pager.getCurrentItem());
        assertEquals("2/3", counter.getText().toString());
        assertEquals(activity.getString(R.string.previous), back.getText().toString());
        View hotspotPage = ((HotspotFragment) activity.pagerAdapter.getFragment(1)).rootView;
        // Each status matches the flag at the moment its page was reached: on here, and off on the
        // third page below.
        assertEquals(activity.getString(R.string.hotspot_on), statusOf(hotspotPage));

        HotspotWifiManager.hotspotOn = false;
        next.performClick();
        assertEquals(2, activity.viewHolder.pager.getCurrentItem());
        assertEquals("3/3", counter.getText().toString());
        // Next is hidden on the last page and shown again after Back.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(activity.getString(R.string.hotspot_off),
                statusOf(((AccessPointFragment) activity.pagerAdapter.getFragment(2)).rootView));

        back.performClick();
        assertEquals(1, activity.viewHolder.pager.getCurrentItem());
        assertEquals(View.VISIBLE, next.getVisibility());
        // On the first page Back finishes the activity, which matches its close label checked at
        // the start.
        back.performClick();
        assertFalse(activity.isFinishing());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
