/*
 * Fetches the body of a URL with an HTTP GET through a shared instance created on first use.
 * fetchContent opens the connection, stores the status code in a field and hands the response
 * stream to readIt. It then closes whatever stream and connection were opened. Any failure is
 * printed and gives null, so callers must handle a null result.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCall {
    /**
     * Set by getInstance on its first call and returned by every later call.
     */
    public static NetworkCall sInstance;

    /**
     * Status code of the latest fetchContent call. It keeps its old value when a call fails before
     * getResponseCode is reached.
     */
    private int responseCode;

    public static NetworkCall getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkCall();
        }
        return sInstance;
    }

    /**
     * Reads the stream line by line and joins the lines with no separator, so "a\nb" comes back as
     * "ab". A read error is printed and the text read so far is returned. Closing the reader in
     * finally also closes the stream it wraps.
     */
    private String readIt(InputStream inputStream) throws IOException {
        // available() is only a starting capacity; the builder grows past it as lines are
        // appended.
        StringBuilder stringBuilder = new StringBuilder(inputStream.available());
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the response body, or null if any step throws. This includes an error status, for
     * which HttpURLConnection.getInputStream throws an IOException.
     */
    String fetchContent(String url) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        String content = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            // Read before getInputStream, so the code is stored even when getInputStream then
            // throws for an error status.
            this.responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            content = readIt(inputStream);
            Log.d("response", content);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // The connection is released whenever one was opened
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return content;
    }
}
