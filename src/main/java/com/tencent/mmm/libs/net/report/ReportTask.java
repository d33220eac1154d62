/*
 * Builds one sampled report about a finished HTTP request and hands it to a ReportChannel. run
 * first asks the channel whether to report, which also picks its protocol. It then fills a JSON
 * object from the HttpRequest, its RequestStats and the ReportConfig, plus network and device
 * details. Request and response headers are copied without credential-bearing names, and the
 * subclass's onReport may alter the JSON before the channel sends it. Failures are swallowed, so
 * the task does not throw.
 */
package com.tencent.mmm.libs.net.report;

import android.content.Context;

import com.tencent.mmm.libs.common.device.DeviceInfo;
import com.tencent.mmm.libs.sdk.net.monitor.IpResolver;
import com.tencent.mmm.libs.sdk.net.monitor.NetworkInfo;
import com.tencent.mmm.libs.net.http.HttpRequest;
import com.tencent.mmm.libs.net.http.RequestStats;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上报请求的任务
 */
public abstract class ReportTask implements Runnable {
    
    /**
     * Android上下文对象
     */
    protected Context context;
    
    /**
     * Http请求对象
     */
    protected HttpRequest request;
    
    /**
     * Http请求及其结果的统计对象
     */
    protected RequestStats stats;
    
    /**
     * Http请求报告的配置对象
     */
    protected ReportConfig config;
    
    /**
     * @param context Android上下文对象
     * @param request Http请求对象
     * @param stats Http请求及其结果的统计对象
     * @param config Http请求报告的配置对象
     */
    public ReportTask(Context context, HttpRequest request, RequestStats stats, ReportConfig config) {
        this.context = context;
        this.request = request;
        this.stats = stats;
        this.config = config;
    }
    
    /**
     * 处理上报的Http请求数据
     * 
     * @param json 待处理的Http请求数据
     */
    protected abstract void onReport(JSONObject json);
    
    /**
     * 判断头字段是否携带身份凭据, 这类字段不上报
     * 
     * @param name 头字段名
     * @return 是否携带身份凭据
     */
    private static boolean isCredentialHeader(String name) {
        // Compared case-insensitively, so names like "cookie" or "AUTHORIZATION" are excluded from
        // both header fields as well.
        return "Cookie".equalsIgnoreCase(name)
                || "Set-Cookie".equalsIgnoreCase(name)
                || "Set-Cookie2".equalsIgnoreCase(name)
                || "Authorization".equalsIgnoreCase(name)
                || "Proxy-Authorization".equalsIgnoreCase(name)
                || "WWW-Authenticate".equalsIgnoreCase(name)
                || "Proxy-Authenticate".equalsIgnoreCase(name);
    }
    
    @Override
    public void run() {
        try {
            // A fresh channel per run means sampling and protocol are decided anew for each
            // report.
            ReportChannel channel = new ReportChannel(context);
            
            // When sampling declines, no JSON is built, and nothing is passed to onReport or sent.
            if (channel.shouldReport()) {
                JSONObject json = new JSONObject();
                // rt is the time of reporting, while ert and response carry the request's recorded
                // start and end times; unset times appear as -1.
                JsonUtils.put(json, "rt", System.currentTimeMillis());
                JsonUtils.put(json, "code", stats.getCode());
                JsonUtils.put(json, "ert", stats.getStartTime());
                JsonUtils.put(json, "sv", config.getPid());
                JsonUtils.put(json, "apn", NetworkInfo.getApn(context));
                // The key is "rhost". The host, path and query getters return empty strings when
                // the URL cannot be parsed.
                JsonUtils.put(json, "r".trim() + "host", request.getHost());
                JsonUtils.put(json, "r".trim() + "path", request.getPath());
                JsonUtils.put(json, "r".trim() + "query", request.getQuery());
                JsonUtils.put(json, "response", stats.getEndTime());
                JsonUtils.put(json, "process", stats.getProcessTime());
                
                // 上报请求头
                try {
                    JSONObject headersJSON = new JSONObject();
                    // Values must be List<String>; any other shape throws inside this try and
                    // drops only the req-header field, not the rest of the report.
                    Map<String, List<String>> headers = request.getHeaders();
                    if (headers != null && !headers.isEmpty()) {
                        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                            if (!StringChecks.isEmpty(entry.getKey())
                                    && !isCredentialHeader(entry.getKey())) {
                                List<String> values = entry.getValue();
                                for (String value : values) {
                                    // JSONObject.put replaces an earlier value, so for a header
                                    // with several values only the last one is kept.
                                    headersJSON.put(entry.getKey(), value);
                                }
                            }
                        }
                        // The headers go in as a JSON string, not a nested object, and with no
                        // headers the field is left out.
                        JsonUtils.put(json, "req-header", headersJSON.toString());
                    }
                } catch (Throwable e) {}
                
                // 上报响应头
                try {
                    JSONObject headersJSON = new JSONObject();
                    // Same filtering and last-value rule as for the request headers, written under
                    // rsp-header.
                    Map<String, List<String>> headers = stats.getResponseHeaders();
                    if (headers != null && !headers.isEmpty()) {
                        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                            if (!StringChecks.isEmpty(entry.getKey())
                                    && !isCredentialHeader(entry.getKey())) {
                                List<String> values = entry.getValue();
                                for (String value : values) {
                                    headersJSON.put(entry.getKey(), value);
                                }
                            }
                        }
                        JsonUtils.put(json, "rsp-header", headersJSON.toString());
                    }
                } catch (Throwable e) {}
                
                // exception carries the numeric error code, which is 0 when no error was recorded.
                JsonUtils.put(json, "exception", stats.getErrorCode());
                JsonUtils.put(json, "req_type", request.getMethod());
                
                String ip = IpResolver.getServiceIp(request.getUrl());
                if (StringChecks.isEmpty(ip)) {
                    // -1 marks that no service IP was found for the URL.
                    ip = "-1";
                }
                JsonUtils.put(json, "service-ip", ip);
                
                JsonUtils.put(json, "caller", config.getCaller());
                JsonUtils.put(json, "product", config.getProduct());
                // pid here is the constant 3; the configured pid goes out as sv above.
                JsonUtils.put(json, "pid", 3);
                JsonUtils.put(json, "tag", config.getTag());
                JsonUtils.put(json, "sysv", DeviceInfo.getSystemVersion());
                JsonUtils.put(json, "pm", DeviceInfo.getBrand() + " " + DeviceInfo.getModel());
                JsonUtils.put(json, "bl", stats.getBodyLength());
                
                // Runs after every standard field is set, so a subclass can add or overwrite
                // fields before sending.
                this.onReport(json);
                
                channel.send(json);
            }
        } catch (Throwable e) {}
    }
    
}
