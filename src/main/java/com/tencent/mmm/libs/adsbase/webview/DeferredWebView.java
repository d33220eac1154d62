package com.tencent.mmm.libs.adsbase.webview;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.callback.ValueCallback;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.refresh.header.OnRefreshListener;
import com.tencent.mmm.libs.adsbase.webview2.WebViewClientListener;
import com.tencent.mmm.libs.core.SafeExecutor;

/**
 * When mode bit 64 is set, loads are queued through SafeExecutor and run only once the load
 * checker reports ready, or at once when there is no checker. Otherwise every call goes straight
 * to the parent.
 */
public class DeferredWebView extends AdWebContainer {
   private boolean deferredLoad = false;

   public DeferredWebView(Context context, JsBridge bridge, JsRequestInfo requestInfo, ValueCallback callback, OnRefreshListener refreshListener, WebViewClientListener clientListener) {
      super(context, bridge, requestInfo, callback, refreshListener, clientListener);
      // The deferred flag is fixed in the constructor for the lifetime of the view.
      if((requestInfo.getMode() & 64) != 0) {
         this.deferredLoad = true;
      } else {
         this.deferredLoad = false;
      }

   }

   // Type 1 reloads, 2 loads a URL, 3 posts data to a URL.
   private void scheduleLoad(int type, String url, byte[] data) {
      // With no load checker the request is performed at once.
      if(this.webOptions.getLoadChecker() != null) {
         SafeExecutor.post(new LoadTask(this, url, type, data));
      } else {
         new DispatchRunnable(new LoadTask(this, url, type, data)).run();
      }

   }

   @Override
   protected void retryLoad() {
      if(!this.deferredLoad) {
         super.retryLoad();
      } else {
         // A retry in deferred mode takes the same deferred reload path, with the page shown again.
         this.hideError();
         this.reload();
      }
   }

   @Override
   public void loadUrl(String url) {
      if(!this.deferredLoad) {
         super.loadUrl(url);
      } else {
         // Recorded so that a deferred reload can replay this request. postData is cleared so a
         // later reload does not replay a GET as a POST.
         this.currentUrl = url;
         this.postData = null;
         this.loadMode = 2;
         this.scheduleLoad(2, url, (byte[])null);
      }
   }

   @Override
   public void postUrl(String url, byte[] data) {
      if(!this.deferredLoad) {
         super.postUrl(url, data);
      } else {
         this.currentUrl = url;
         this.postData = data;
         this.loadMode = 3;
         this.scheduleLoad(3, url, data);
      }
   }

   // The direct, non-deferred loads that the queued tasks end in.
   void reloadNow() {
      super.reload();
   }

   void loadUrlNow(String url) {
      super.loadUrl(url);
   }

   void postUrlNow(String url, byte[] data) {
      super.postUrl(url, data);
   }

   @Override
   public void reload() {
      if(!this.deferredLoad) {
         super.reload();
      } else {
         // A reload carries no URL. ReadyTask replays it from currentUrl and loadMode.
         this.scheduleLoad(1, null, null);
      }
   }
}
