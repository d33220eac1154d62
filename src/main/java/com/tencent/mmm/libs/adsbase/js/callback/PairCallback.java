/*
 * Callback that receives a result as a key and a value string.
 */
package com.tencent.mmm.libs.adsbase.js.callback;

public abstract interface PairCallback
{
  public abstract void onResult(String key, String value);
}
