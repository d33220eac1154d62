package com.tencent.mmm.spot;

class ShowResultTask implements Runnable
{
	final LoadAndShowTask task ;
	ShowResultTask(final LoadAndShowTask t)
	{
		task = t;
	}
	public void run()
	{
		task.spot.show();
	}
}
