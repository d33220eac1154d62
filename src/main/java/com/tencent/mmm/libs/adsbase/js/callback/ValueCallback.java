/*
 * Callback that receives a single string value.
 */
package com.tencent.mmm.libs.adsbase.js.callback;

public abstract interface ValueCallback
{
  public abstract void onValue(String value);
}
