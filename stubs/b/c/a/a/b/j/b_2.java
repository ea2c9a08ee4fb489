// Stand-in for Play services' API exception, carrying its Status.
package b.c.a.a.b.j;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception
{
	public final Status b;
	
	public b_2(Status status)
	{
		this.b = status;
	}
}
