// Stand-in for Play services' resolvable API exception: its Status holds the resolution.
package b.c.a.a.b.j;

import com.google.android.gms.common.api.Status;

public class h extends b_2
{
	public h(Status status)
	{
		super(status);
	}
}
