/*
 * Shows the two mode buttons and a start button; onClick keeps the mode buttons mutually exclusive
 * through their selected state. The start button's HotspotModeClickListener is handed this
 * activity and so can reach both buttons through the public fields.
 */
package sommer.codemasterplus;

import app.setup.HotspotModeClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The start screen: picks the setup mode and opens the setup slider.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    public Button hotspotButton;
    public Button accessPointButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hotspotButton = findViewById(R.id.hotspotButton);
        accessPointButton = findViewById(R.id.accessPointButton);
        hotspotButton.setOnClickListener(this);
        accessPointButton.setOnClickListener(this);
        findViewById(R.id.startButton).setOnClickListener(new HotspotModeClickListener(this));
    }

    /**
     * Selects the tapped mode button and deselects the other one.
     */
    @Override
    public void onClick(View view) {
        // Tapping the already selected button leaves it selected; any view other than these two
        // would deselect both.
        hotspotButton.setSelected(view == hotspotButton);
        accessPointButton.setSelected(view == accessPointButton);
    }
}
