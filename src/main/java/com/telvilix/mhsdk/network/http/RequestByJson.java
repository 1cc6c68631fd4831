/*
 * send checks validate, then queues run on the single worker thread. run builds the URL, writes
 * the request's fields as JSON for POST, reads the reply, and chooses success or an error code.
 * deliver posts the outcome to the callback on the main thread. Each path, including a thrown
 * exception, ends in one deliver call.
 */
package com.telvilix.mhsdk.network.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvilix.mhsdk.config.MHConstants;
import com.telvilix.mhsdk.util.MxLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request whose own non-transient fields are its JSON body. Requests run one after another on
 * one worker thread, so a request sent after another sees its effect; the callback is told on the
 * main thread. The conference server's address is the one setting "mh.server" (a system
 * property, e.g. http://127.0.0.1:8090); a full URL goes through the platform's proxy settings.
 */
public abstract class RequestByJson implements IRequestAPI {
    /**
     * A daemon thread, so pending requests don't keep the process alive.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mh-http");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Transient, like every field that must stay out of the JSON body.
     */
    private final transient CallbackX<?, ?> callback;

    protected RequestByJson(CallbackX<?, ?> callback) {
        this.callback = callback;
    }

    protected abstract boolean validate();

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public String getFullUrl() {
        return null;
    }

    @Override
    public Boolean requireHttps() {
        return false;
    }

    @Override
    public boolean requireAuthorization() {
        return true;
    }

    public void send() {
        if (!validate()) {
            // A failed validate reports 400 without touching the network.
            deliver(false, null, 400);
            return;
        }
        WORKER.execute(this::run);
    }

    private void run() {
        try {
            String url = getFullUrl();
            if (url == null) {
                // If mh.server is unset, the URL starts with "null" and fails to parse, so the
                // callback gets -1.
                url = System.getProperty("mh.server") + getUrlPath();
            } else if (!url.contains("://")) {
                url = (requireHttps() ? "https://" : "http://") + url;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(getMethod().name());
            c.setRequestProperty("X-Api", getName());
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (getMethod() == Method.POST) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(MHConstants.GSON.toJson(this).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream.
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            // The \A delimiter reads the whole body at once. An empty body throws and ends as -1.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // For example, status 200 with code 5 reports 5, status 500 with no code reports 500,
            // and status 404 with code 0 reports 404.
            int code = json.has("code") ? json.get("code").getAsInt() : status;
            if (status == 200 && code == 0) {
                deliver(true, parse(json), 0);
            } else {
                deliver(false, null, code != 0 ? code : status);
            }
        } catch (Exception e) {
            MxLog.d(getName(), e);
            deliver(false, null, -1);
        }
    }

    /** Into the nearest SuccessRsp declared by this request's class or a superclass. */
    private Object parse(JsonObject json) {
        // For example, RequestGetConf finds RequestGetConf$SuccessRsp. RequestAddMember finds none
        // in itself or in RequestConf, so it gets the raw JsonObject.
        for (Class<?> c = getClass(); c != RequestByJson.class; c = c.getSuperclass()) {
            try {
                return MHConstants.GSON.fromJson(json, Class.forName(c.getName() + "$SuccessRsp"));
            } catch (ClassNotFoundException ignored) {
            }
        }
        return json;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(boolean ok, Object rsp, int code) {
        // Raw types are used because the callback's S and E are unknown here; the error code
        // arrives as an Integer.
        CallbackX cb = callback;
        if (cb == null) return;
        MAIN.post(() -> {
            if (ok) cb.onSuccess(rsp);
            else cb.onError(code);
        });
    }
}
