/*
 * Runnable that fetches text for a URL off the caller's thread, optionally through KeyValueCache,
 * and reports the outcome to page scripts. run calls fetch, which fills content and returns a
 * status code. notifyResult then turns that code and the content into a javascript: call string
 * and hands it, keyed by pageUrl, to the CallbackDispatcher singleton. The constructor chosen
 * decides whether a fresh download is written back to the cache.
 */
package com.tencent.mmm.libs.adsbase.js.dispatch;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.jsbridge.cache.KeyValueCache;
import com.tencent.mmm.libs.net.report.ReportConfig;
import com.tencent.mmm.libs.core.network.loader.ContentLoader;

 /**
 *
 在线程中执行的请求任务
  */
public class FetchTask implements Runnable
{
  String content;
  Context context;
  String pageUrl;
  String jsFunction;
  String jsArgs;
  String url;
  long cacheTtl;
  /**
   * Only the constructor taking cacheTtl sets this to true; it controls writing to the cache, not
   * reading.
   */
  boolean cacheEnabled=false;
  /**
   * When true, the cache read is skipped, but a download is still stored if cacheEnabled is set.
   */
  boolean noCache = false;
  String tag = "";

  private int pid=0;

  public FetchTask(Context context, String pageUrl, String jsFunction, String url, String jsArgs, long cacheTtl, boolean noCache,String tag,int pid)
  {
    this.context = context;
    this.pageUrl = pageUrl;
    this.jsFunction = jsFunction;
    this.url = url;
    this.jsArgs = jsArgs;
    this.cacheTtl = cacheTtl;
    this.cacheEnabled = true;
    this.noCache = noCache;
    this.tag = tag;
    this.pid=pid;
  }

  public FetchTask(Context context, String pageUrl, String jsFunction, String url, String jsArgs, boolean noCache,String tag,int pid)
  {
    this.context = context;
    this.pageUrl = pageUrl;
    this.jsFunction = jsFunction;
    this.url = url;
    this.jsArgs = jsArgs;
    this.cacheEnabled = false;
    this.noCache = noCache;
    this.tag=tag;
    this.pid=pid;
  }

  /**
   * Returns 1 for a cache hit, 0 for a successful download and 2 when ContentLoader returns null;
   * in that last case content stays null.
   */
  protected int fetch()
  {
    if (!this.noCache) {
      String cs = KeyValueCache.getCachedString(this.context, this.url);
      if (cs != null) {
        this.content = cs;
        return 1;
      }
    }

    ReportConfig config = new ReportConfig();
    config.setTag(tag);
    config.setPid(pid);

    String result = ContentLoader.load(this.context, this.url,config);
    if (result != null) {
      if (this.cacheEnabled) {
        KeyValueCache.putCachedString(this.context, this.url, result, this.cacheTtl);
      }
      this.content = result;
      return 0;
    }

    return 2;
  }

  protected void notifyResult(int result)
  {
    try
    {
      // Without a function name there is nothing to call, so no result is dispatched.
      if (this.jsFunction != null) {
        if (this.content == null) this.content = "";
        // jsArgs is inserted as is, while url and content are escaped for single-quoted literals;
        // for example jsFunction cb, jsArgs 7, result 0 and url a'b give
        // javascript:cb(7,0,'a\'b','...').
        String str = String.format("javascript:%s(%s,%d,'%s','%s')", new Object[] { this.jsFunction, this.jsArgs, Integer.valueOf(result), escapeJsString(this.url), escapeJsString(this.content) });
        CallbackDispatcher.getInstance().onResult(this.pageUrl, str);
      }
    } catch (Throwable ignored) {
    }
  }

  private static String escapeJsString(String value)
  {
    // A null value becomes the text "null" here rather than failing.
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default:
          if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
            sb.append(String.format("\\u%04x", Integer.valueOf(c)));
          } else {
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }

  @Override
  public void run() {
    try {
      int result = fetch();
      notifyResult(result);
    }
    catch (Throwable ignored)
    {
    }
  }
}
