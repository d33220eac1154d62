package com.tencent.mmm.libs.sdk.dns;

import java.io.ByteArrayOutputStream;

/**
 * A DNS query for the IPv4 address (A record) of one host name.
 */
public class DnsQuestion {
    private String host;

    public DnsQuestion(String host) {
        this.host = host;
    }

    public String getHost() {
        return this.host;
    }

    /** The query message: header with the id and "recursion desired", then the one question. */
    byte[] toBytes(int id) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id >> 8);
        out.write(id);
        out.write(1);
        out.write(0);
        out.write(0);
        out.write(1);
        for (int i = 0; i < 6; i++) {
            out.write(0);
        }
        for (String label : this.host.split("\\.")) {
            out.write(label.length());
            for (int i = 0; i < label.length(); i++) {
                out.write(label.charAt(i));
            }
        }
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(0);
        out.write(1);
        return out.toByteArray();
    }
}
