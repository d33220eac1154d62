/*
 * Handles a page's request to open another page. buildJson reads the request JSON and caches any
 * supplied URL and script under the page key. It then builds a one-entry JsRequestList and asks
 * the bridge to start it, turning the bridge's CallResult into a response code through errorJson.
 * When the request asks for an image, the same instance registers itself as an ImageListener. The
 * fields set in buildJson are read by the listener callbacks afterwards, so buildJson must run
 * before either callback fires. A successful download adds a shortcut with that image.
 */
package com.tencent.mmm.libs.adsbase.js.bridge.action;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mmm.libs.adsbase.download.image.ImageDownloader;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.preload.ScriptCache;
import com.tencent.mmm.libs.adsbase.js.preload.UrlCache;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestList;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarData;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.net.download.listener.ImageListener;
import com.tencent.mmm.libs.common.app.AppUtils;

import org.json.JSONObject;

public final class OpenPageAction extends TemplateRenderer implements ImageListener {
  @Override
  protected JSONObject buildJson(JsBridge js, BridgeHost host, JSONObject json) {
    JSONObject jsonErr = null;
    try {
      if (js == null) {
        // The codes are 0 for Success, 4 for UnSupport, 2 for a missing page key and 3 for a
        // missing bridge, a missing context or any other bridge result.
        return errorJson(3);
      }
      // 获取当前标识
      String key = JsonUtils.getString(json, "", null);
      if (key == null) {
        return errorJson(2);
      }
      // Kept in a field because onLoadSuccess and onLoadFailed need it after this method has
      // returned.
      context = js.getContext();
      if (context == null) {
        return errorJson(3);
      }
      JSONObject jsonSup = JsonUtils.getJsonObject(json, "", null);
      String urlCache = JsonUtils.getString(jsonSup, "", null);
      String scriptCache = JsonUtils.getString(jsonSup, "", null);
      String appKey = JsonUtils.getString(jsonSup, "", null);
      String sourceUrl = JsonUtils.getString(jsonSup, "", null);
      // 获取基本信息
      int mode = JsonUtils.getInt(json, "", 0);
      JSONObject jsonDim = JsonUtils.getJsonObject(json, "", null);
      // Without the nested object, the state passed to the request stays 0.
      int status = jsonDim != null ? JsonUtils.getInt(jsonDim, "", 0) : 0;
      String cbkName = JsonUtils.getString(json, "", "");
      String postData = JsonUtils.getString(json, "", null);
      final int titleType2 = JsonUtils.getInt(json, "", 0);
      int types = 0;
      String titles = null;
      JSONObject jsonTitle = JsonUtils.getJsonObject(json, "", null);
      // Without a title object, types stays 0, and no title bar is attached below.
      if (jsonTitle != null) {
        types = JsonUtils.getInt(jsonTitle, "", 0);
        titles = JsonUtils.getString(jsonTitle, "", null);
      }
      int cacheImage = JsonUtils.getInt(json, "", 0);
      imageName = JsonUtils.getString(json, "", "");
      imageUrl = JsonUtils.getString(json, "", "");
      // The page key doubles as the shortcut path used in onLoadSuccess.
      imagePath = key.toString();
      // Errors from either cache are swallowed, so the page is still opened when caching fails.
      try {
        if (urlCache != null) {
          UrlCache.getInstance().store(key, urlCache);
        }
        if (scriptCache != null) {
          ScriptCache.getInstance().store(key, scriptCache);
        }
      } catch (Throwable e) {
      }
      // 开始请求对象
      JsRequestList requestList = new JsRequestList();
      JsRequestInfo requestInfo = new JsRequestInfo(js.getPageType(), js.getPid());
      requestInfo.setCallbackName(cbkName);
      requestInfo.setAppKey(appKey);
      requestInfo.setSourceUrl(sourceUrl);
      requestInfo.setMode(mode);
      requestInfo.setPostData(postData);
      requestInfo.setState(status);
      if (types != 0) {
        TitleBarData ctrl = new TitleBarData();
        ctrl.title = titles;
        ctrl.visibilityFlags = types;
        requestInfo.setTitleBar(ctrl);
      }
      // A flag of 0 passes the key as a full URL; any other value passes it as a relative URL.
      if (titleType2 == 0)
        requestInfo.setUrl(key);
      else
        requestInfo.setRelativeUrl(key);
      requestList.addItem(requestInfo);
      // Only the value 1 requests the image. The listener is added before the download starts, so
      // the result reaches this instance.
      if (cacheImage == 1) {
        try {
          ImageDownloader.getInstance(context).addListener(this);
          ImageDownloader.getInstance(context).download(imageUrl);
        } catch (Exception e) {
        }
      }
      // 回调处理
      CallResult status2 = js.startActivity(requestList);
      switch (status2) {
        case UnSupport:
          return errorJson(4);
        case Success:
          return errorJson(0);
        default:
          return errorJson(3);
      }
    } catch (Throwable ex) {
      // Any Throwable yields a null response rather than an error code.
      return jsonErr;
    }
  }

  @Override
  public void onLoadFailed(String _imageUrl) {
    // Only a failure for this instance's own URL unregisters it; failures for other URLs leave it
    // listening.
    if (imageUrl != null && imageUrl.equals(_imageUrl) && context != null) {
      ImageDownloader.getInstance(context).removeListener(this);
    }
  }

  @Override
  public void onLoadSuccess(String _imageUrl, Bitmap bitmap) {
    try {
      // The shortcut takes the request's image name and the page key as its path. The listener is
      // then removed, so later downloads do not add more shortcuts.
      if (imageUrl != null && context != null) {
        if (imageUrl.equals(_imageUrl)) {
          AppUtils.addShortcut(context, imageName, imagePath, bitmap);
          ImageDownloader.getInstance(context).removeListener(this);
        }
      }
    } catch (Throwable ex) {
    }
  }

  private Context context;
  private String imagePath;
  private String imageName;
  private String imageUrl;
}
