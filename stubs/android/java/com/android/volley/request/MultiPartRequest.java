// Replaces the Volley fork's MultiPartRequest: a multipart/form-data body of UTF-8 text parts and file parts.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the whole body in memory, with all text parts first and then each file read from its
 * path, between boundaries made from System.nanoTime(). Both maps are keyed by name, so adding a
 * name a second time replaces its earlier part.
 */
public abstract class MultiPartRequest<T> extends Request<T> {
    private final String boundary = "----VolleyBoundary" + System.nanoTime();
    private final Response.Listener<T> listener;
    private final Map<String, String[]> params = new LinkedHashMap<>();
    private final Map<String, String> files = new LinkedHashMap<>();

    public MultiPartRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public void addMultipartParam(String name, String contentType, String value) {
        params.put(name, new String[]{contentType, value});
    }

    public void addFile(String name, String filePath) {
        files.put(name, filePath);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String[]> param : params.entrySet()) {
            part(out, "name=\"" + param.getKey() + "\"", param.getValue()[0] + "; charset=UTF-8");
            out.write(param.getValue()[1].getBytes("UTF-8"));
        }
        for (Map.Entry<String, String> file : files.entrySet()) {
            part(out, "name=\"" + file.getKey() + "\"; filename=\"" + new File(file.getValue()).getName() + "\"",
                    "application/octet-stream");
            InputStream in = new FileInputStream(file.getValue());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
        }
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private void part(ByteArrayOutputStream out, String disposition, String contentType) throws IOException {
        String head = out.size() == 0 ? "" : "\r\n";
        out.write((head + "--" + boundary + "\r\nContent-Disposition: form-data; " + disposition
                + "\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
