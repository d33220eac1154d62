package com.tencent.mmm.libs.net.report;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONObject;

/**
 * One connection per call: writes the report and closes, with no reply and no retry. Any failure
 * is swallowed.
 */
class TcpSender {

    /**
     * tcp发送
     *
     * @param json 待上报的数据
     * @param host 待上报的服务端地址
     * @param port 待上报的服务端口
     */
    static void send(JSONObject json, String host, int port) {
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), 5000);
            OutputStream out = socket.getOutputStream();
            out.write(json.toString().getBytes("UTF-8"));
            out.flush();
        } catch (Throwable e) {
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Throwable e) {
                }
            }
        }
    }

}
