/*
 * Fetches the body of a URL as a string. makeServiceCall opens an HttpURLConnection, sends a POST
 * with no body and passes the response stream to convertStreamToString. Every failure is logged
 * and returned as null, so callers must check for null.
 */
package com.zalnovo.downloaddr.service;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpHandler {
    private static final String TAG = "HttpHandler";

    public HttpHandler() {
    }

    public String makeServiceCall(String url) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            // getInputStream throws for error status codes such as 404, so those responses also
            // end in null.
            return convertStreamToString(new BufferedInputStream(urlConnection.getInputStream()));
        } catch (MalformedURLException e) {
            Log.d("mal", e.toString());
            return null;
        } catch (ProtocolException e2) {
            Log.d("pro", e2.toString());
            return null;
        } catch (IOException e3) {
            Log.d("io", e3.toString());
            return null;
        } catch (Exception e4) {
            Log.d("exe", e4.toString());
            return null;
        }
    }

    /**
     * Reads line by line and appends '\n' after each line, so line endings become '\n' and
     * non-empty output ends with a newline.
     */
    private String convertStreamToString(InputStream stream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether reading finished or failed.
            try {
                stream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return sb.toString();
    }
}
