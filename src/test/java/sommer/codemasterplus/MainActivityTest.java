/*
 * Tests the start screen, mostly through its start button, and lowers Build.VERSION.SDK_INT by
 * reflection for the case below SDK 28. restoreSdk puts back the level this test instance read
 * when it was created, so a lowered level does not carry into later tests.
 */
package sommer.codemasterplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void startOpensTheSetupSliderInHotspotMode() {
        // At the runner's default SDK level the test expects hotspot mode even though the access
        // point button was the one chosen.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.accessPointButton.performClick();
        activity.findViewById(R.id.startButton).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupSliderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hotspot", started.getStringExtra("mode"));
    }

    @Test
    public void belowSdk28TheChosenModeIsStartedAndNoChoiceShowsAHint() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.startButton).performClick();
        assertEquals(activity.getString(R.string.pick_mode), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clicking hotspot and then access point checks that the second click deselects the first,
        // and that the following start uses the button still selected.
        activity.hotspotButton.performClick();
        activity.accessPointButton.performClick();
        assertTrue(activity.accessPointButton.isSelected());
        assertFalse(activity.hotspotButton.isSelected());
        activity.findViewById(R.id.startButton).performClick();
        assertEquals("accesspoint", shadowOf(activity).getNextStartedActivity().getStringExtra("mode"));

        // Switching back must change the mode of the next start, so the choice is not fixed by the
        // first start.
        activity.hotspotButton.performClick();
        activity.findViewById(R.id.startButton).performClick();
        assertEquals("hotspot", shadowOf(activity).getNextStartedActivity().getStringExtra("mode"));
    }
}
