// Stand-in for the NOS upload SDK's WanAccelerator (NetEase, not served): uploads a file in chunks with OkHttp to the NOS upload server, with the app's upload token.
package com.netease.cloud.nos.android.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.netease.cloud.nos.android.exception.InvalidParameterException;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WanAccelerator {
    /** The upload server, from the setting that points every backend (POST /bucket/object?offset=&complete=&version=1.0[&context=]). */
    private static final String UPLOAD_SERVER = System.getProperty("sirius.server.host", "http://127.0.0.1:8080").replaceAll("/+$", "");
    private static final int CHUNK_SIZE = 128 * 1024;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private interface Source {
        InputStream open() throws IOException;

        long length();
    }

    public static UploadTaskExecutor putFileByHttps(Context context, File file, Object fileParam,
            String uploadContext, WanNOSObject obj, Callback callback) throws InvalidParameterException {
        if (file == null || !file.exists()) {
            throw new InvalidParameterException("file does not exist: " + file);
        }
        return start(new Source() {
            @Override
            public InputStream open() throws IOException {
                return new FileInputStream(file);
            }

            @Override
            public long length() {
                return file.length();
            }
        }, fileParam, uploadContext, obj, callback);
    }

    public static UploadTaskExecutor putFileByHttps(Context context, Uri uri, Object fileParam,
            String uploadContext, WanNOSObject obj, Callback callback) throws InvalidParameterException {
        if (uri == null || context == null) {
            throw new InvalidParameterException("uri or context is null");
        }
        final Context appContext = context.getApplicationContext();
        return start(new Source() {
            @Override
            public InputStream open() throws IOException {
                InputStream in = appContext.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                return in;
            }

            @Override
            public long length() {
                try (Cursor c = appContext.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                    if (c != null && c.moveToFirst() && !c.isNull(0)) {
                        return c.getLong(0);
                    }
                }
                return -1;
            }
        }, fileParam, uploadContext, obj, callback);
    }

    private static UploadTaskExecutor start(Source source, Object fileParam, String uploadContext,
            WanNOSObject obj, Callback callback) throws InvalidParameterException {
        if (obj == null || isEmpty(obj.getNosBucketName()) || isEmpty(obj.getNosObjectName()) || isEmpty(obj.getUploadToken())) {
            throw new InvalidParameterException("bucket, object and token must be set");
        }
        if (callback == null) {
            throw new InvalidParameterException("callback is null");
        }
        UploadTaskExecutor executor = new UploadTaskExecutor();
        executor.setFuture(EXECUTOR.submit(() -> upload(executor, source, fileParam, uploadContext, obj, callback)));
        return executor;
    }

    private static void upload(UploadTaskExecutor executor, Source source, Object fileParam, String oldContext,
            WanNOSObject obj, Callback callback) {
        // The uploadContext the caller passes in is never sent: the first chunk always goes out at
        // offset 0 with no context. So unlike the NOS SDK, which resumes a broken upload from that
        // context, this stub always starts again from the first byte. The old value shows up only
        // as the previous context in the first onUploadContextCreate.
        String context = null;
        int httpCode = 0;
        String body = null;
        String requestId = null;
        try (InputStream in = source.open()) {
            long total = source.length();
            long offset = 0;
            byte[] chunk = new byte[CHUNK_SIZE];
            MediaType type = MediaType.parse(isEmpty(obj.getContentType()) ? "application/octet-stream" : obj.getContentType());
            boolean complete = false;
            while (!complete) {
                int n = readFully(in, chunk);
                // The last chunk is the one that ends at the reported length, or the one short of a full chunk.
                complete = n < CHUNK_SIZE || (total >= 0 && offset + n >= total);
                String url = UPLOAD_SERVER + "/" + encode(obj.getNosBucketName()) + "/" + encode(obj.getNosObjectName()).replace("%2F", "/")
                        + "?offset=" + offset + "&complete=" + complete + "&version=1.0"
                        + (context != null ? "&context=" + encode(context) : "");
                Request request = new Request.Builder()
                        .url(url)
                        .header("x-nos-token", obj.getUploadToken())
                        .post(RequestBody.create(copy(chunk, n), type))
                        .build();
                if (executor.isCanceled()) {
                    post(() -> callback.onCanceled(new CallRet(fileParam, null, 0, null, null, null, null)));
                    return;
                }
                Call call = CLIENT.newCall(request);
                executor.setCurrentCall(call);
                try (Response response = call.execute()) {
                    httpCode = response.code();
                    body = response.body() != null ? response.body().string() : null;
                }
                if (httpCode != 200) {
                    break;
                }
                JSONObject json = new JSONObject(body);
                requestId = json.optString("requestID", null);
                String newContext = json.optString("context", null);
                if (newContext != null && !newContext.equals(context)) {
                    final String previous = context != null ? context : oldContext;
                    post(() -> callback.onUploadContextCreate(fileParam, previous, newContext));
                    context = newContext;
                }
                offset = json.optLong("offset", offset + n);
                final long current = offset;
                final long size = total >= 0 ? total : offset;
                post(() -> callback.onProcess(fileParam, current, size));
                if (complete) {
                    final CallRet ret = new CallRet(fileParam, context, httpCode, requestId,
                            json.optString("callbackRetMsg", null), body, null);
                    post(() -> callback.onSuccess(ret));
                    return;
                }
            }
            final CallRet ret = new CallRet(fileParam, context, httpCode, requestId, null, body, null);
            post(() -> callback.onFailure(ret));
        } catch (Exception e) {
            final CallRet ret = new CallRet(fileParam, context, httpCode, requestId, null, body, e);
            if (executor.isCanceled()) {
                post(() -> callback.onCanceled(ret));
            } else {
                post(() -> callback.onFailure(ret));
            }
        }
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return read;
    }

    private static byte[] copy(byte[] data, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, 0, out, 0, length);
        return out;
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
