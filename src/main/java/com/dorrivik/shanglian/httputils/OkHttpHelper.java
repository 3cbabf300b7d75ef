/*
 * Sends HTTP requests through one shared OkHttp client and hands the results to a BaseCallback on
 * the main thread. Each public method stores the caller's Context in a shared field, builds a
 * Request with one of the private builders (query string, form, raw JSON or multipart) and passes
 * it to request(), which enqueues it. The body is read on OkHttp's worker thread and parsed with
 * Gson into callback.mType. The callback methods then post the outcome through a main-looper
 * Handler. callbackSuccess checks the BaseBean code: "0" succeeds, while "-10" or a note starting
 * with 非法请求 logs the user out.
 */
package com.dorrivik.shanglian.httputils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.dorrivik.shanglian.GlobalBeans;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.biz.EventCenter;
import com.dorrivik.shanglian.entity.BaseBean;
import com.dorrivik.shanglian.userinterface.fragment.login.LoginFragment;
import com.dorrivik.shanglian.util.SharePrefUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http 请求帮助类
 */

public class OkHttpHelper {
    public static final String TAG = "OkHttpHelper";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares one client, one handler and one context field.
     */
    private static OkHttpHelper mInstance = new OkHttpHelper();

    private OkHttpClient mHttpClient;
    private Gson mGson;
    private Handler mHandler;

    /**
     * Overwritten by every public request method and read later by the token lookups and the
     * posted callbacks, so it always holds the Context of the most recent call.
     */
    private Context context;

    /**
     * Used only by post; with String keys its output is an ordinary JSON object.
     */
    Gson complexMapKeyGson;

    private OkHttpHelper() {
        complexMapKeyGson = new GsonBuilder().enableComplexMapKeySerialization().create();
        // Both timeouts are 60 seconds, and OkHttp may retry after a connection-level failure
        // before onFailure is reported.
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                .retryOnConnectionFailure(true)
                .build();
        mGson = new Gson();
        // Bound to the main looper, so every callback posted through it runs on the UI thread,
        // whatever thread OkHttp answers on.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static OkHttpHelper getInstance() {
        return mInstance;
    }


    /**
     * Adds each param as a query parameter and sends the stored token as the Authorization header
     * when one is saved. For example, a url of /list with {page=2} becomes /list?page=2. A null
     * map leaves the url unchanged.
     */
    public void get(Context context, String url, Map<String, String> params, BaseCallback callback) {
        this.context = context;
        // A first Request is built only to get builders for its url and headers, so a malformed
        // url throws here, on the caller's thread, before anything is sent.
        Request request = new Request.Builder().url(url).build();
        Request.Builder builder = request.newBuilder();

        HttpUrl.Builder url_builder = request.url().newBuilder();

        if (params != null) {

        for (Map.Entry<String, String> entry : params.entrySet()) {
                        url_builder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        }

        Headers.Builder head = request.headers().newBuilder();


        String token = SharePrefUtil.getString(context, "token", "");

        if (!StringUtil.isEmpty(token)){
                        // The token is sent as-is as the header value; no scheme prefix is added
                        // here.
                        head.add("Authorization", token);
        }

        HttpUrl httpUrl = url_builder.build();

        builder = builder.url(httpUrl).headers(head.build());

        request(builder.build(), callback);
    }


    /**
     * Serializes params into one JSON string and sends it as the single form field json, with no
     * Authorization header. For example, {page=1} goes out url-encoded as json={"page":"1"}, and a
     * null map sends json=null.
     */
    public void post(Context context, String url, Map<String, String> params, BaseCallback callback) {


		String json = complexMapKeyGson.toJson(params);
		Log.e("http--json", json);

        Map<String, String> m = new HashMap<String, String>();
        m.put("json", json);


        this.context = context;
        request(buildRequest(url, m), callback);
    }


    /**
     * Raw JSON body; this is one of the two POST paths, along with post_file, that attach the token.
     */
    public void post_json(Context context, String url, Map<String, Object> params, BaseCallback callback) {
        this.context = context;
        request(buildJsonRequest(url, params), callback);
    }

    /**
     * Sends every file under its map key as a multipart part and adds the token header.
     */
    public void post_file(Context context, String url, Map<String, List<File>> params, BaseCallback callback) {
        this.context = context;
        request(buildFiles(url, params), callback);
    }


    /**
     * Multipart upload of files plus one json part holding the params as JSON, with no token
     * header.
     */
    public void post_json_file(Context context, String url, Map<String, Object> params, Map<String, List<File>> files, BaseCallback callback) {
        this.context = context;
        request(buildRequestFiles(url, params, files), callback);
    }

    /**
     * Multipart upload of files plus one text part per param, with no token header.
     */
    public void post_map_file(Context context, String url, Map<String, Object> params, Map<String, List<File>> files, BaseCallback callback) {
        this.context = context;
        request(buildRequestMapFiles(url, params, files), callback);
    }

    /**
     * onBeforeRequest runs synchronously on the caller's thread before the call is enqueued;
     * everything after it is delivered through mHandler. callback.mType decides the parsing:
     * String.class passes the raw body through, and any other type is parsed by Gson and must
     * extend BaseBean for callbackSuccess to accept it.
     */
    private void request(final Request request, final BaseCallback callback) {
        callback.onBeforeRequest(request);
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only network-level failures such as no connection, a timeout or a cancel arrive
                // here; HTTP error statuses arrive in onResponse instead.
                callbackFailure(callback, request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse is posted to the main thread, so UI code can run inside it.
                callbackResponse(callback, response);
                // callbackResponse only queued onResponse, and the later success or error post
                // joins the same main-thread queue, so onResponse runs first. Only 2xx statuses
                // count as successful; any other status goes to callbackError with a null
                // exception.
                if (response.isSuccessful()) {
                    Log.e("http--url", request.url().toString());
                    // The body can be read only once, so this single string feeds both the log and
                    // the parser, and it is read off the main thread.
                    String string = response.body().string();
                    Log.e("http--http", string);
                    if (callback.mType == String.class) {
                        callbackSuccess(callback, response, string);
                    } else {
                        try {
                            // For an empty body Gson returns null, and callbackSuccess then fails
                            // inside its own catch, so neither onSuccess nor onError runs.
                            Object obj = mGson.fromJson(string, callback.mType);
                            callbackSuccess(callback, response, obj);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            // A malformed body is reported like an HTTP error, but with the 2xx
                            // status code and the parse exception.
                            callbackError(callback, response, e);
                        }
                    }
                } else {
                    callbackError(callback, response, null);
                }
            }
        });
    }

    /**
     * Form-encoded POST without an Authorization header.
     */
    private Request buildRequest(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder().url(url);
        builder.post(builderFormData(params));
        return builder.build();
    }

    private Request buildJsonRequest(String url, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder().url(url);

        // The token is read through the context that the calling public method stored, so that
        // method must set context before building the request.
        if (!StringUtil.isEmpty(SharePrefUtil.getString(context, "token", ""))){
            builder.addHeader("Authorization", SharePrefUtil.getString(context, "token", ""));
        }
        builder.post(builderJsonFormData(params));
        return builder.build();
    }


    private Request buildFiles(String url, Map<String, List<File>> filed) {
        Request.Builder builder = new Request.Builder().url(url);
        builder.post(builderFiles(filed));


        if (!StringUtil.isEmpty(SharePrefUtil.getString(context, "token", ""))){
            builder.addHeader("Authorization", SharePrefUtil.getString(context, "token", ""));
        }
        return builder.build();
    }

    private Request buildRequestFiles(String url, Map<String, Object> params, Map<String, List<File>> files) {
        Request.Builder builder = new Request.Builder().url(url);
        builder.post(builderFormDataFiles(params, files));
        return builder.build();
    }

    private Request buildRequestMapFiles(String url, Map<String, Object> params, Map<String, List<File>> files) {
        Request.Builder builder = new Request.Builder().url(url);
        builder.post(builderFormDataMapFiles(params, files));
        return builder.build();
    }

    /**
     * A null map yields an empty form body.
     */
    private RequestBody builderFormData(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private RequestBody builderJsonFormData(Map<String, Object> params) {
        Gson gson = new Gson();


        String json = gson.toJson(params);
        Log.e("http--json", json);
        // FormBody.create is RequestBody's static factory, so this sends a raw application/json
        // body, not form fields; a null map is sent as the text null.
        return FormBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Every file shares the one field name key and is labelled image/png; each string param then
     * becomes a text part.
     */
    private MultipartBody builderFormData_files(Map<String, String> params, List<File> files, String key) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files != null) {
            RequestBody body;
            for (int i = 0; i < files.size(); i++) {
                body = RequestBody.create(MediaType.parse("image/png"), files.get(i));
                builder.addFormDataPart(key, files.get(i).getName(), body);
            }
        }

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
	            builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    //多个文件
    private MultipartBody builderFiles(Map<String, List<File>> files) {

        // Each file is labelled image/png whatever its real type and keeps its own file name. A
        // null map or all-empty lists leave no parts, and MultipartBody.Builder.build throws
        // IllegalStateException on the caller's thread.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);


        if (files != null) {
            RequestBody body;

            for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                List<File> list = entry.getValue();

                // A null list for a key throws NullPointerException here; an empty list adds
                // nothing.
                for (int i = 0; i < list.size(); i++) {

                    body = RequestBody.create(MediaType.parse("image/png"), list.get(i));
                    String filename = list.get(i).getName();
                    builder.addFormDataPart(entry.getKey(), filename, body);
                }

            }
        }

        return builder.build();
    }


    private MultipartBody builderFormDataFiles(Map<String, Object> params, Map<String, List<File>> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (files != null) {
            RequestBody body;

            for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                List<File> list = entry.getValue();

                for (int i = 0; i < list.size(); i++) {

                    body = RequestBody.create(MediaType.parse("image/png"), list.get(i));
                    String filename = list.get(i).getName();
                    builder.addFormDataPart(entry.getKey(), filename, body);
                }

            }
        }

        // For example, files {img=[a.png, b.png]} and params {id=5} give the parts img(a.png),
        // img(b.png) and json={"id":5}. The params are serialized twice, once for the log and once
        // for the part.
        if (params != null) {
            Gson gson = new Gson();
            Log.e("http--json", gson.toJson(params));
            builder.addFormDataPart("json", gson.toJson(params));
        }


        return builder.build();
    }

    private MultipartBody builderFormDataMapFiles(Map<String, Object> params, Map<String, List<File>> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);


        if (files != null) {
            RequestBody body;

            for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                List<File> list = entry.getValue();

                for (int i = 0; i < list.size(); i++) {

                    body = RequestBody.create(MediaType.parse("image/png"), list.get(i));
                    String filename = list.get(i).getName();
                    builder.addFormDataPart(entry.getKey(), filename, body);
                }

            }
        }

        if (params != null) {

            for (Map.Entry<String, Object> entry : params.entrySet()) {

                // Each value must be a String, or this cast throws ClassCastException on the
                // caller's thread before the request is enqueued.
                builder.addFormDataPart(entry.getKey(), (String) entry.getValue());

            }
        }


        return builder.build();
    }

    /**
     * Runs on the main thread. String results go straight to onSuccess; any other result is
     * treated as a BaseBean whose code picks the outcome.
     */
    private void callbackSuccess(final BaseCallback callback, final Response response, final Object obj) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback.mType == String.class) {
                        callback.onSuccess(response, obj);
                    } else {
                        // Only the exact string "0" counts as success. A null obj or a null code
                        // throws into the catch below, which only prints it, so the caller is
                        // never notified.
                        if ( ((BaseBean) obj).code.equals("0")) {
                            callback.onSuccess(response, obj);
                        } else if (((BaseBean) obj).code.equals("-10") ||  ((BaseBean) obj).resultNote.startsWith("非法请求"))
                            {
                                // This branch ends the session: it clears the saved uid,
                                // broadcasts a logout event, opens the login screen and calls
                                // onError with code 1. The note is read only when code is not -10,
                                // and a null note there also ends in the catch.
                                SharePrefUtil.saveString(context, "uid", "");
                                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_LOGOUT);
                                ActivitySwitcher.startFragment(context, LoginFragment.class, new Bundle());
                                ToastUtil.show("身份过期，请登录");
                                callback.onError(response, 1, new Exception());


                            }

                              else {
                            // Any other code shows the server's note as a toast and reports
                            // onError with code 1, the same code the logout branch passes.
                            ToastUtil.show(((BaseBean) obj).resultNote);
                            callback.onError(response, 1, new Exception());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the callback's own onSuccess or onError are also
                    // swallowed here.
                    e.printStackTrace();
                }
            }
        });
    }

    private void callbackError(final BaseCallback callback, final Response response, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The code passed is the HTTP status, for example 500 for a server error or 200
                // for a parse failure; e is null when the status itself was not 2xx.
                callback.onError(response, response.code(), e);
                // message() is the HTTP reason phrase, which can be empty.
                ToastUtil.show(response.message());

            }
        });
    }

    private void callbackFailure(final BaseCallback callback, final Request request, final IOException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // onFailure is delivered before the toast. The toast uses the shared context, so
                // any exception it throws, such as from a null context, is ignored.
                callback.onFailure(request, e);

                try {
                    ToastUtil.show(context.getString(R.string.httperror));
                } catch (Exception e) {
                }
            }
        });
    }

    private void callbackResponse(final BaseCallback callback, final Response response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Receives the raw Response for every HTTP answer, whatever its status.
                callback.onResponse(response);
            }
        });
    }
}
