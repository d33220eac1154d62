package com.tencent.mmm.libs.adsbase.share;

/**
 * An ad to share, as the page's ShowDownloadDialog call describes it.
 */
public class AppDownloadInfo {
   /** The ad's key: the transaction of the share and the key of its report config. */
   public String adId;
   public String appId;
   public String name;
   public String iconUrl;
   public String title;
   public String description;
   /** The shared link (mode 0 and 2) or the shared image's URL (mode 1). */
   public String linkUrl;
   /** The thumbnail's URL, loaded in mode 0. */
   public String imageUrl;
   /** Shown as a toast once the share has gone out. */
   public String sharedTip;
   /** 0 a web page with a thumbnail, 1 an image, 2 text. */
   public int shareMode;
   /** Bit 0: WeChat Moments. */
   public int channels;
   public boolean enabled;
   public String request;
}
