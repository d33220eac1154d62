package com.tencent.mmm.libs.adsbase.webview;

import android.content.Context;
import android.view.View;

import com.tencent.mmm.libs.adsbase.js.base.api.Dispatcher;
import com.tencent.mmm.libs.adsbase.js.base.api.ResultFactory;
import com.tencent.mmm.libs.adsbase.refresh.header.PullToRefreshLayout;
import com.tencent.mmm.libs.adsbase.web.view.host.WebHost;

/**
 * Pull-to-refresh wrapper whose refreshable view is a BridgeWebView built from the constructor
 * arguments.
 */
public class ScrollWebView extends PullToRefreshLayout {
   public ScrollWebView(Context context, WebHost host, Dispatcher dispatcher, ResultFactory resultFactory) {
      super(context, host, dispatcher, resultFactory);
   }

   /**
    * Arguments of other types are ignored. Any expected type that is absent from args is passed on
    * as null.
    */
   protected BridgeWebView createWebView(Context context, Object... args) {
      ResultFactory resultFactory = null;
      WebHost host = null;
      Dispatcher dispatcher = null;

      // Pick the last argument of each expected type.
      for(Object arg : args) {
         // One argument implementing several of these types fills every matching slot.
         WebHost nextHost = host;
         if(arg instanceof WebHost) {
            nextHost = (WebHost)arg;
         }

         Dispatcher nextDispatcher = dispatcher;
         if(arg instanceof Dispatcher) {
            nextDispatcher = (Dispatcher)arg;
         }

         ResultFactory nextResultFactory = resultFactory;
         if(arg instanceof ResultFactory) {
            nextResultFactory = (ResultFactory)arg;
         }

         dispatcher = nextDispatcher;
         host = nextHost;
         resultFactory = nextResultFactory;
      }

      return new BridgeWebView(context, host, dispatcher, resultFactory);
   }

   @Override
   protected boolean isReadyToPull() {
      // Pulling is allowed only while the page is scrolled to the very top. The cast relies on
      // createRefreshableView having built a BridgeWebView.
      return ((BridgeWebView)this.refreshableView).getScrollY() == 0;
   }

   @Override
   protected View createRefreshableView(Context context, Object[] args) {
      return this.createWebView(context, args);
   }
}
