/*
 * Runnable that delivers one key and value to one listener when run. CallbackDispatcher uses it
 * for delivery off the main thread, and any exception the listener throws is ignored.
 */
package com.tencent.mmm.libs.adsbase.js.dispatch;

import com.tencent.mmm.libs.adsbase.js.callback.PairCallback;

class NotifyTask implements Runnable
{
  final CallbackDispatcher dispatcher;
  final String key;
  final PairCallback listener;
  final String value;

  NotifyTask(CallbackDispatcher dispatcher, PairCallback listener, String key, String value)
  {
    this.dispatcher = dispatcher;
    this.listener = listener;
    this.key = key;
    this.value = value;
  }

  @Override
  public void run()
  {
    try {
      this.listener.onResult(this.key, this.value);
    } catch (Throwable ignored) {
    }
  }
}
