/*
 * Runs RequestSender, ContentLoader and HttpRequest against the local AdServer stub. The first
 * test points the report port at the stub's TCP port, makes a request, and then keeps loading
 * until a network report arrives. It then checks the report's fields, along with null results for
 * a 404 and for a closed port. The second test points the DNS setting at the stub and checks that
 * replaceHostWithIp swaps the host for the resolved address and keeps the name in a header.
 * Settings values are static, so each test restores them in finally; otherwise they would carry
 * over into later tests.
 */
package com.tencent.mmm.libs.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmm.libs.core.network.loader.ContentLoader;
import com.tencent.mmm.libs.net.http.HttpRequest;
import com.tencent.mmm.libs.net.report.ReportConfig;
import com.tencent.mmm.libs.sdk.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {

    @Test
    public void returnsTheBodyAndSendsSampledNetworkReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServer server = new AdServer().serve("/report", "{\"code\":0}");
        // The report port is static; finally sets it back to 5002 so later code does not send to
        // the stopped stub.
        Settings.setReportPort(server.tcpPort());
        try {
            ReportConfig config = new ReportConfig();
            config.setPid(610);
            config.setTag("ads");
            assertEquals("{\"code\":0}", RequestSender.request(app, server.url("/report?t=2"), config));
            // Reports are sampled, so the loop makes up to 400 loads until one arrives. After
            // every 50th load (i = 49, 99, ...) it pauses 100 ms so the sender can run.
            for (int i = 0; i < 400 && server.tcpReports.isEmpty(); i++) {
                ContentLoader.load(app, server.url("/report?t=2"), config);
                Thread.sleep(i % 50 == 49 ? 100 : 0);
            }
            // The extra wait lets a report already on its way arrive before the fields are read.
            Thread.sleep(300);
            assertFalse(server.tcpReports.isEmpty());
            JSONObject report = new JSONObject(server.tcpReports.get(0));
            assertEquals(200, report.getInt("code"));
            assertEquals("/report", report.getString("rpath"));
            // The URL "/report?t=2" is reported with its path and query split. The sv and tag
            // fields carry pid 610 and tag "ads" from the ReportConfig.
            assertEquals("t=2", report.getString("rquery"));
            assertEquals("127.0.0.1", report.getString("service-ip"));
            assertEquals(610, report.getInt("sv"));
            assertEquals("ads", report.getString("tag"));
            assertTrue(new JSONObject(report.getString("req-header")).has("User-Agent"));
            assertTrue(report.getLong("process") >= 0);
            // after the report: a sampled failure must not be the report read above
            assertNull(RequestSender.request(app, server.url("/missing"), config));
            assertNull(ContentLoader.load(app, "http://127.0.0.1:1/closed"));
        } finally {
            Settings.setReportPort(5002);
            server.stop();
        }
    }

    @Test
    public void replacesTheHostWithTheAddressFromTheDnsServer() throws Exception {
        AdServer server = new AdServer();
        // The stub answers DNS on loopback; finally restores a null server and port 53.
        Settings.setDnsServer("127.0.0.1", server.dnsPort());
        try {
            HttpRequest request = new HttpRequest();
            request.setUrl("http://localhost:8080/page");
            assertTrue(request.replaceHostWithIp());
            assertEquals("http://127.0.0.1:8080/page", request.getUrl());
            // The original host name is kept under the lower-case key "host", as a one-element
            // list.
            assertEquals(Arrays.asList("localhost"), request.getHeaders().get("host"));
        } finally {
            Settings.setDnsServer(null, 53);
            server.stop();
        }
    }
}
