/*
 * Fetches the body of one URL with an HTTP GET on a background thread and hands it to a listener
 * on the main thread. doInBackground reads the response, and onPostExecute passes the string to
 * onReceive, or null if any I/O step failed.
 */
package com.talritro.utils;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class GetString extends AsyncTask<Void, Void, String> {

    public interface GetStringListener {
        void onReceive(String stringValue);
    }

    private final GetStringListener listener;
    private final String url;

    public GetString(GetStringListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        return getResponseBody();
    }

    @Override
    protected void onPostExecute(String stringValue) {
        super.onPostExecute(stringValue);
        listener.onReceive(stringValue);
    }

    @Nullable
    private String getResponseBody() {
        String body = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // getInputStream sends the request and throws an IOException for error status codes,
            // so such responses also end as null.
            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
            body = IOUtils.toString(in, "UTF-8");
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure; conn is still null when the URL cannot be parsed
            // or opened.
            if (conn != null)
                conn.disconnect();
        }
        return body;
    }
}
