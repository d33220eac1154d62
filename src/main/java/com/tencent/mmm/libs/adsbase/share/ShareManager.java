/*
 * Carries image-based shares across the asynchronous download as a singleton. ShareHelper
 * registers the item under a URL, stores the request code under the ad id and shows a progress
 * dialog under the same URL. The download callback then finds the item by URL hash and the code by
 * ad id hash, sends the share and cancels the dialog, whose CancelListener clears all three
 * entries. Every map is keyed by String.hashCode, so two keys with equal hashes overwrite each
 * other.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.mmm.libs.adsbase.res.Texts;
import com.tencent.mmm.libs.common.net.download.listener.ImageListener;
import com.tencent.mmm.libs.common.util.StringChecks;

public class ShareManager implements ImageListener {
   private static ShareManager instance;
   private Context context;
   SparseArray items = new SparseArray();
   SparseArray dialogs = new SparseArray();
   SparseIntArray codes = new SparseIntArray();

   private ShareManager() {
   }

   public static synchronized ShareManager getInstance() {
      if(instance == null) {
         instance = new ShareManager();
      }

      return instance;
   }

   public void showProgress(Activity activity, String dialogKey, String batchKey) {
      if(activity != null && !StringChecks.isEmpty(dialogKey) && !StringChecks.isEmpty(batchKey)) {
         try {
            int dialogHash = dialogKey.hashCode();
            int batchHash = batchKey.hashCode();
            // A dialog still stored for this URL is reused and only shown again, so repeated taps
            // on one share do not stack dialogs.
            ProgressDialog existing = (ProgressDialog)this.dialogs.get(dialogHash);
            if(existing != null) {
               if(!existing.isShowing()) {
                  existing.show();
               }
            } else {
               ProgressDialog progress = new ProgressDialog(activity);
               progress.setIndeterminate(true);
               progress.setMessage(Texts.loadingText());
               progress.setIcon(android.R.drawable.progress_indeterminate_horizontal);
               // Only a cancel reaches this listener, so the dialog must be cancelled rather than
               // dismissed for the share's entries to be cleared.
               progress.setOnCancelListener(new CancelListener(this, dialogHash, batchHash));
               progress.show();
               this.dialogs.put(dialogHash, progress);
            }
         } catch (Exception ignored) {
         }

      }
   }

   public void setContext(Context context) {
      // Only the application context is kept, so this long-lived singleton does not hold an
      // activity.
      this.context = context.getApplicationContext();
   }

   @Override
   public void onLoadFailed(String url) {
      // A failed load goes through the success path with a null image, which shows the failure
      // toast and still cancels the dialog.
      this.onLoadSuccess(url, null);
   }

   public void setRequestCode(String adId, int requestCode) {
      if(!StringChecks.isEmpty(adId)) {
         this.codes.put(adId.hashCode(), requestCode);
      }

   }

   @Override
   public void onLoadSuccess(String url, Bitmap image) {
      int urlHash = url.hashCode();
      AppDownloadInfo item = (AppDownloadInfo)this.items.get(urlHash);
      if(item != null) {
         // The value -1 marks a missing request code, in which case nothing is sent and the dialog
         // is left as it is.
         int requestCode = this.codes.get(item.adId.hashCode(), -1);
         if(requestCode != -1) {
            if(image != null && !image.isRecycled()) {
               switch(item.shareMode) {
               case 0:
                  ShareHelper.shareImage(this.context, requestCode, item, image);
                  break;
               case 1:
                  ShareHelper.shareImageByWeChat(this.context, requestCode, item, image);
                  break;
               default:
                  break;
               }
            } else {
               ToastHelper.showCenter(this.context, "当前分享失败，请稍后重试");
            }

            // Cancelling here fires CancelListener, which drops this share's item, dialog and
            // code.
            ProgressDialog progress = (ProgressDialog)this.dialogs.get(urlHash);
            if(progress != null) {
               progress.cancel();
            }
         }

      }
   }

   public void registerItem(String key, AppDownloadInfo info) {
      if(!StringChecks.isEmpty(key) && info != null) {
         this.items.put(key.hashCode(), info);
      }

   }
}
