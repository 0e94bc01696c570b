/*
 * Runs each HttpRequest on a fresh thread. It posts a URL-encoded form when the request has params
 * and otherwise sends a GET, requires HTTP 200, reads the body as UTF-8 and passes it through the
 * request's parser. send() wraps this in a FutureTask, so the caller can wait on the Future or
 * take the result in the callback, which is posted through a main-looper Handler. Any exception is
 * logged and becomes a null result; nothing is thrown to the caller.
 */
package hello.mylauncher.business.core;

import android.os.Handler;
import android.os.Looper;

import hello.mylauncher.model.HttpRequest;
import hello.mylauncher.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Sends a request on a background thread and hands the parsed answer to the callback on the main
 * thread.
 */
public class RequestTask {
    /**
     * Invoked on the main thread, once per send().
     */
    public interface Callback<T> {
        /**
         * @param result the parsed answer, or null when the request or the parsing failed
         */
        void onResult(T result);
    }

    /**
     * @param callback may be null
     * @return the pending result, null on failure
     */
    public <T> Future<T> send(HttpRequest request, Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // Every Exception, parser errors and non-200 answers included, is caught inside, so the
        // future completes normally and get() yields null.
        FutureTask<T> task = new FutureTask<T>(() -> {
            T result = null;
            try {
                result = execute(request);
            } catch (Exception e) {
                Logger.log(RequestTask.class.getSimpleName(), e);
            }
            if (callback != null) {
                T delivered = result;
                // Posted from inside the task, so the callback may run before the future counts as
                // done.
                main.post(() -> callback.onResult(delivered));
            }
            return result;
        });
        new Thread(task).start();
        return task;
    }

    @SuppressWarnings("unchecked")
    private static <T> T execute(HttpRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setUseCaches(request.isCacheable());
        try {
            List<HttpRequest.NameValuePair> params = request.getParams();
            // Null params mean a GET; an empty list still switches to POST, with an empty body.
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (HttpRequest.NameValuePair pair : params) {
                    // Pairs are joined with & after the first. For example, (q,"a b") and (n,"2")
                    // become q=a+b&n=2, since URLEncoder writes spaces as +.
                    form.append(form.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Anything but 200, even another 2xx code, is an error; the second getResponseCode()
            // returns the code already read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + request.getUrl());
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body = bytes.toString("UTF-8");
            }
            // With no parser the raw body string is returned, so T has to be String for such
            // requests.
            return request.getParser() == null ? (T) body : (T) request.getParser().parse(body);
        } finally {
            // Runs on success and on every throw after openConnection.
            connection.disconnect();
        }
    }
}
