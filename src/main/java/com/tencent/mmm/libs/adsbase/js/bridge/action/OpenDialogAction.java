package com.tencent.mmm.libs.adsbase.js.bridge.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mmm.libs.adsbase.download.image.ImageDownloader;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.preload.ScriptCache;
import com.tencent.mmm.libs.adsbase.js.preload.UrlCache;
import com.tencent.mmm.libs.adsbase.js.bridge.JsAdaptiveRequestInfo;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarData;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.net.download.listener.ImageListener;
import com.tencent.mmm.libs.common.app.AppUtils;
import com.tencent.mmm.libs.common.util.DisplayUtils;

import org.json.JSONObject;

public final class OpenDialogAction extends TemplateRenderer implements ImageListener {
  @Override
  protected JSONObject buildJson(JsBridge js, BridgeHost host, JSONObject json) {
    JSONObject jsonErr = null;
    try {
      if (js == null) {
        return errorJson(3);
      }
      Activity act = js.getActivity();
      if (act == null) {
        return errorJson(3);
      }
      context = act.getApplicationContext();
      if (context == null) {
        return errorJson(3);
      }
      // 获取屏幕尺寸
      int screenWidth = DisplayUtils.getInstance(act).getWidth();
      int screenHeight = DisplayUtils.getInstance(act).getHeight();
      float density = DisplayUtils.getInstance(act).getDensity();
      // 获取当前标识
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
      // 基本信息
      int mode = JsonUtils.getInt(json, "", 0);
      JSONObject jsonDim = JsonUtils.getJsonObject(json, "", null);
      int fixWidth = JsonUtils.getInt(jsonDim, "", -9999);
      int fixHeight = JsonUtils.getInt(jsonDim, "", -9999);
      int landscapeSize = fixHeight > 0 ? (int) (screenHeight - fixHeight - 20 * density)
          : (int) (screenHeight - 40 * density);
      int portraitSize = fixWidth > 0 ? (int) (screenWidth - fixWidth - 20 * density)
          : (int) (screenWidth - 40 * density);
      portraitSize = JsonUtils.getInt(jsonDim, "", portraitSize);
      landscapeSize = JsonUtils.getInt(jsonDim, "", landscapeSize);
      final int state = JsonUtils.getInt(jsonDim, "", 0);
      boolean isFullScreen = JsonUtils.getInt(jsonDim, "", 1) == 0;
      double widthRatio = JsonUtils.getDouble(jsonDim, "", 0.0);
      double heightRatio = JsonUtils.getDouble(jsonDim, "", 0.0);
      String postData = JsonUtils.getString(json, "", null);
      // 底层服务
      try {
        if (urlCache != null) {
          UrlCache.getInstance().store(url, urlCache);
        }
        if (scriptCache != null) {
          ScriptCache.getInstance().store(url, scriptCache);
        }
      } catch (Throwable e) {
      }
      // 标题控制
      final int titleType2 = JsonUtils.getInt(json, "", 0);
      int types = 0;
      String titles = null;
      JSONObject jsonTitle = JsonUtils.getJsonObject(json, "", null);
      if (jsonTitle != null) {
        types = JsonUtils.getInt(jsonTitle, "", 0);
        titles = JsonUtils.getString(jsonTitle, "", null);
      }
      // 图片下载
      int cacheImage = JsonUtils.getInt(json, "", 0);
      imageName = JsonUtils.getString(json, "", "");
      imageUrl = JsonUtils.getString(json, "", "");
      imagePath = url.toString();
      // 组合请求对象
      JsAdaptiveRequestInfo requestInfo = new JsAdaptiveRequestInfo(js.getPageType(), js.getPid());
      requestInfo.setAppKey(appKey);
      requestInfo.setSourceUrl(sourceUrl);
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
      if (titleType2 == 0)
        requestInfo.setUrl(url);
      else
        requestInfo.setRelativeUrl(url);
      if (types != 0) {
        TitleBarData ctrl = new TitleBarData();
        ctrl.title = titles;
        ctrl.visibilityFlags = types;
        requestInfo.setTitleBar(ctrl);
      }
      if (cacheImage == 1) {
        try {
          ImageDownloader.getInstance(context).addListener(this);
          ImageDownloader.getInstance(context).download(imageUrl);
        } catch (Exception e) {
        }
      }
      // 回调处理
      CallResult status = js.showDialog(requestInfo);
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

  @Override
  public void onLoadFailed(String _imageUrl) {
    if (imageUrl != null && imageUrl.equals(_imageUrl) && context != null) {
      ImageDownloader.getInstance(context).removeListener(this);
    }
  }

  @Override
  public void onLoadSuccess(String _imageUrl, Bitmap bitmap) {
    try {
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
