/*
 * Sends a GET request and returns the answer's body, then posts the request's statistics to
 * SafeExecutor as a report task. GetTransaction holds the body and the open connection between
 * doRequest and the caller, and StatsReport passes the request, the stats and the report config on
 * to ReportTask. Any failure ends in a null result rather than an exception.
 */
package com.tencent.mmm.libs.core.http;

import android.content.Context;

import com.tencent.mmm.libs.core.SafeExecutor;
import com.tencent.mmm.libs.net.http.HttpConnector;
import com.tencent.mmm.libs.net.http.HttpRequest;
import com.tencent.mmm.libs.net.http.RequestStats;
import com.tencent.mmm.libs.net.http.Transaction;
import com.tencent.mmm.libs.net.report.ReportConfig;
import com.tencent.mmm.libs.net.report.ReportTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the SDK's GET requests: the request runs as a timed Transaction over HttpConnector, and its
 * network-quality report (ReportTask) then goes out on the SDK's worker pool.
 */
public class RequestSender {

    /**
     * @return the body of a 200 answer, or null when the request failed
     */
    public static String request(Context context, String url, ReportConfig config) {
        try {
            HttpRequest request = new HttpRequest();
            request.setUrl(url);
            request.setMethod("GET");
            GetTransaction transaction = new GetTransaction(context, request);
            transaction.execute();
            // A null config, as ping passes, is replaced by a new ReportConfig, so whether a
            // report goes out rests on that object's isEnabled.
            if (config == null) {
                config = new ReportConfig();
            }
            if (config.isEnabled()) {
                // Posted only after execute has returned, so the report is built from the stats of
                // the finished request.
                SafeExecutor.post(new StatsReport(context, request, transaction.getStats(), config));
            }
            // Stays null unless a 200 answer was read in full; another status code or a failure
            // inside doRequest gives null.
            return transaction.body;
        } catch (Throwable t) {
            // Any Throwable, from building the request to posting the report, gives null.
            return null;
        }
    }

    /** A request whose answer is not needed, such as a tracking ping. */
    public static void ping(Context context, String url) {
        request(context, url, null);
    }

    private static class GetTransaction extends Transaction {
        private String body;
        /**
         * Kept in a field so that cancel, called apart from doRequest, can disconnect the same
         * connection.
         */
        private HttpURLConnection connection;

        GetTransaction(Context context, HttpRequest request) {
            super(context, request);
        }

        @Override
        protected void doRequest() {
            InputStream in = null;
            try {
                this.connection = HttpConnector.openConnection(this.context, this.request.getUrl());
                // The request properties are read before getResponseCode, since HttpURLConnection
                // refuses them once connected; a copy goes into the request's headers.
                this.request.setHeaders(new HashMap(this.connection.getRequestProperties()));
                // Records 0 unless a body was set on the request.
                this.stats.setBodyLength(this.request.getBody() == null ? 0 : this.request.getBody().length);
                int code = this.connection.getResponseCode();
                this.stats.setCode(code);
                this.stats.setResponseHeaders(this.connection.getHeaderFields());
                // Only a 200 answer has its body read; any other code leaves the body null, and
                // the stats hold just the code and headers.
                if (code == HttpURLConnection.HTTP_OK) {
                    in = this.connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    // The charset comes from the request, UTF-8 when it names none.
                    String charset = this.request.getCharset() == null ? "UTF-8" : this.request.getCharset();
                    this.body = new String(out.toByteArray(), charset);
                    this.stats.setResponseText(this.body);
                }
            } catch (Exception e) {
                // The failure is recorded with code -1; the body keeps whatever it had, null
                // unless the string was already built.
                recordError(-1, e);
            } finally {
                // The stream is closed before the connection is dropped, on success and on failure
                // alike.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
                if (this.connection != null) {
                    this.connection.disconnect();
                }
            }
        }

        @Override
        public void cancel() {
            // Before doRequest has opened a connection this does nothing.
            if (this.connection != null) {
                this.connection.disconnect();
            }
        }
    }

    private static class StatsReport extends ReportTask {

        StatsReport(Context context, HttpRequest request, RequestStats stats, ReportConfig config) {
            super(context, request, stats, config);
        }

        @Override
        protected void onReport(JSONObject json) {
        }
    }
}
