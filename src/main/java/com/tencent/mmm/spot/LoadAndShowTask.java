package com.tencent.mmm.spot;

import android.os.Handler;
import android.os.Looper;

/**
 * create spot window, load image and show.
 *
 */
class LoadAndShowTask implements Runnable
{
	final SpotAdController spot;
	
	LoadAndShowTask(final SpotAdController spot)
	{
		this.spot = spot;
	}
	public void run()
	{
		spot.buildLayout();
		new Handler(Looper.getMainLooper()).post(new ShowResultTask(this));
	}
}
