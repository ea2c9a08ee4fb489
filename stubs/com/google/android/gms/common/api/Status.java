// Stand-in for Play services' Status: a status code and an optional resolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class Status
{
	public final int c;
	public final PendingIntent e;
	
	public Status(int statusCode, PendingIntent resolution)
	{
		this.c = statusCode;
		this.e = resolution;
	}
	
	public boolean b()
	{
		return e != null;
	}
}
