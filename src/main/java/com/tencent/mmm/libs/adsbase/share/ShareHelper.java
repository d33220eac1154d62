/*
 * Starts WeChat shares for an ad download item. share checks WeChat availability for the request
 * code, then either sends a link at once or registers the item with ShareManager and starts an
 * image download. ShareManager later passes the result back to shareImage or shareImageByWeChat.
 * Each send path then calls reportShared, which shows the item's shared tip and runs a task of
 * type 90 with the config cached under the ad id. An IllegalArgumentException from a send skips
 * that report.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mmm.libs.adsbase.download.image.ImageDownloader;
import com.tencent.mmm.libs.adsbase.wechatshare.WeChatShare;
import com.tencent.mmm.libs.adsbase.wechatshare.image.BitmapCompressor;
import com.tencent.mmm.libs.adsbase.task.TaskLauncher;

public class ShareHelper {
   static void shareLink(Context context, int requestCode, AppDownloadInfo item) {
      try {
         WeChatShare.shareText(context, item.adId, item.appId, item.linkUrl, requestCode);
         reportShared(context, item);
      } catch (IllegalArgumentException ignored) {
      }

   }

   static void shareImage(Context context, int requestCode, AppDownloadInfo item, Bitmap image) {
      try {
         // The request code is appended to the link as an extra query parameter, so linkUrl must
         // already carry a query string for the ampersand to join it. The bitmap is reduced to
         // thumbnail data.
         WeChatShare.shareWebpage(context, item.adId, item.appId, item.title, item.description, item.linkUrl + "&sh" + "cn=" + requestCode, BitmapCompressor.toThumbData(image), requestCode);
         reportShared(context, item);
      } catch (IllegalArgumentException ignored) {
      }

   }

   private static void reportShared(Context context, AppDownloadInfo item) {
      try {
         ToastHelper.showBottom(context, item.sharedTip);
         // loadConfig returns null when nothing valid is cached for the ad id, and that null is
         // passed on to TaskLauncher unchanged. Any Throwable from the tip or the task is
         // swallowed.
         TaskLauncher.runWithType(context, ConfigStore.loadConfig(context, item.adId), 90);
      } catch (Throwable ignored) {
      }

   }

   /**
    * Request code 1 needs WeChat installed and timeline support; code 2 needs only the install.
    * The share then starts by shareMode. Modes 0 and 1 load an image asynchronously and finish in
    * ShareManager.onLoadSuccess, and mode 2 sends a link at once. Always returns false, even when a
    * share was started.
    */
   public static boolean share(Activity activity, int requestCode, AppDownloadInfo item) {
      // ShareManager keeps the application context, while the activity itself is still needed to
      // own the progress dialog.
      Context realContext = activity.getApplicationContext();
      switch(requestCode) {
      case 1:
         if(!WeChatShare.isWeChatInstalled(realContext)) {
            ToastHelper.showCenter(realContext, "还没有安装微信哦～");
            return false;
         }

         if(!WeChatShare.isApiSupported(realContext)) {
            ToastHelper.showCenter(realContext, "当前微信版本过低，不支持分享到朋友圈");
            return false;
         }
         break;
      case 2:
         if(!WeChatShare.isWeChatInstalled(realContext)) {
            ToastHelper.showCenter(realContext, "还没有安装微信哦～");
            return false;
         }
         break;
      default:
         // Any other request code skips both checks and goes straight to the share mode.
         break;
      }

      switch(item.shareMode) {
      case 0:
         ShareManager.getInstance().setContext(realContext);
         // The registration key and the dialog key must be the same URL that is loaded, because
         // onLoadSuccess looks the item up by the URL it reports.
         ShareManager.getInstance().registerItem(item.imageUrl, item);
         ShareManager.getInstance().setRequestCode(item.adId, requestCode);
         ShareManager.getInstance().showProgress(activity, item.imageUrl, item.adId);
         ImageDownloader.getInstance(realContext).addListener(ShareManager.getInstance());
         ImageDownloader.getInstance(realContext).loadImage(item.imageUrl);
         break;
      // Mode 1 downloads the link URL as the image, so that same URL keys the item, the progress
      // dialog and the download.
      case 1:
         ShareManager.getInstance().setContext(realContext);
         ShareManager.getInstance().registerItem(item.linkUrl, item);
         ShareManager.getInstance().setRequestCode(item.adId, requestCode);
         ShareManager.getInstance().showProgress(activity, item.linkUrl, item.adId);
         ImageDownloader.getInstance(realContext).addListener(ShareManager.getInstance());
         // The loader reports back to ShareManager through onLoadSuccess or onLoadFailed, which
         // finishes the share and cancels the progress dialog.
         ImageDownloader.getInstance(realContext).loadImage(item.linkUrl);
         break;
      case 2:
         shareLink(realContext, requestCode, item);
         break;
      default:
         // An unknown share mode does nothing after the checks pass.
         break;
      }

      return false;
   }

   static void shareImageByWeChat(Context context, int requestCode, AppDownloadInfo item, Bitmap image) {
      try {
         // Sends the full image data rather than a thumbnail, with no link.
         WeChatShare.shareImage(context, item.adId, item.appId, item.title, item.description, null, BitmapCompressor.toImageData(image), null, null, requestCode);
         reportShared(context, item);
      } catch (IllegalArgumentException ignored) {
      }

   }
}
