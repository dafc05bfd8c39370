// Replaces the Volley fork's RequestQueue: worker threads run each request once over HttpURLConnection
// and deliver its result or error on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    /**
     * Uses fixed 15-second timeouts with no retries, unlike Volley's default retry policy of 2.5
     * seconds with one retry.
     */
    private static final int TIMEOUT_MS = 15000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "volley");
        t.setDaemon(true);
        return t;
    });

    /**
     * Returns nothing and starts work at once, unlike Volley's add, which returns the request and
     * dispatches only after start(). There is no cache, so every request goes to the network.
     */
    public <T> void add(final Request<T> request) {
        workers.execute(() -> {
            Response<T> response;
            try {
                NetworkResponse network = perform(request);
                response = network.statusCode / 100 == 2 ? request.parseNetworkResponse(network)
                        : Response.<T>error(new VolleyError(network));
            } catch (Exception e) {
                response = Response.error(e instanceof VolleyError ? (VolleyError) e : new VolleyError(e));
            }
            final Response<T> done = response;
            mainHandler.post(() -> {
                if (done.error == null) request.deliverResponse(done.result);
                else request.deliverError(done.error);
            });
        });
    }

    private static NetworkResponse perform(Request<?> request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestMethod(request.method == Request.Method.POST ? "POST" : "GET");
            byte[] body = request.getBody();
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (body == null || !header.getKey().equalsIgnoreCase("Content-Type"))
                    connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) headers.put(header.getKey(), header.getValue().get(0));
            }
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new NetworkResponse(status, in == null ? new byte[0] : readAll(in), headers);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
