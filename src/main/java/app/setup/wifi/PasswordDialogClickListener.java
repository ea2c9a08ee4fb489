/*
 * When its radio option is checked, opens a password dialog for the network named by the group's
 * checked button. Saved keys are read from the wepkeys JSON string in the app's private
 * preferences into a map, which pre-fills the field when the SSID has an entry. The same map, SSID
 * and field go to WifiCredentialsDialogListener, which stores the typed key and connects when
 * Connect is pressed.
 */
package app.setup.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import sommer.codemasterplus.R;

public final class PasswordDialogClickListener implements View.OnClickListener
{
	public final WifiFragment fragment;
	public final RadioButton option;
	public final RadioGroup group;
	
	public PasswordDialogClickListener(WifiFragment fragment, RadioButton option, RadioGroup group)
	{
		this.fragment = fragment;
		this.option = option;
		this.group = group;
	}
	
	@Override
	public final void onClick(View view)
	{
		if (option.isChecked())
		{
			// on radio button clicked
			AlertDialog.Builder builder =
				new AlertDialog.Builder(fragment.getContext());

			SpannableString s = new SpannableString(fragment.getString(R.string.CodemasterPlus_password));
			s.setSpan(null, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setTitle(s);

			final EditText password = new EditText(fragment.getContext());
			// The field takes only digits, and at most 5 of them.
			password.setInputType(InputType.TYPE_CLASS_NUMBER);
			password.setTextColor(Color.BLACK);
			password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
			builder.setView(password);

			final HashMap wepKeys = new HashMap<String, Object>();
			SharedPreferences settings = fragment.getContext().getSharedPreferences("CodemasterPlus", Context.MODE_PRIVATE);
			// A missing preferences entry becomes an empty JSON object, so the map starts empty. A
			// parse error or a non-string value is logged, and the map keeps whatever was read
			// before it.
			if (settings != null)
				try
				{
					JSONObject keys = new JSONObject(settings.getString("wepkeys", new JSONObject().toString()));
					Iterator it = keys.keys();
					while (it.hasNext())
					{
						String key = (String) it.next();
						String value = (String) keys.get(key);
						wepKeys.put(key, value);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			// The SSID is the text of the group's checked button, looked up in the fragment's
			// rootView.
			RadioButton selectedRadioButton = fragment.rootView.findViewById(group.getCheckedRadioButtonId());
			final String ssid = selectedRadioButton.getText().toString();
			if (wepKeys.containsKey(ssid))
				password.setText((String) wepKeys.get(ssid));

			// Set up the buttons
			builder.setPositiveButton("Connect", new WifiCredentialsDialogListener(fragment, wepKeys, ssid, password));

			AlertDialog alertDialog = builder.create();
			alertDialog.show();

			// Layout params are applied after show(), giving the field 18dp side margins inside
			// the dialog.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(fragment.dp(18), 0, fragment.dp(18), 0);
			password.setLayoutParams(lp);
		}
	}
}
