/*
 * Entry point that starts a PreloadTask on SafeExecutor; any null argument makes it a no-op, and
 * posting errors are swallowed.
 */
package com.tencent.mmm.libs.adsbase.js.preload;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.mmm.libs.core.SafeExecutor;

public class Preloader
{
  public static void preload(Context context, WebView view, String url)
  {
    if ((context == null) || (view == null) || (url == null)) return;
    try {
      SafeExecutor.post(new PreloadTask(context, url, view));
    } catch (Throwable ignored) {
    }
  }
}
