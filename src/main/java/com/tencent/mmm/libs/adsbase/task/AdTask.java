package com.tencent.mmm.libs.adsbase.task;

/**
 * One ad-event report: the URL to request, its event type, when it was made and until when it may
 * be sent; lastTime is when it was sent (0: not yet).
 */
public class AdTask {
    long id;
    long time;
    String url;
    int type;
    long expiredTime;
    String packageName;
    String source;
    long delay;
    long lastTime;

    public AdTask(long time, String url, int type, long expiredTime) {
        this.time = time;
        this.url = url;
        this.type = type;
        this.expiredTime = expiredTime;
    }

    /** True while it has a URL and has not expired. */
    boolean isValid() {
        return url != null && url.length() > 0 && System.currentTimeMillis() < expiredTime;
    }
}
