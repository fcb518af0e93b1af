/*
 * Implements the welcome model's two HTTP GET calls through the inherited tool helper.
 * registerAliUser builds its query parameters and passes either the parsed JSON or an error
 * message to a NetCallback. getServerSysConfigWithResourcesType first checks connectivity
 * asynchronously, then wraps the request in an RxJava Observable with a 6-second timeout. It
 * delivers the outcome on the main thread, mapping it onto the success, error and skip callbacks.
 */
package com.mobile.main.welcome.model;

import android.text.TextUtils;

import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.main.welcome.contract.LMWelcomeContract;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LMWelcomeModel extends BaseModelContract implements LMWelcomeContract.LMWelcomeModel {


    @Override
    public void registerAliUser(String url, String userName, String password, String areaCode, String phoneLocationCode, NetCallback<JSONObject> callback) {
        // userId is always sent as an empty string. registerType is "1" when CheckInput judges
        // userName to be an email, and "0" otherwise.
        Map<String, String> map = new HashMap<>();
        map.put("userId", "");
        map.put("userName", userName);
        map.put("password", password);
        if (CheckInput.isEmail(userName)) {
            map.put("registerType", "1");
        } else {
            map.put("registerType", "0");
        }
        map.put("areaCode", areaCode);
        map.put("phoneLocationCode", phoneLocationCode);
        String requestURL = url;
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure passes the exception's message, which can be null, to
                // onFailed.
                callback.onFailed(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String jsonString) throws JSONException {
                // A body that is not valid JSON throws JSONException here, before the callback is
                // reached, so onSuccessed only ever gets a parsed object.
                JSONObject body = new JSONObject(jsonString);
                callback.onSuccessed(body);
            }

            @Override
            public void onError(Response response, int errorCode) {
                // HTTP errors report the response's status message, not the numeric errorCode.
                callback.onFailed(response.message());
            }
        };
        tool.doGet(requestURL, map, stringCallback, this);
    }

    @Override
    public void getServerSysConfigWithResourcesType(String requestURL,
                                                    String userId,
                                                    String phoneUUID,
                                                    String phoneName,
                                                    String phoneModel,
                                                    String phoneSysVersion,
                                                    String phoneAppVersion,
                                                    int softType,
                                                    String language,
                                                    LMWelcomeContract.GetServerSysConfigCallBack callBack) {

        // With no callback there is nothing to report to, so neither the network check nor the
        // request runs.
        if (callBack == null) {
            return;
        }
        // 检测网络连接情况
        TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
            @Override
            public void isAvailable(boolean available) {
                if (callBack == null){
                    BCLLog.e("callBack == null");
                    return;
                }
                // When offline, onSkip is called and no request is sent.
                if (!available) {// 手机无网络
                    // 跳过获取系统配置
                    BCLLog.d("Mobile phone has no internet, skip getSysConfig");
                    callBack.onSkip();
                    return;
                }
                Map<String, String> param = new HashMap<>();
                // userId可以不传
                if (!TextUtils.isEmpty(userId)) {
                    param.put("userId", userId);
                }
                param.put("phoneUUID", phoneUUID);
                param.put("phoneName", phoneName);
                param.put("phoneModel", phoneModel);
                param.put("phoneSysVersion", phoneSysVersion);
                param.put("phoneAppVersion", phoneAppVersion);
                param.put("softType", String.valueOf(softType));
                param.put("language", language);
                BCLLog.logAction("Get system configuration information" + " url:" + requestURL +
                                " userId:" + userId + " phoneUUID:" + phoneUUID + " phoneName:" + phoneName +" phoneModel:" + phoneModel +
                                " phoneSysVersion:" + phoneSysVersion + " phoneAppVersion:" + phoneAppVersion + " softType:" + softType + " language:" +
                        language);
                // Turns the callback-style doGet into an Observable so a timeout and a thread
                // switch can be applied. Each StringCallback branch emits one terminal event. The
                // disposed checks drop results that arrive after the timeout has already ended the
                // stream.
                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    tool.doGet(requestURL, param, new StringCallback() {
                        @Override
                        public void onBeforeRequest(Request request) {

                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (null == emitter || emitter.isDisposed()) {
                                return;
                            }
                            emitter.onError(e);
                            // The onComplete after onError has no effect, because the emitter has
                            // already terminated.
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(Response response, String jsonString) throws JSONException {
                            if (null == emitter || emitter.isDisposed()) {
                                return;
                            }
                            emitter.onNext(jsonString);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(Response response, int errorCode) {
                            if (null == emitter || emitter.isDisposed()) {
                                return;
                            }
                            // 404 is treated like a timeout, so the config request is skipped
                            if(errorCode == 404){
                                emitter.onError(new TimeoutException());
                            }else{
                                // Any other HTTP code becomes a plain Exception whose message is
                                // the code, for example "500", which the observer maps to
                                // callBack.onError.
                                emitter.onError(new Exception("" + errorCode));
                            }
                            emitter.onComplete();

                        }
                    });

                }).subscribeOn(Schedulers.computation())
                        .timeout(6000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String response) {
                                BCLLog.d("getServerSysConfigWithResourcesType：onNext");
                                // Runs on the main thread because of observeOn, and passes the raw
                                // response string on unparsed.
                                callBack.onSuccess(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Both the 6000 ms timeout operator and a 404 produce
                                // TimeoutException, so both lead to onSkip. Any other failure,
                                // including an IOException from onFailure, calls onError with the
                                // request URL.
                                if (e instanceof TimeoutException){
                                    BCLLog.d("GetServerSysConfigWithResourcesType timed out");
                                    callBack.onSkip();
                                }else {
                                    BCLLog.d("Error in getServerSysConfigWithResourcesType");
                                    callBack.onError(requestURL);
                                }
                            }

                            @Override
                            public void onComplete() {
                                BCLLog.d("GetServerSysConfigWithResourcesType completed");
                            }
                        });
            }
        });
    }
}
