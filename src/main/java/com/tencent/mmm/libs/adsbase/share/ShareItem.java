/*
 * Represents one share target in ShareDialog: its label, its type (which ShareHelper.share later
 * receives as the request code) and its icon. buildItems derives the list from the info's channel
 * flags.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.graphics.Bitmap;

import com.tencent.mmm.libs.adsbase.res.Images;
import com.tencent.mmm.libs.common.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

class ShareItem {
   int type;
   String title;
   Bitmap icon;

   ShareItem(String title, int type, Bitmap icon) {
      this.title = title;
      this.type = type;
      this.icon = icon;
   }

   static java.util.List buildItems(AppDownloadInfo info) {
      List items = null;

      try {
         items = new ArrayList();
         // bit 0 of the channel flags enables sharing to the WeChat timeline
         if ((info.channels & 1) == 1) {
            items.add(new ShareItem("朋友圈", 1, BitmapUtil.decodeBitmap(Images.timelineIcon())));
         }
      } catch (Throwable ignored) {
         // Any Throwable, including one from a null info, yields null instead of a partial list.
         items = null;
      }

      return items;
   }
}
