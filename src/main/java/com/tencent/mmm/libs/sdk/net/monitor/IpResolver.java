package com.tencent.mmm.libs.sdk.net.monitor;

import java.net.InetAddress;
import java.net.URL;

/**
 * The IP address that a URL's host resolves to; null when it cannot be resolved. It blocks: call
 * it off the main thread.
 */
public class IpResolver {

    public static String getServiceIp(String url) {
        try {
            return InetAddress.getByName(new URL(url).getHost()).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
