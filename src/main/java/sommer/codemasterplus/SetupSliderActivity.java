/*
 * Builds the setup pager from the launching intent's "mode" extra and routes Back, Next and page
 * changes to listeners that each hold this activity. Those listeners call back into
 * updateNavigation, showMessage and openWebpage, and they reach the pages through pagerAdapter and
 * viewHolder. The page list is fixed in onCreate before the adapter is attached, and swiping is
 * turned off, so the pager moves only when code sets its current item.
 */
package sommer.codemasterplus;

import app.setup.BackClickListener;
import app.setup.NextClickListener;
import app.setup.SliderPageChangeListener;
import app.setup.views.SetupViewHolder;
import app.setup.wifi.AccessPointFragment;
import app.setup.wifi.HotspotFragment;
import app.setup.wifi.TetherFragment;
import app.setup.wifi.WifiFragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The setup slider: the pages of the mode given in the "mode" extra, moved through with Back and
 * Next.
 */
public class SetupSliderActivity extends FragmentActivity {
    public SetupViewHolder viewHolder;
    public PagerAdapter pagerAdapter;

    public static class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the page instances in order; the index in this list is the position used by
         * getItem, getFragment and the counter. It is filled in onCreate before setAdapter, and
         * the adapter is not told about later changes.
         */
        public final List<Fragment> fragments = new ArrayList<>();

        public PagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the list's own instance, which onActivityResult and the tests use to reach a
         * page's fields; that page's view exists only once the pager has created it.
         */
        public Fragment getFragment(int pos) {
            return fragments.get(pos);
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_slider);
        viewHolder = new SetupViewHolder(findViewById(R.id.root),
                findViewById(R.id.backButton),
                findViewById(R.id.nextButton),
                findViewById(R.id.divider),
                findViewById(R.id.image),
                findViewById(R.id.buttonBar),
                findViewById(R.id.counter),
                findViewById(R.id.spinnerBox),
                findViewById(R.id.pager));

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // Only the exact string "accesspoint" gives the single WiFi page. Any other value, or no
        // extra at all, gives the three hotspot pages, because equals with a null extra is false.
        if ("accesspoint".equals(getIntent().getStringExtra("mode"))) {
            pagerAdapter.fragments.add(new WifiFragment());
        } else {
            pagerAdapter.fragments.add(new TetherFragment());
            pagerAdapter.fragments.add(new HotspotFragment());
            pagerAdapter.fragments.add(new AccessPointFragment());
        }
        viewHolder.pager.setAdapter(pagerAdapter);

        // Pages change only through Back and Next, so a swipe can't pass Next's hotspot check.
        viewHolder.pager.setPagingEnabled(false);
        viewHolder.backButton.setOnClickListener(new BackClickListener(this));
        viewHolder.nextButton.setOnClickListener(new NextClickListener(this));
        SliderPageChangeListener pageChangeListener = new SliderPageChangeListener(this);
        viewHolder.pager.addOnPageChangeListener(pageChangeListener);
        // The pager makes the pages' views when it first lays out, so the first page is shown
        // as selected after that.
        viewHolder.pager.post(() -> pageChangeListener.onPageSelected(0));
    }

    public void updateNavigation(int pos) {
        ((TextView) findViewById(R.id.counter)).setText((pos + 1) + "/" + pagerAdapter.fragments.size());
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void openWebpage(String url, boolean isHotspotMode) {
        Intent intent = new Intent(this, Webpage.class);
        intent.putExtra("url", url);
        // Webpage reads these two extras; the tests show that the WiFi page passes false and the
        // hotspot pages pass true.
        intent.putExtra("isHotspotMode", isHotspotMode);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location settings resolution started by the WiFi page returns here.
        if (requestCode == 1000) {
            ((WifiFragment) pagerAdapter.getFragment(viewHolder.pager.getCurrentItem())).refreshState();
        }
    }
}
