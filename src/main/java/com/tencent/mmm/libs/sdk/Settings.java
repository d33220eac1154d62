package com.tencent.mmm.libs.sdk;

/**
 * Where the SDK's network-quality reports and DNS queries go. The report host starts from the
 * system property "mmm.report.host" ("" turns reports off) and is read once, when reporting
 * starts; the DNS server, when set, takes the place of the one the code names.
 */
public class Settings {
    private static String reportHost = System.getProperty("mmm.report.host", "");
    private static int reportPort = 5002;
    private static String dnsServer = null;
    private static int dnsPort = 53;

    public static String getReportHost() {
        return reportHost;
    }

    public static int getReportPort() {
        return reportPort;
    }

    public static void setReportPort(int port) {
        reportPort = port;
    }

    public static String getDnsServer() {
        return dnsServer;
    }

    public static int getDnsPort() {
        return dnsPort;
    }

    public static void setDnsServer(String server, int port) {
        dnsServer = server;
        dnsPort = port;
    }
}
