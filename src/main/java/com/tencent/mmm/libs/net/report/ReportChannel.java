/*
 * Sends one report JSON over UDP or TCP to the report host and port from Settings. shouldReport
 * must run first: it samples the call and sets the protocol field that send then reads. With no
 * report host, it answers false.
 */
package com.tencent.mmm.libs.net.report;

import android.content.Context;

import com.tencent.mmm.libs.sdk.Settings;
import com.tencent.mmm.libs.sdk.net.monitor.NetworkInfo;
import com.tencent.mmm.libs.base.util.RandomUtil;
import com.tencent.mmm.libs.common.util.StringChecks;

import org.json.JSONObject;

/**
 * 上报渠道,负责选择通讯协议并发送数据
 */
class ReportChannel {
    
    /**
     * Read once when the class loads; an empty value makes shouldReport return false.
     */
    private static final String host = Settings.getReportHost();  // 上报服务器地址, 可能为空
    
    /**
     * Stays udp until shouldReport sees one of the four listed network types, each of which
     * switches it to tcp.
     */
    private String protocol = "udp";
    
    private Context context;
    
    /**
     * 构造函数
     * 
     * @param context android上下文
     */
    ReportChannel(Context context) {
        this.context = context;
    }
    
    /**
     * 上报数据
     * 
     * @param json 待上报的数据
     */
    void send(JSONObject json) {
        // Every error from the senders is swallowed, so reporting never throws into the caller. A
        // null json or an unknown protocol sends nothing.
        try {
            if (json != null) {
                if (protocol.equals("udp")) {
                    UdpSender.send(json, host, Settings.getReportPort());
                } else if (protocol.equals("tcp")) {
                    TcpSender.send(json, host, Settings.getReportPort());
                }
            }
        } catch (Throwable e) {}
    }
    
    /**
     * 是否要上报,要处理的事情有:<br>
     * <ol>
     *   <li>检查是否有有效的主机</li>
     *   <li>按网络类型确定协议</li>
     *   <li>随机抽样, 约3%的请求上报</li>
     * </ol>
     * 
     * @return 是否要上报
     */
    boolean shouldReport() {
        boolean report = false;
        if (!StringChecks.isEmpty(host)) {
            // Only drawn values 0, 1 and 2 pass, and the threshold is the same for every listed
            // network type.
            int random = RandomUtil.nextInt(100);
            int network = NetworkInfo.getNetworkType(this.context);
            // A network type matching no case leaves report false and the protocol unchanged.
            switch (network) {
                case NetworkInfo.TYPE_WIFI:
                    protocol = "tcp";
                    report = random < 3;
                    break;
                case NetworkInfo.TYPE_4G:
                    protocol = "tcp";
                    report = random < 3;
                    break;
                case NetworkInfo.TYPE_3G:
                    protocol = "tcp";
                    report = random < 3;
                    break;
                case NetworkInfo.TYPE_2G:
                    protocol = "tcp";
                    report = random < 3;
                    break;
            }
        }
        return report;
    }
    
}
