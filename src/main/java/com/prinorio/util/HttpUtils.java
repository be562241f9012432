package com.prinorio.util;

import com.prinorio.parser.InputStreamParser;
import com.prinorio.parser.OutputStreamParse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking HTTP calls for background threads: fetch a file, post a body.
 */
public class HttpUtils {

    private static final int TIMEOUT = 30000;

    /**
     * GETs url and hands the body to parser. Null when the status is not 200, on any I/O error,
     * or when the parser returns null.
     */
    public static <T> T get(String url, InputStreamParser<T> parser) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                JLog.i("HttpUtils", "get " + url + ": " + conn.getResponseCode());
                return null;
            }
            in = conn.getInputStream();
            return parser.parser(in);
        } catch (Exception e) {
            JLog.i("HttpUtils", "get " + url + " failed: " + e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * POSTs the body that parse writes from data. True only for a 200 reply.
     */
    public static <T> boolean upload(String url, T data, OutputStreamParse<T> parse) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream os = conn.getOutputStream();
            parse.parser(os, data);
            os.flush();
            os.close();
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            JLog.i("HttpUtils", "upload " + url + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
