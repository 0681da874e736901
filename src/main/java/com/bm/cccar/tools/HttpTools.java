/*
 * Sends form-encoded GET and POST requests with HttpURLConnection and delivers each reply to an
 * AjaxCallBack. request can show a waiting dialog and encodes the params on the calling thread,
 * then starts a new thread that runs send. The result is posted to the main-looper Handler, where
 * the callback's stop() is checked before it receives a ResponseEntity carrying the request's key.
 * send gives the body as UTF-8 text only for a 200 reply; any other status or any exception gives
 * null.
 */
package com.bm.cccar.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.finals.Url_Base;
import com.bm.cccar.until.Common_dialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's HTTP transport. Each request runs on a worker thread; its key ("what") and body come
 * back to the callback on the main thread, with a null body when the request failed.
 */
public class HttpTools {
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 10000;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever worker thread finishes
     * the request.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A form POST to a path under Url_Base.appUrl. */
    public static void post(String path, LinkedHashMap<String, String> params, int what, Context context,
                            AjaxCallBack callBack, boolean isShow) {
        request(Url_Base.appUrl + path, "POST", params, what, context, callBack, isShow);
    }

    /** A form POST to a whole URL. */
    public static void post2(String url, LinkedHashMap<String, String> params, int what, Context context,
                             AjaxCallBack callBack, boolean isShow) {
        request(url, "POST", params, what, context, callBack, isShow);
    }

    /** A GET to a whole URL, with the params as its query. */
    public static void get(String url, LinkedHashMap<String, String> params, int what, Context context,
                           AjaxCallBack callBack, boolean isShow) {
        request(url, "GET", params, what, context, callBack, isShow);
    }

    private static void request(final String url, final String method, LinkedHashMap<String, String> params,
                                final int what, Context context, final AjaxCallBack callBack, boolean isShow) {
        // The waiting dialog is shown only when isShow is true and the context is an Activity.
        if (isShow && context instanceof Activity) {
            Common_dialog.StartWaitingDialog(context, "");
        }
        // Encoded before the thread starts, so the worker thread only reads the finished string
        // and never the caller's map.
        final String form = encode(params);
        new Thread(new Runnable() {
            public void run() {
                final String body = send(url, method, form);
                MAIN.post(new Runnable() {
                    public void run() {
                        // stop() is checked on the main thread at delivery time, so a callback can
                        // turn away a reply that arrives after it is no longer wanted.
                        if (!callBack.stop()) {
                            callBack.callBack(new ResponseEntity(what, body));
                        }
                    }
                });
            }
        }).start();
    }

    /** Joins the fields as k=v&..., UTF-8 encoded, leaving out null values. */
    static String encode(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        try {
            // Entries keep the map's iteration order. For {"a":"1 2","b":null,"c":"&"} the result
            // is a=1+2&c=%26.
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private static String send(String url, String method, String form) {
        HttpURLConnection connection = null;
        try {
            // For a GET, the form becomes the query, joined with & when the URL already has one:
            // "x?p=1" plus "a=2" gives "x?p=1&a=2". An empty form leaves the URL unchanged.
            if (method.equals("GET") && form.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            // For a POST, the form is the body. setDoOutput has to come before getOutputStream.
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, other 2xx codes included, gives null, the same as a
            // failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns 0 or less, keeping the whole body in memory before decoding
            // it as UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, the early null returns included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
