/*
 * Holds one HTTP request's URL, method, parameters, headers, raw body and charset, with GET and
 * UTF-8 applied as defaults in the getters. The host, path and query getters each parse the
 * current URL afresh with java.net.URI and return the empty string when parsing throws.
 * replaceHostWithIp resolves the host through a DnsClient, records the original name under a
 * "host" header and rewrites the URL to the address, so the URL and the header map change
 * together.
 */
package com.tencent.mmm.libs.net.http;

import com.tencent.mmm.libs.sdk.dns.DnsClient;
import com.tencent.mmm.libs.sdk.dns.DnsQuestion;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Http请求对象
 */
public class HttpRequest {
    
    /**
     * 请求的地址
     */
    protected String url;
    
    /**
     * Http请求方式, 如GET,POST等，默认GET
     */
    protected String method;
    
    /**
     * Http请求参数
     */
    protected Map params;
    
    /**
     * Http请求头数据
     */
    protected Map headers;
    
    /**
     * 原始的Http请求数据
     */
    protected byte[] body;
    
    /**
     * 数据字符集
     */
    private String charset;
    
    /**
     * 获取请求的地址
     * 
     * @return 请求的地址
     */
    public String getUrl() {
        return this.url;
    }
    
    /**
     * 设置请求的地址
     * 
     * @param url 请求的地址
     */
    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * 设置HTTP的头信息
     * 
     * @param headers HTTP的头信息
     */
    public void setHeaders(Map headers) {
        this.headers = headers;
    }
    
    /**
     * 设置原始的Http请求数据
     * 
     * @param body 原始的Http请求数据
     */
    public void setBody(byte[] body) {
        this.body = body;
    }
    
    /**
     * 获取Http请求方式
     * 
     * @return Http请求方式, 如GET,POST等，默认GET
     */
    public String getMethod() {
        // A null method reads as GET, but the stored field stays null.
        return this.method == null ? "GET" : this.method;
    }
    
    /**
     * 设置Http请求方式
     * 
     * @param method Http请求方式, 如GET,POST等，默认GET
     */
    public void setMethod(String method) {
        this.method = method;
    }
    
    /**
     * 设置HTTP参数
     * 
     * @param params 请求参数
     */
    public void setParams(Map params) {
        this.params = params;
    }
    
    /**
     * 获取Http的头信息
     * 
     * @return HTTP的头信息
     */
    public Map getHeaders() {
        return this.headers;
    }
    
    /**
     * 设置请求原始数据的字符集
     * 
     * @param charset 请求原始数据的字符集
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }
    
    /**
     * 获取记录有原始的Http请求数据
     * 
     * @return 原始的Http请求数据
     */
    public byte[] getBody() {
        return this.body;
    }
    
    /**
     * 获取Http请求参数
     * 
     * @return http 请求参数
     */
    public Map getParams() {
        return this.params;
    }
    
    /**
     * 获取数据字符集, 默认UTF-8
     * 
     * @return 记录有原始的Http请求数据的字符集
     */
    public String getCharset() {
        return this.charset == null ? "UTF-8" : this.charset;
    }
    
    /**
     * 获取请求的主机
     * 
     * @return 请求的主机
     */
    public String getHost() {
        String host = "";
        try {
            URI uri = new URI(this.url);
            // A URL that parses but has no host part, such as a relative one, makes URI.getHost
            // return null rather than the empty string.
            host = uri.getHost();
        } catch (Exception e) {}
        return host;
    }
    
    /**
     * 获取请求的相对路径, 示例："/testhttp"
     * 
     * @return 请求的相对路径
     */
    public String getPath() {
        String path = "";
        try {
            URI uri = new URI(this.url);
            // The raw form keeps percent-escapes as written; for a URL with path /testhttp and
            // query foo=bar, this yields /testhttp.
            path = uri.getRawPath();
        } catch (Exception e) {}
        return path;
    }
    
    /**
     * 获取请求的相对路径后面的查询参数, 示例："foo=bar&doo=dar"
     * 
     * @return 请求的相对路径后面的参数
     */
    public String getQuery() {
        String query = "";
        try {
            URI uri = new URI(this.url);
            // getRawQuery returns null when the URL has no '?' part, so callers may see null as
            // well as the empty string.
            query = uri.getRawQuery();
        } catch (Exception e) {}
        return query;
    }
    
    /**
     * 将请求的域名解析为IP, 替换URL中的域名并在HTTP头里加Host字段
     * 
     * @return 是否替换成功
     */
    public boolean replaceHostWithIp() {
        try {
            // Resolution goes through this DnsClient and its fixed server address, not through the
            // system resolver.
            DnsClient dnspod = new DnsClient("223.5.5.5");
            String host = getHost();
            // getByAddress wraps the returned bytes without a lookup and throws if their length is
            // neither 4 nor 16. A failure up to here leaves the URL and headers untouched and
            // returns false.
            InetAddress address = InetAddress.getByAddress(dnspod.query(new DnsQuestion(host)).getAddress());
            if (this.headers == null) {
                this.headers = new HashMap();
            }
            // Header values are kept as List<String>, and an existing "host" entry gets the name
            // appended rather than replaced.
            if (!this.headers.containsKey("host")) {
                List<String> values = new ArrayList<String>();
                values.add(host);
                this.headers.put("host", values);
            } else {
                List<String> initialValues = (List<String>) this.headers.get("host");
                initialValues.add(host);
            }
            final String ip = address.getHostAddress();
            // The URL is rewritten only after the header holds the original name, so later getHost
            // calls parse the rewritten URL.
            this.url = url.replaceFirst(host, ip);
            return true;
        } catch (Exception e) {}
        return false;
    }
    
    @Override
    public String toString() {
        // Gives Object's default class name and hash; no request fields are printed.
        return super.toString();
    }
    
}
