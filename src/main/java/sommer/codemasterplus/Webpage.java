/*
 * Shows a web page in a WebView, with a loading overlay, on a screen whose address comes from the
 * "url" intent extra. In hotspot mode the page loads at once; otherwise the screen requests a
 * Wi-Fi network, and when one is available it binds the process to that network and schedules a
 * reload after 1000 ms. PageViewClient drives the overlay. A failed load blanks the page, shows
 * the error details and retries once after 3000 ms; later failures offer the try-in-browser button
 * instead. Links ending in ".gta" go to DownloadManager, and other links load in the same view.
 * WebView state is saved and restored so a recreated screen skips the first load.
 */
package sommer.codemasterplus;

import app.setup.OpenInBrowserClickListener;
import app.setup.ReloadWebViewRunnable;
import app.setup.ReloadWebpageRunnable;
import app.setup.ShowWebpageRunnable;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Webpage extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public WebView mWebView;
    public Button mTryInBrowser;
    public ConnectivityManager mConnectivityManager;
    public ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Set once in onCreate, either from the intent or from the fixed default.
     */
    public String mURL;

    /**
     * Makes the overlay visible with either the spinner or the try-in-browser button, never both,
     * and replaces the label text. Nothing here hides the overlay again.
     */
    public static void setLoadingStatus(Webpage webpage, boolean showTryInBrowserButton, String text){
        ProgressBar loadingIndicator = webpage.findViewById(R.id.prgLoading);
        RelativeLayout rlLoadingSpinner = webpage.findViewById(R.id.rlLoadingSpinner);
        TextView lblErrorDescription = webpage.findViewById(R.id.lblLoading);

        if (showTryInBrowserButton) {
            loadingIndicator.setVisibility(View.GONE);
            webpage.mTryInBrowser.setVisibility(View.VISIBLE);
        } else {
            loadingIndicator.setVisibility(View.VISIBLE);
            webpage.mTryInBrowser.setVisibility(View.GONE);
        }

        lblErrorDescription.setText(text);

        rlLoadingSpinner.setVisibility(View.VISIBLE);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        mWebView = findViewById(R.id.webview);
        mTryInBrowser = findViewById(R.id.btnTryInBrowser);

        mConnectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);

        if (getIntent().getStringExtra("url") != null) {
            mURL = getIntent().getStringExtra("url");
        } else {
            // Default address when no url extra is given
            mURL = "http://device.example";
        }

        // A missing extra counts as false, so the Wi-Fi request path is the default.
        boolean mIsHotspotMode = getIntent().getBooleanExtra("isHotspotMode", false);
        mTryInBrowser.setOnClickListener(new OpenInBrowserClickListener(this));


        Log.e("mURL", mURL);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With this client, every link the page follows passes through
        // PageViewClient.shouldOverrideUrlLoading.
        mWebView.setWebViewClient(new PageViewClient());

        // A restored activity gets its page back from onRestoreInstanceState, so the cache clear
        // and first load run only on a fresh start.
        if (savedInstanceState == null) {
            mWebView.clearCache(true);

            if (mIsHotspotMode) {
                mWebView.loadUrl(mURL);
            } else {
                // Limiting the request to Wi-Fi transport means onAvailable fires only for a Wi-Fi
                // network.
                NetworkRequest req = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build();

                mNetworkCallback = new ReloadTask() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        try {
                            // Removing the callback first stops it from running again for this
                            // request. An exception here is ignored so that binding and reloading
                            // still go ahead.
                            mConnectivityManager.unregisterNetworkCallback(this);
                        }catch(Exception ignored){}

                        // Binding to null drops any earlier process binding before the new network
                        // is bound. After that, the process's traffic, including the WebView's,
                        // uses this Wi-Fi network.
                        mConnectivityManager.bindProcessToNetwork(null);
                        mConnectivityManager.bindProcessToNetwork(network);


                        // This callback runs on the connectivity thread, so the overlay is shown
                        // on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingStatus(Webpage.this, false, getString(R.string.loading_webpage));
                            }
                        });

                        // postDelayed on the view runs the runnable on the UI thread 1000 ms
                        // later, and the callback itself is handed to it.
                        mWebView.postDelayed(new ReloadWebpageRunnable(this), 1000);
                    }


                };


                // The request stays active until the callback is unregistered, either in
                // onAvailable or in onDestroy.
                mConnectivityManager.requestNetwork(req, mNetworkCallback);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The request stays while the screen is paused, so the page still loads when the user
        // comes back. Unregistering can throw when the callback is null in hotspot mode, was never
        // registered after a restore, or was already removed in onAvailable.
        try{
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }catch(Exception ignored){}
    }

    public class ReloadTask extends ConnectivityManager.NetworkCallback {
        public final Webpage outer = Webpage.this;
    }

    public class PageViewClient extends WebViewClient {
        public final Webpage outer = Webpage.this;

        /**
         * Starting at 1 makes the first error the retry case. First error: spinner shown, retry
         * after 3000 ms, count becomes 2. Second error: button shown. The count is never reset, so
         * every later error also shows the button.
         */
        public int errorCount = 1;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Stops the failing load and replaces the view's content with an empty HTML document
            // while the overlay shows the details.
            view.stopLoading();
            view.loadData("<html><head></head><body></body></html>", "text/html", "utf-8");

            Log.e("errorCode", String.valueOf(errorCode));
            Log.e("description", description);
            Log.e("failingUrl", failingUrl);

            if (errorCount == 1) {
                setLoadingStatus(Webpage.this, false, "errorCode: " + errorCode + "\nDescription: " + description + "\nfailingUrl: " + failingUrl);
                new Handler().postDelayed(new ReloadWebViewRunnable(this), 3000);
            } else {
                setLoadingStatus(Webpage.this, true, "errorCode: " + errorCode + "\nDescription: " + description + "\nfailingUrl: " + failingUrl);
            }

            errorCount++;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("url", url);

            // Only a finished URL containing "index.html#" schedules ShowWebpageRunnable 1000 ms
            // later. Any other finished page leaves the overlay as it was last set.
            if (url.contains("index.html#")) {
                new Handler().postDelayed(new ShowWebpageRunnable(this), 1000);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("url", url);
            // Each ".gta" link is saved under the same file name in the public Downloads folder,
            // and the current page stays as it is. Any failure, such as a URL the request rejects,
            // is shown as a toast with the exception message.
            if (url.endsWith(".gta")) {
                try {
                    Uri uri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);

                    request.setDescription("CodemasterPlus .gta file");
                    request.setTitle("CodemasterPlus.gta");
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "CodemasterPlus.gta");

                    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                    manager.enqueue(request);
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                // Any other link shows the loading overlay and is loaded in this same WebView
                // instead of another app.
                setLoadingStatus(Webpage.this, false, getString(R.string.loading_webpage));

                view.loadUrl(url);
            }

            // Returning true tells the WebView the app handled the URL itself, in both branches.
            return true;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the back-forward list saved by onSaveInstanceState. Since onCreate skips its
        // load when the bundle is not null, this is what fills the page after recreation.
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mWebView.saveState(outState);
    }
}
