/*
 * Wraps OkGo to send form requests to the backend, attach the signed-in user's credential, log
 * each exchange and turn the JSON reply into a success or error callback. post, postNew and get
 * add a token or ticket from the user helpers, then hand OkGo's asynchronous result to success or
 * error. Those log through print and paramsForLog and then call the caller's callback; success
 * judges the reply by err_code on the shop path and by code otherwise. upLoadFile sends a
 * multipart file and reports progress as a whole percent. init hands the Application to OkGo's
 * singleton, which every request here goes through; the static helpers build MD5 hex strings,
 * second timestamps and sorted-parameter signatures.
 */
package com.zalviren.huiti.net;

import android.app.Application;
import android.text.TextUtils;

import com.zalviren.huiti.helper.BaseUserHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.utils.AuthUtil;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public enum NetworkManager {

    /**
     * The only instance; callers reach every method through NetworkManager.INSTANCE.
     */
    INSTANCE;

    /**
     * 初始化
     *
     * @param application
     */
    public void init(Application application) {
        OkGo.getInstance().init(application);
    }

    /**
     * 请求回调
     */
    public interface OnRequestCallBack {
        void onOk(String data);

        void onError(String error);
    }

    /**
     * 上传回调
     */
    public interface OnUpLoadCallBack {
        void onOk(String data);

        void onError(int code, String error);

        void upProgress(int progress);
    }

    /**
     * 使用该api 调用 token 认证
     *
     * @param api
     * @param params
     * @param callBack
     */
    public void post(String api, Map<String, String> params, OnRequestCallBack callBack) {
        // Token path: the credential from BaseUserHelper goes under key token, and the reply is
        // judged by its code field.
        post("", "token", "https://main.service.example/", api, params, false, callBack);
    }

    /**
     * 使用该api 调用 ticket 认证
     *
     * @param api
     * @param params
     * @param callBack
     */
    public void postNew(String api, Map<String, String> params, OnRequestCallBack callBack) {
        // Ticket path: the shop token from UserHelper goes under key ticket, and the reply is
        // judged by err_code being 0.
        post("", "ticket", "https://shop.service.example/", api, params, true, callBack);
    }

    /**
     * @param tag      标签
     * @param baseUrl  请求地址
     * @param api      接口
     * @param params   参数
     * @param callBack 结果回调
     */
    private void post(String tag, String tokenName, String baseUrl, String api, Map<String, String> params, boolean isShop, OnRequestCallBack callBack) {


        // Writes into the caller's map, so the credential and client entries remain in it after
        // the call, and a null map throws NullPointerException. An empty or missing credential is
        // left out rather than sent blank.
        if (isShop) {
            if (!TextUtils.isEmpty(UserHelper.getShopToken())) {
                params.put(tokenName, UserHelper.getShopToken());
            }
        } else {
            if (!TextUtils.isEmpty(BaseUserHelper.getCurrentToken())) {
                params.put(tokenName, BaseUserHelper.getCurrentToken());
            }
        }

        params.put("client", "android");

        // Every entry, including the added credential, is sent as a form parameter; the result
        // arrives later on the callbacks below.
        PostRequest<String> request = OkGo.<String>post(baseUrl + api).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Passes isShop through so success applies the matching reply format.
                success(response.body(), "token", baseUrl, api, callBack, params, isShop);
            }

            @Override
            public void onError(Response<String> response) {
                // Only the exception's text reaches the caller, not the response.
                error(response.getException().toString(), baseUrl, api, params, callBack);
            }
        });

    }

    public void get(String api, Map<String, String> params, OnRequestCallBack callBack) {
        if (!TextUtils.isEmpty(BaseUserHelper.getCurrentToken())) {
            params.put("token", BaseUserHelper.getCurrentToken());
        }
        // Always targets the main server head and sends the credential under key token.
        GetRequest<String> request = OkGo.<String>get(WebApis.serverHead + api).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Passes true, so a GET reply counts as success only when err_code is 0, the same
                // test as the ticket path.
                success(response.body(), "token", WebApis.serverHead, api, callBack, params, true);
            }

            @Override
            public void onError(Response<String> response) {
                error(response.getException().toString(), WebApis.serverHead, api, params, callBack);
            }
        });
    }

    /**
     * 请求失败的处理
     *
     * @param e
     * @param finalBaseUrl
     * @param api
     * @param params
     * @param callBack
     */
    private void error(String e, String finalBaseUrl, String api, Map<String, String> params, OnRequestCallBack callBack) {
        // Logs the failure with credentials stripped from the parameters, then hands the exception
        // text to the caller's onError.
        LogCatUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogCatUtil.e("okhttp:", "requestUrl= " + finalBaseUrl + api);
        LogCatUtil.e("okhttp:", "isSuccess = 请求错误" + e);
        LogCatUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(paramsForLog(params)));
        LogCatUtil.e("okhttp:", "response= " + e);
        LogCatUtil.e("okhttp:", "*                                                                      *");

        callBack.onError(e);
    }

    /**
     * 请求成功的处理
     *
     * @param s
     * @param finalBaseUrl
     * @param api
     * @param callBack
     */
    private void success(String s, String tokenName, String finalBaseUrl, String api, OnRequestCallBack callBack, Map<String, String> params, boolean isShop) {

        LogCatUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogCatUtil.e("okhttp:", "requestUrl= " + finalBaseUrl + api);


        // A null body is treated as a failure with a fixed message, and the body and parameters
        // are not printed in that case.
        if (s == null) {
            LogCatUtil.e("okhttp:", "isSuccess = 请求成功 数据返回失败");

            callBack.onError("数据不可用");
        } else {
            print(s, params);
            if (isShop) {
                // Shop format: a reply such as {"err_code":0,...} sends the whole body to onOk;
                // any other err_code sends the err_msg field to onError.
                if (GsonUtils.getIntFromJSON(s, "err_code") == 0) {
                    LogCatUtil.e("okhttp:", "isSuccess = 请求成功 数据返回正常");
                    callBack.onOk(s);
                } else {
                    callBack.onError(GsonUtils.getStringFromJSON(s, "err_msg"));
                }
            } else {

                // Code 200 sends the whole body to onOk; code 2000 sends the whole raw body to
                // onError so the caller can parse it; any other code sends the data field, so
                // {"code":500,"data":"x"} yields onError("x").
                int code = GsonUtils.getIntFromJSON(s, "code");
                if (code == 200) {
                    LogCatUtil.e("okhttp:", "isSuccess = 请求成功 数据返回正常");
                    callBack.onOk(s);
                } else if (code == 2000) {
                    callBack.onError(s);
                } else {
                    callBack.onError(GsonUtils.getStringFromJSON(s, "data"));
                }

            }
        }
    }

    /**
     * Finishes the log block started in success or error, printing the parameters without
     * credentials, then the raw reply.
     */
    private void print(String s, Map<String, String> params) {
        LogCatUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(paramsForLog(params)));
        LogCatUtil.e("okhttp:", "response= " + s);
        LogCatUtil.e("okhttp:", "*                                                             *");
    }

    /**
     * 日志用的参数副本，去掉认证凭证
     */
    private Map<String, String> paramsForLog(Map<String, String> params) {
        // Copies first, so removing token and ticket for the log never touches the map already
        // sent with the request.
        Map<String, String> copy = new HashMap<>(params);
        copy.remove("token");
        copy.remove("ticket");
        return copy;
    }

    /**
     * 文件上传
     *
     * @param api
     * @param key
     * @param file
     * @param callBack
     */
    public void upLoadFile(String api, String key, File file, OnUpLoadCallBack callBack) {
        // A fresh map holds only the token; the file is added under the caller's key as a
        // multipart part.
        final Map<String, String> params = new HashMap<>();
        params.put("token", UserHelper.getCurrentToken());
        PostRequest<String> request = OkGo.<String>post(WebApis.serverHead + api)//
                .isMultipart(true).params(params).params(key, file);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();

                int code = GsonUtils.getIntFromJSON(s, "code");

                // On code 200, onOk gets just the data field, unlike post, which passes the whole
                // body.
                if (code == 200) {
                    LogCatUtil.e("okhttp:", "isSuccess = 请求成功 数据返回正常");
                    print(s, params);
                    callBack.onOk(GsonUtils.getStringFromJSON(s, "data"));
                } else {
                    LogCatUtil.e("okhttp:", "isSuccess = 请求成功 数据返回失败");
                    print(s, params);
                    // The failure text is read with the keys datas and error, and the server's
                    // code is passed along with it.
                    callBack.onError(code, GsonUtils.getStringFromJSON(s, "datas", "error"));
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                LogCatUtil.e("frank", "progress=" + progress.toString());
                // fraction runs from 0 to 1; 0.425 becomes 42 because the cast truncates.
                callBack.upProgress((int) (progress.fraction * 100));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogCatUtil.e("frank", "onUpError=" + response.body());
                // Transport failures report code -1 together with the response body.
                callBack.onError(-1, response.body());
            }
        });
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes of str as lowercase hex.
     */
    private static String getMD5(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (Exception e) {
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Pads single-digit bytes: 0x0a would print as "a", so a leading zero keeps two
            // characters per byte, 32 characters for the 16-byte digest.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }

    public static String getTime() {
        // Integer division drops the milliseconds, so 12345678 ms gives "12345".
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        return String.valueOf(time);
    }

    /**
     * Builds clientDevice, noiseStr, the token if non-empty, timeStamp, then key=value pairs in
     * key order, and returns the SHA-1 of that string from AuthUtil. For example, device a, noise
     * n, an empty token, time t and params {b=2, a=1} give anta=1b=2.
     */
    private String getSignature(String clientDevice, String noiseStr, String userToken, String timeStamp, Map<String, String> params) {
        StringBuilder baseStr = new StringBuilder();
        baseStr.append(clientDevice);
        baseStr.append(noiseStr);
        if (userToken != null && userToken.length() > 0) {
            baseStr.append(userToken);
        }
        baseStr.append(timeStamp);
        // The size check matters because sortMapByKey returns null for an empty map, which the
        // loop could not iterate.
        if (params.size() > 0) {
            Map<String, String> sortParams = sortMapByKey(params);
            for (Map.Entry<String, String> entry : sortParams.entrySet()) {
                baseStr.append(entry.getKey() + "=" + entry.getValue());
            }
        }
        LogCatUtil.e("frank", "签名字符串：" + baseStr.toString());

        return AuthUtil.getSHA1(baseStr.toString());
    }


    /**
     * Concatenates each key and its value in sorted key order with no separators, so {b=2, a=1}
     * gives a1b2, then passes that string and the secret to AuthUtil.getEncrypt.
     */
    private static String getSign(Map<String, String> paramValues, String secret) {
        String sign_str = "";
        List<String> paramKeys = new ArrayList<>(paramValues.keySet());
        Collections.sort(paramKeys);
        for (int i = 0; i < paramKeys.size(); i++) {
            String key = paramKeys.get(i);
            sign_str += key + paramValues.get(key);
        }
        return AuthUtil.getEncrypt(sign_str, secret);
    }

    /**
     * 根据map的键对map进行排序，由小到大
     *
     * @param map
     * @return 排序后的map
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // Returns null, not an empty map, for null or empty input, so callers check before
        // iterating.
        if (map == null || map.isEmpty()) {
            return null;
        }

        // The comparator follows String's natural order, so keys sort case-sensitively with
        // uppercase first ("B" before "a"); the input map is left unchanged.
        Map<String, String> sortMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        sortMap.putAll(map);
        return sortMap;
    }
}
