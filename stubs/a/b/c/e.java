// Stand-in for the support library's compat activity: a plain Activity.
package a.b.c;

import android.app.Activity;

public class e extends Activity
{
}
