/*
 * Tests Webpage, the screen that shows the device's setup site, by starting it with the url and
 * isHotspotMode extras. Outside hotspot mode it waits for a WiFi network callback before loading;
 * in hotspot mode it loads at once. The helpers fire that callback, advance the main looper by a
 * given time, and read the WebView's client and the loading overlay text.
 */
package sommer.codemasterplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class WebpageTest {
    /**
     * The shadow WebView only records the URLs it is asked to load, so any address will do.
     */
    private static final String URL = "http://setup.example";

    private static ActivityController<Webpage> controller(boolean isHotspotMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webpage.class)
                .putExtra("url", URL).putExtra("isHotspotMode", isHotspotMode);
        return Robolectric.buildActivity(Webpage.class, intent).setup();
    }

    private static Webpage open(boolean isHotspotMode) {
        return controller(isHotspotMode).get();
    }

    /** Tells the page, as the system does on its connectivity thread, that WiFi is up. */
    private static Network wifiAvailable(Webpage webpage) throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) webpage.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Takes a registered network callback, relying on Webpage having registered one while it
        // started.
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        Network network = ShadowNetwork.newInstance(7);
        RuntimeException[] failure = new RuntimeException[1];
        // onAvailable runs on a new thread, as it does off the main thread on a device, so the
        // page must hand its view work over to the main looper.
        Thread thread = new Thread(() -> {
            try {
                callback.onAvailable(network);
            } catch (RuntimeException e) {
                failure[0] = e;
            }
        });
        thread.start();
        thread.join();
        // An exception on that thread would otherwise be lost, so it is carried back and rethrown
        // here to fail the test.
        if (failure[0] != null) throw failure[0];
        // idle(0) runs whatever the callback posted to the main looper without moving the clock
        // forward.
        idle(0);
        return network;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static WebViewClient client(Webpage webpage) {
        return shadowOf(webpage.mWebView).getWebViewClient();
    }

    private static String overlayText(Webpage webpage) {
        return ((TextView) webpage.findViewById(R.id.lblLoading)).getText().toString();
    }

    @Test
    public void aWifiNetworkBecomingAvailableLoadsThePage() throws InterruptedException {
        Webpage webpage = open(false);
        assertNull(shadowOf(webpage.mWebView).getLastLoadedUrl());

        Network network = wifiAvailable(webpage);
        // The page binds the whole process to the reported network and shows the loading text at
        // once; the load itself comes only after a further second of main-looper time.
        assertEquals(network, ((ConnectivityManager) webpage.getSystemService(Context.CONNECTIVITY_SERVICE)).getBoundNetworkForProcess());
        assertEquals(webpage.getString(R.string.loading_webpage), overlayText(webpage));
        idle(1000);

        assertEquals(URL, shadowOf(webpage.mWebView).getLastLoadedUrl());
    }

    @Test
    public void theWifiRequestOutlastsLeavingAndComingBack() throws InterruptedException {
        ActivityController<Webpage> controller = controller(false);
        // Leaving and coming back must keep the network callback registered, so an onAvailable
        // delivered after the resume still loads the page.
        controller.pause().stop().restart().start().resume();

        wifiAvailable(controller.get());
        idle(1000);

        assertEquals(URL, shadowOf(controller.get().mWebView).getLastLoadedUrl());
    }

    @Test
    public void aRecreatedPageKeepsScriptsAndItsClient() {
        // recreate destroys the activity and builds a new one, whose WebView must again have
        // JavaScript on and a PageViewClient.
        ActivityController<Webpage> controller = controller(true).recreate();

        assertTrue(controller.get().mWebView.getSettings().getJavaScriptEnabled());
        assertTrue(client(controller.get()) instanceof Webpage.PageViewClient);
    }

    @Test
    public void inHotspotModeThePageLoadsAtOnceAndShowsWhenItsSiteIsUp() {
        Webpage webpage = open(true);
        assertEquals(URL, shadowOf(webpage.mWebView).getLastLoadedUrl());

        // A finished load of a URL under the site, here index.html#/setup, counts as the site
        // being up; one second later the WebView shows and the spinner hides.
        client(webpage).onPageFinished(webpage.mWebView, URL + "/index.html#/setup");
        idle(1000);

        assertEquals(View.VISIBLE, webpage.mWebView.getVisibility());
        assertEquals(View.GONE, webpage.findViewById(R.id.rlLoadingSpinner).getVisibility());
    }

    @Test
    public void theFirstErrorReloadsAndLaterOnesOfferTheBrowser() {
        Webpage webpage = open(true);
        WebView view = webpage.mWebView;
        client(webpage).onReceivedError(view, -2, "host lookup", URL);
        assertTrue(overlayText(webpage).startsWith("errorCode: -2"));
        assertEquals(View.GONE, webpage.mTryInBrowser.getVisibility());
        // Loading about:blank first means the next assertion passes only if the page reloads the
        // URL within three seconds.
        view.loadUrl("about:blank");
        idle(3000);
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());

        // The second error does not reload; it shows the try-in-browser button and hides the
        // progress bar.
        client(webpage).onReceivedError(view, -2, "host lookup", URL);
        assertEquals(View.VISIBLE, webpage.mTryInBrowser.getVisibility());
        assertEquals(View.GONE, webpage.findViewById(R.id.prgLoading).getVisibility());
        webpage.mTryInBrowser.performClick();

        Intent started = shadowOf(webpage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(URL, started.getDataString());
    }

    @Test
    public void gtaLinksAreDownloadedAndOtherLinksLoad() {
        Webpage webpage = open(true);
        DownloadManager downloads = (DownloadManager) webpage.getSystemService(Context.DOWNLOAD_SERVICE);

        // A .gta link is taken over and queued with DownloadManager; any other link is also taken
        // over but loaded in the WebView, which leaves the download count at one.
        assertTrue(client(webpage).shouldOverrideUrlLoading(webpage.mWebView, URL + "/files/program.gta"));
        assertEquals(URL + "/files/program.gta", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        assertTrue(client(webpage).shouldOverrideUrlLoading(webpage.mWebView, URL + "/help"));
        assertEquals(URL + "/help", shadowOf(webpage.mWebView).getLastLoadedUrl());
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(webpage.getString(R.string.loading_webpage), overlayText(webpage));
    }
}
