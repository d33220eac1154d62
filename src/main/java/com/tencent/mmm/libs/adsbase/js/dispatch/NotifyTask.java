package com.tencent.mmm.libs.adsbase.js.dispatch;

import com.tencent.mmm.libs.adsbase.js.callback.PairCallback;

class NotifyTask implements Runnable
{
  final CallbackDispatcher dispatcher;
  final String key;
  final PairCallback listener;
  final String value;

  NotifyTask(CallbackDispatcher paramCallbackDispatcher, PairCallback paramPairCallback, String paramString1, String paramString2)
  {
    this.dispatcher = paramCallbackDispatcher;
    this.listener = paramPairCallback;
    this.key = paramString1;
    this.value = paramString2;
  }

  @Override
  public void run()
  {
    try {
      this.listener.onResult(this.key, this.value);
    } catch (Throwable localThrowable) {
    }
  }
}
