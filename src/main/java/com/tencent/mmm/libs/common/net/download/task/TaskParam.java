package com.tencent.mmm.libs.common.net.download.task;

/**
 * A setting carried by a DownloadTask and saved with it; an implementation keeps a public
 * no-argument constructor, because a saved task is restored by the param's class name.
 */
public interface TaskParam {
    public boolean isEnabled();

    public String serialize();

    public void deserialize(String data);
}
