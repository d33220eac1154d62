/*
 * Sends a JSON object as one UDP datagram to a host and port, resolving the host by name and
 * encoding the text with the platform default charset.
 */
package com.tencent.mmm.libs.net.report;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONObject;

class UdpSender {
    
    /**
     * udp发送
     * 
     * @param json 待上报的数据
     * @param host 待上报的服务端地址
     * @param port 待上报的服务端口
     */
    static void send(JSONObject json, String host, int port) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            InetAddress address = InetAddress.getByName(host);
            byte[] data = json.toString().getBytes();
            DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
            socket.send(packet);
        } catch (Throwable e) {
        } finally {
            // The socket is closed whether or not sending worked, and all errors are swallowed, so
            // the caller gets no sign of failure.
            if (socket != null) {
                socket.close();
            }
        }
    }
    
}
