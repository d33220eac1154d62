/*
 * Builds HttpURLConnection objects for a URL string, using a fixed HTTP proxy when the current APN
 * name matches one of a few known values and connecting directly otherwise. The short
 * openConnection overload supplies a default User-Agent and timeouts of 5000 ms to connect and
 * 10000 ms to read, then delegates to the full overload. buildUserAgent composes a browser-style
 * User-Agent from the OS release, device language, model and build ID, and keeps it in a static
 * field after the first success.
 */
package com.tencent.mmm.libs.net.http;

import android.content.Context;
import android.os.Build;

import com.tencent.mmm.libs.common.device.DeviceInfo;
import com.tencent.mmm.libs.sdk.net.monitor.NetworkInfo;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Http连接获取
 */
public class HttpConnector {
    
    /**
     * Http请求的UserAgent
     */
    private static String userAgent;
    
    /**
     * 取得当前Http请求的UserAgent
     * 
     * @return 遵循平台规范的UserAgent
     */
    public static String buildUserAgent() {
        // Stays empty if building throws, so callers then get the empty string. The static field
        // is set only after a full string was built, so a later call tries again.
        String userAgent = "";
        try {
            if (HttpConnector.userAgent == null) {
                userAgent = new StringBuilder(256)
                        .append("Mozilla/5.0 (Linux; U; Android ")
                        .append(android.os.Build.VERSION.RELEASE)
                        .append("; ")
                        .append(DeviceInfo.getLanguage().toLowerCase())
                        .append("; ")
                        .append(DeviceInfo.getModel())
                        .append(" Build/")
                        .append(Build.ID)
                        .append(") AppleWebkit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1")
                        .toString();
                HttpConnector.userAgent = userAgent;
            } else {
                userAgent = HttpConnector.userAgent;
            }
        } catch (Throwable e) {}
        return userAgent;
    }
    
    /**
     * 获取一个已打开的服务端连接，并设置缺省的连接、读取超时时间为5、10秒
     * 
     * @param context android上下文
     * @param urlStr 请求的地址
     * @return 获取到的HTTP连接
     * @throws IOException IOException
     */
    public static HttpURLConnection openConnection(Context context, String urlStr) throws IOException  {
        // Passing null as the User-Agent makes the full overload fall back to buildUserAgent().
        return openConnection(context, urlStr, null, 5 * 1000, 10 * 1000);
    }
    
    /**
     * 获取一个已打开的服务端连接
     * 
     * @param context android上下文
     * @param urlStr 请求的地址
     * @param userAgent Http请求的UserAgent
     * @param connectTimeOut 连接超时时间
     * @param readTimeOut 读取超时时间
     * @return 获取到的HTTP连接
     * @throws IOException IOException
     */
    public static HttpURLConnection openConnection(Context context, String urlStr,
            String userAgent, int connectTimeOut, int readTimeOut) throws IOException {
        HttpURLConnection connection = null;
        // An empty URL skips all setup and the method returns null, so callers must check the
        // result before using it.
        if (!StringChecks.isEmpty(urlStr)) {
            String apnMode = NetworkInfo.getApn(context);
            InetSocketAddress proxyAddress = null;
            // The three APN names here share one proxy address, and ctwap below uses another, both
            // on port 80. Any other APN leaves proxyAddress null, and the connection goes direct.
            if (apnMode.equals("cmwap") || apnMode.equals("3gwap")
                    || apnMode.equals("uniwap"))  { // 走代理
                proxyAddress = new InetSocketAddress("10.0.0.172", 80);
            }
            
            if (apnMode.equals("ctwap")) { // 走代理
                proxyAddress = new InetSocketAddress("10.0.0.200", 80);
            }
            
            Proxy proxy = null;
            if (proxyAddress != null) {
                proxy = new Proxy(java.net.Proxy.Type.HTTP, proxyAddress);
            }
            
            // A malformed address throws MalformedURLException, an IOException, which propagates
            // to the caller.
            URL url = new URL(urlStr);
            if (proxy == null) {
                // openConnection only creates the object; no traffic happens until the caller
                // connects or reads, so the settings below still apply.
                connection = (HttpURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection(proxy);
            }
            
            // A null or empty argument falls back to the cached default, and a given value is
            // trimmed of surrounding whitespace.
            if (StringChecks.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", buildUserAgent());  //模拟浏览器身份
            } else {
                connection.setRequestProperty("User-Agent", userAgent.trim());  //模拟浏览器身份
            }
            // Both values are in milliseconds, and HttpURLConnection treats zero as no limit.
            connection.setConnectTimeout(connectTimeOut);  //设置超时
            connection.setReadTimeout(readTimeOut);  //设置超时
            connection.setDoInput(true);
            // Each request goes to the server or proxy rather than to a local response cache.
            connection.setUseCaches(false);
        }
        return connection;
    }
    
}
