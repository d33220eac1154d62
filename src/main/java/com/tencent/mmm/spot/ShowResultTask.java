package com.tencent.mmm.spot;

class ShowResultTask implements Runnable
{
	final LoadAndShowTask task ;
	ShowResultTask(final LoadAndShowTask task)
	{
		this.task = task;
	}
	public void run()
	{
		task.spot.show();
	}
}
