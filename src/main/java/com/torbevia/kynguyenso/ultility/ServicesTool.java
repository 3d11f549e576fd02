package com.torbevia.kynguyenso.ultility;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP calls to the news site's API.
 */
public class ServicesTool {
    public static final int GET = 1;
    public static final int POST = 2;

    /** The callers hand in their context; the calls themselves need nothing from it. */
    public ServicesTool(Context context) {
    }

    /**
     * GET (1) sends params in the query, POST (2) as a form body. Returns the response body, or
     * null when the call fails or the server answers with an error.
     */
    public String makeServiceCall(String url, int method, Map<String, String> params) {
        Uri.Builder query = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        String encoded = query.build().getEncodedQuery();
        HttpURLConnection connection = null;
        try {
            if (method == GET && encoded != null) {
                url += (url.contains("?") ? "&" : "?") + encoded;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write((encoded == null ? "" : encoded).getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("ServicesTool", "Call failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
