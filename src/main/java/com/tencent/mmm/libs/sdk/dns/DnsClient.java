/*
 * Builds an A-record query through DnsQuestion under a random 16-bit id and sends it as one UDP
 * datagram to the chosen server and port. It then waits up to three seconds for a single reply of
 * at most 512 bytes and takes the first IPv4 address from it. A timeout surfaces from receive as
 * an IOException; a mismatched, failed or addressless reply raises UnknownHostException.
 */
package com.tencent.mmm.libs.sdk.dns;

import com.tencent.mmm.libs.sdk.Settings;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * Asks one DNS server over UDP for a host's IPv4 address, bypassing the system resolver. The server
 * set in {@link Settings#getDnsServer()} takes the place of the given one.
 */
public class DnsClient {
    private String server;
    private int port;

    /**
     * The port always comes from Settings (53 unless setDnsServer changed it), even when the
     * server given here is kept.
     */
    public DnsClient(String server) {
        this.server = Settings.getDnsServer() == null ? server : Settings.getDnsServer();
        this.port = Settings.getDnsPort();
    }

    /** The first A record of the answer. */
    public InetAddress query(DnsQuestion question) throws IOException {
        // The id ties the reply to this query; readAnswer rejects a reply whose first two bytes
        // differ from it.
        int id = new Random().nextInt(0x10000);
        byte[] query = question.toBytes(id);
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(3000);
            socket.send(new DatagramPacket(query, query.length, InetAddress.getByName(this.server), this.port));
            byte[] buf = new byte[512];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            socket.receive(packet);
            return readAnswer(question.getHost(), buf, packet.getLength(), id);
        } finally {
            socket.close();
        }
    }

    private static InetAddress readAnswer(String host, byte[] b, int length, int id) throws UnknownHostException {
        int answers = u16(b, 6);
        // Rejects a reply shorter than the 12-byte header, one with another id, a nonzero response
        // code (low four bits of byte 3), or no answers.
        if (length < 12 || u16(b, 0) != id || (b[3] & 0x0f) != 0 || answers == 0) {
            throw new UnknownHostException(host);
        }
        // Skips the question's name and its four bytes of type and class to reach the first answer
        // record.
        int pos = skipName(b, 12) + 4;
        for (int i = 0; i < answers && pos + 10 <= length; i++) {
            pos = skipName(b, pos);
            int type = u16(b, pos);
            // After each record's name come type (2 bytes), class (2), TTL (4) and data length
            // (2), so the length sits 8 bytes past the type.
            int size = u16(b, pos + 8);
            pos += 10;
            if (type == 1 && size == 4 && pos + 4 <= length) {
                return InetAddress.getByAddress(host, new byte[]{b[pos], b[pos + 1], b[pos + 2], b[pos + 3]});
            }
            pos += size;
        }
        throw new UnknownHostException(host);
    }

    private static int skipName(byte[] b, int pos) {
        while (b[pos] != 0) {
            // Top two bits set mark a two-byte compression pointer, which always ends the name.
            if ((b[pos] & 0xc0) == 0xc0) {
                return pos + 2;
            }
            // A label starts with its length byte, so the label "www" takes 1 + 3 = 4 bytes.
            pos += (b[pos] & 0xff) + 1;
        }
        return pos + 1;
    }

    private static int u16(byte[] b, int pos) {
        // Reads two bytes as an unsigned big-endian value, 0 to 65535.
        return (b[pos] & 0xff) << 8 | (b[pos + 1] & 0xff);
    }
}
