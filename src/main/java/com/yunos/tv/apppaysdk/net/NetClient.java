/*
 * Sends signed HTTP GET requests through one shared OkHttp client and hands the outcome to a
 * ResponseCallback on the main thread. sendRequest is the entry point: signParams writes the fixed
 * protocol fields and an md5 signature into the caller's map, then getAsync turns that map into a
 * query string with buildUrl and enqueues the call. OkHttp's worker thread sends network failures
 * to onRequestFailure, 2xx bodies to handleResponseBody and other statuses to handleResponseError.
 * The first two post their callback work through mainHandler. The singleton, and with it the
 * static client, is created on the first sendRequest.
 */
package com.yunos.tv.apppaysdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yunos.tv.apppaysdk.config.AppConfig;
import com.yunos.tv.apppaysdk.util.ErrorCodeMapper;
import com.yunos.tv.apppaysdk.util.LogUtils;
import com.yunos.tv.apppaysdk.util.SignUtils;
import com.yunos.tv.apppaysdk.util.TimeUtils;
import com.yunos.tv.apppaysdk.net.error.LocalError;
import com.yunos.tv.apppaysdk.net.response.ErrorResponse;
import com.yunos.tv.apppaysdk.ut.UTErrorCode;
import com.yunos.tv.apppaysdk.ut.UtTracker;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetClient {
    /**
     * Built by getInstance on the first sendRequest and reused for every later request.
     */
    private static NetClient instance = null;
    /**
     * Static, yet assigned in the constructor, so it exists only after the singleton has been
     * built; getAsync relies on getInstance having run first.
     */
    private static OkHttpClient httpClient = null;
    /**
     * Moves callback delivery onto the main looper, because OkHttp invokes its Callback on its own
     * worker threads.
     */
    private Handler mainHandler;

    private NetClient() {
        // Connect and write time out after 50 seconds and reads after 30; the TLS socket factory
        // and hostname verifier both come from SslConfig.
        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SslConfig.getSslSocketFactory())
                .hostnameVerifier(SslConfig.getHostnameVerifier())
                .build();

        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    /**
     * The caller's params map is changed in place: signing adds its entries before getAsync
     * encodes the map, so the two steps must stay in this order. The method returns at once and
     * the result arrives later on the main thread.
     */
    public static <T> void sendRequest(String url, String method, Map<String, String> params, final ResponseCallback<T> callback) {
        signParams(method, params);
        getInstance().getAsync(url, params, callback);
    }

    /**
     * 对参数进行签名
     *
     * @param params
     */
    private static void signParams(String method, Map<String, String> params) {
        // These six entries are in the map when the signature below is computed, so they are
        // covered by it along with the caller's own parameters.
        params.put("method", method);
        params.put("app_key", AppConfig.appKey);
        params.put("timestamp", TimeUtils.getTimestamp());
        params.put("v", "2.0");
        params.put("sign_method", "md5");
        params.put("format", "json");

        try {
            // The signature is computed before the sign key is inserted, so sign is not part of
            // its own input.
            params.put("sign", SignUtils.sign(params, AppConfig.appSecret, "md5"));
        } catch (IOException e) {
            // UT ：网络签名失败
            e.printStackTrace();
            // If signing throws, no sign entry is added and sendRequest still goes on to send the
            // request.
            LogUtils.error("app_pay_sdk", "request sign generate failed!");
            UtTracker.track(UTErrorCode.UT_SIGN_PARAMS_ERROR.id, UTErrorCode.UT_SIGN_PARAMS_ERROR.code, e.getMessage());

        }
    }

    /**
     * 异步请求
     *
     * @param url      访问地址
     * @param params   提交参数
     * @param callback 回调
     */
    @SuppressWarnings("unchecked")
    private <T> void getAsync(String url, Map<String, String> params, final ResponseCallback<T> callback) {
        params = params == null ? new HashMap<String, String>() : params;
        //build url
        url = buildUrl(url, params);
        LogUtils.info("app_pay_sdk", "get form async request:" + url);

        Request request = new Request.Builder()
                .url(url)
                .build();

        // Captured for the anonymous Callback so the failure log can print the full request URL.
        final Request finalRequest = request;
        // enqueue runs the call on OkHttp's dispatcher threads, so both methods below run off the
        // main thread.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                onRequestFailure(finalRequest, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a status from 200 to 299; a 200 whose JSON carries an
                // error_response still takes this branch and is sorted out in handleResponseBody.
                if (response.isSuccessful()) {
                    // The body is read into a String here on the network thread, so only the
                    // finished text is passed to the main thread.
                    String result = response.body().string();
                    handleResponseBody(result, callback);
                } else {
                    // Any other status, such as 404 or 500, goes to handleResponseError, which
                    // logs and tracks the status code.
                    handleResponseError(response);
                }
            }
        });
    }

    /**
     * Logging and tracking happen on the network thread; only the requestFailure call is posted to
     * the main thread, and a null callback skips delivery.
     */
    private void onRequestFailure(final Request request, final IOException exception, final ResponseCallback callback) {

        LogUtils.error("app_pay_sdk", "request fail,request url:" + request.url().toString() + ", error msg:" + exception.getMessage());

        // UT : 网络异常
        UtTracker.track(UTErrorCode.UT_REQUEST_FAIL_ERROR.id, UTErrorCode.UT_REQUEST_FAIL_ERROR.code, exception.getMessage());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.requestFailure(exception);
                }
            }
        });
    }

    /**
     * 处理json返回数据
     *
     * @param responseStr
     */
    private <T> void handleResponseBody(final String responseStr, final ResponseCallback<T> callback) {
        LogUtils.info("app_pay_sdk", "response result:" + responseStr);

        // Parsing runs inside the posted Runnable, so the JSON decoding and every callback method
        // run on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }

                try {
                    // Each body is first decoded as ErrorResponse; Gson ignores unknown fields, so
                    // a normal payload yields an object whose error_response is null.
                    ErrorResponse errorResponse = parseJson(responseStr, ErrorResponse.class);
                    // A null result, a missing error_response, or one whose isSuccess is true all
                    // count as success.
                    if (errorResponse == null || errorResponse.getError_response() == null || errorResponse.getError_response().isSuccess()) {
                        // 当前请求正常，转译为Bean
                        T t = (T) parseJson(responseStr, callback.getClazz());
                        callback.responseSuccess(t);
                    } else {
                        //请求返回异常
                        String errorMsg;
                        int errorCode;
                        // A non-empty sub_msg takes priority and is reported with the mapped
                        // sub_code; otherwise msg is reported with the mapped code.
                        if (!TextUtils.isEmpty(errorResponse.getError_response().getSub_msg())) {
                            // 解析sub_msg, 本地映射
                            errorMsg = errorResponse.getError_response().getSub_msg();
                            errorCode = ErrorCodeMapper.map(errorResponse.getError_response().getSub_code());
                            callback.responseFailure(errorMsg, errorCode);
                            // UT: 服务端返回子错误
                            UtTracker.track(UTErrorCode.UT_RESPONSE_SUB_ERROR.id, errorCode, errorMsg);

                        } else {
                            // 解析error_response.code
                            errorMsg = errorResponse.getError_response().getMsg();
                            errorCode = ErrorCodeMapper.map(errorResponse.getError_response().getCode());
                            callback.responseFailure(errorMsg, errorCode);
                            // UT: 服务端返回错误
                            UtTracker.track(UTErrorCode.UT_RESPONSE_REMOTE_ERROR.id, errorCode, errorMsg);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Exceptions thrown by responseSuccess or responseFailure themselves also land
                    // in these catch blocks, because those calls sit inside the try.
                    e.printStackTrace();
                    // UT: json解析发生异常
                    LogUtils.error("app_pay_sdk", "JsonSyntaxException ,e:" + e.getMessage());
                    // Malformed JSON and a ClassCastException report the same local
                    // JSON_PARSE_ERROR code to the caller but are tracked under different ids.
                    callback.responseFailure("JsonSyntaxException", LocalError.JSON_PARSE_ERROR.code);
                    UtTracker.track(UTErrorCode.UT_JSON_SYNTAX_ERROR.id, UTErrorCode.UT_JSON_SYNTAX_ERROR.code, e.getMessage());

                } catch (ClassCastException e) {
                    e.printStackTrace();
                    // UT: json解析发生异常
                    LogUtils.error("app_pay_sdk", "ClassCastException ,e:" + e.getMessage());
                    callback.responseFailure("ClassCastException", LocalError.JSON_PARSE_ERROR.code);
                    UtTracker.track(UTErrorCode.UT_CLASS_CAST_ERROR.id, UTErrorCode.UT_CLASS_CAST_ERROR.code, e.getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error("app_pay_sdk", "parse response result occur error!,e:" + e.getMessage());
                    // Any other exception reports UNKNOWN_NET_ERROR.
                    callback.responseFailure("unKnowException", LocalError.UNKNOWN_NET_ERROR.code);
                    UtTracker.track(UTErrorCode.UT_UNCAUGHT_ERROR.id, UTErrorCode.UT_UNCAUGHT_ERROR.code, e.getMessage());

                }


            }
        });

    }

    /**
     * A new Gson is built on each call, and handleResponseBody calls this twice for a successful
     * body.
     */
    private <T> T parseJson(String responseStr, Class<T> clazz) {
        return (new Gson()).fromJson(responseStr, clazz);
    }


    /**
     * 处理请求返回异常
     *
     * @param response
     */
    private void handleResponseError(Response response) {
        LogUtils.info("app_pay_sdk", "response body error,request url:" + response.request().url() + ",response code:" + response.code());

        // UT: 网络异常
        UtTracker.track(UTErrorCode.UT_RESPONSE_FAIL_ERROR.id, UTErrorCode.UT_RESPONSE_FAIL_ERROR.code, "response code:" + response.code());

    }


    private static String buildUrl(String url, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(url);
        boolean isFirstFlag = true;
        for (Map.Entry<String, String> item : params.entrySet()) {
            // "?" is written only before the first parameter and only when url has no query yet;
            // every other parameter, including the first when url already holds "?", is joined
            // with "&".
            if (isFirstFlag && !url.contains("?")) {
                isFirstFlag = false;
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }
            urlBuilder.append(item.getKey())
                    .append("=")
                    .append(URLEncoder.encode(item.getValue()));
        }
        return urlBuilder.toString();
    }
}
