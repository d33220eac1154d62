/*
 * Turns a bridge request JSON into a JsAdaptiveRequestInfo and asks the JsBridge to open a window
 * with it. Cached URL and script content, when given, are first stored in UrlCache and ScriptCache
 * under the target url. Panel sizes are computed from screen metrics and optional fixed
 * dimensions, and explicit values can replace them. The CallResult from openWindow decides the
 * errorJson code.
 */
package com.tencent.mmm.libs.adsbase.js.bridge.action;

import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.preload.ScriptCache;
import com.tencent.mmm.libs.adsbase.js.preload.UrlCache;
import com.tencent.mmm.libs.adsbase.js.bridge.JsAdaptiveRequestInfo;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.DisplayUtils;

import org.json.JSONObject;

public final class OpenPanelAction extends TemplateRenderer {
  @Override
  protected JSONObject buildJson(JsBridge js, BridgeHost host, JSONObject json) {
    JSONObject jsonErr = null;
    try {
      if (js == null) {
        return errorJson(3);
      }
      // Density scales the 20 and 40 margins below into pixels.
      int screenWidth = DisplayUtils.getInstance(js.getContext()).getWidth();
      int screenHeight = DisplayUtils.getInstance(js.getContext()).getHeight();
      float density = DisplayUtils.getInstance(js.getContext()).getDensity();
      String url = JsonUtils.getString(json, "", null);
      if (url == null) {
        return errorJson(3);
      }
      // 底层服务
      JSONObject jsonSup = JsonUtils.getJsonObject(json, "", null);
      String urlCache = JsonUtils.getString(jsonSup, "", null);
      String scriptCache = JsonUtils.getString(jsonSup, "", null);
      String appKey = JsonUtils.getString(jsonSup, "", null);
      String sourceUrl = JsonUtils.getString(jsonSup, "", null);
      String postData = JsonUtils.getString(json, "", null);
      // Failures here are swallowed so a failed cache store does not stop the window from opening.
      try {
        if (urlCache != null) {
          UrlCache.getInstance().store(url, urlCache);
        }
        if (scriptCache != null) {
          ScriptCache.getInstance().store(url, scriptCache);
        }
      } catch (Throwable e) {
      }
      // 基本信息
      int mode = JsonUtils.getInt(json, "", 0);
      JSONObject jsonDim = JsonUtils.getJsonObject(json, "", null);
      // -9999 is the fallback when no fixed size is given; any value of zero or less selects the
      // wider default margin below.
      int fixWidth = JsonUtils.getInt(jsonDim, "", -9999);
      int fixHeight = JsonUtils.getInt(jsonDim, "", -9999);
      // With a positive fixed height the landscape size is screen height minus that height minus
      // 20 times density; otherwise it is screen height minus 40 times density. For example, 1920
      // high, density 3 and fixed height 600 give 1920 - 600 - 60 = 1260.
      int landscapeSize = fixHeight > 0 ? (int) (screenHeight - fixHeight - 20 * density)
          : (int) (screenHeight - 40 * density);
      int portraitSize = fixWidth > 0 ? (int) (screenWidth - fixWidth - 20 * density)
          : (int) (screenWidth - 40 * density);
      // Explicit sizes in the dimension object replace the computed ones, which act only as
      // fallbacks.
      portraitSize = JsonUtils.getInt(jsonDim, "", portraitSize);
      landscapeSize = JsonUtils.getInt(jsonDim, "", landscapeSize);
      final int state = JsonUtils.getInt(jsonDim, "", 0);
      // Full screen is set only when this field is present and equals 0; the fallback 1 means not
      // full screen.
      boolean isFullScreen = JsonUtils.getInt(jsonDim, "", 1) == 0;
      double widthRatio = JsonUtils.getDouble(jsonDim, "", 0.0);
      double heightRatio = JsonUtils.getDouble(jsonDim, "", 0.0);
      // 组合请求对象
      JsAdaptiveRequestInfo requestInfo = new JsAdaptiveRequestInfo(js.getPageType(), js.getPid());
      requestInfo.setAppKey(appKey);
      requestInfo.setSourceUrl(sourceUrl);
      requestInfo.setUrl(url);
      requestInfo.setMode(mode);
      requestInfo.setFixedWidth(fixWidth);
      requestInfo.setFixedHeight(fixHeight);
      requestInfo.setPortraitSize(portraitSize);
      requestInfo.setLandscapeSize(landscapeSize);
      requestInfo.setWidthRatio(widthRatio);
      requestInfo.setHeightRatio(heightRatio);
      requestInfo.setState(state);
      requestInfo.setPostData(postData);
      requestInfo.setFullScreen(isFullScreen);
      // 回调处理
      CallResult status = js.openWindow(requestInfo);
      // A null status throws inside the switch and is caught below, where jsonErr is still null,
      // so the method returns null.
      switch (status) {
        case UnSupport:
          return errorJson(4);
        case Success:
          return errorJson(0);
        default:
          return errorJson(3);
      }
    } catch (Throwable ex) {
      return jsonErr;
    }
  }
}
