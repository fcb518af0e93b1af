/*
 * Finds the device's location and turns it into a country code delivered through AddressCallback.
 * startGetLocation starts the Baidu location client and a 5-second timer. The first Baidu fix
 * stops everything, is converted from BD09 to WGS84 and reverse-geocoded with the platform
 * Geocoder on a background thread. If the timer fires first, the request moves to Android's
 * LocationManager, which reads the last known fix with a bounded retry. When the platform geocoder
 * gives no match, or AreaUtil rejects the country, Baidu's reverse-geocoding web API is asked. One
 * process-wide instance holds the callback, the two timer subscriptions, the Baidu flag and the
 * attempt counter, which startGetLocation resets and stopGetLocation disposes.
 */
package com.mobile.commonlibrary.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.ThreadUtils;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 定位管理类
 */
public class LocationUtils {

    /**
     * Replaced with a new client on every startGetLocation; stopGetLocation stops the current one.
     */
    public LocationClient mLocationClient = null;

    private Context mContext;

    private LocationManager locationManager;

    private BDAbstractLocationListener bdAbstractLocationListener;

    /**
     * Set by the Baidu listener and read by the 5-second timer, which starts the native path only
     * while it is still false.
     */
    private boolean isBaiDuCallBack = false;

    /**
     * Read at each outcome; while it is null, results and failures are dropped.
     */
    private AddressCallback addressCallback;

    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile LocationUtils uniqueInstance;

    /**
     * Shared attempt counter: getLocationByNative and each retry add one, and retries are
     * scheduled only while it is below the limit. The native call makes it 1, retries take it to
     * 2, 3, 4 and 5, and at 5 the request fails, so the network fix is read four times, 500 ms
     * apart.
     */
    private final int LIMIT_CHECK_TIMES = 5;
    private int currentCheckTimes = 0;

    //WGS84坐标系纬度
    private final String KEY_LAT = "wgs84lat";
    //WGS84坐标系经度
    private final String KEY_LON = "wgs84lon";

    /**
     * Holds the pending 500 ms retry timer, while baiduSubscribe holds the 5-second fallback
     * timer; stopGetLocation disposes both.
     */
    private Disposable nativeSubscribe;
    private Disposable baiduSubscribe;

    private LocationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps only the application context, so the singleton holds no Activity; the context passed
     * on later calls is ignored.
     */
    public static LocationUtils getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (LocationUtils.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LocationUtils(context.getApplicationContext());
                }
            }
        }
        return uniqueInstance;
    }

    public AddressCallback getAddressCallback() {
        return addressCallback;
    }

    public void setAddressCallback(AddressCallback addressCallback) {
        this.addressCallback = addressCallback;
    }

    public void startGetLocation() {
        // Resetting these lets the same instance run a fresh request after an earlier one ended or
        // failed.
        currentCheckTimes = 0;
        isBaiDuCallBack = false;
        mLocationClient = new LocationClient(mContext);
        LocationClientOption mOption = new LocationClientOption();
        //这里我们选择高精度模式
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // The client would report every second, but the listener stops it on the first fix, so
        // only one fix is processed.
        mOption.setScanSpan(1000);
        mOption.setOpenGps(true);
        mOption.setLocationNotify(true);
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false);
        mOption.setWifiCacheTimeOut(5 * 60 * 1000);
        mOption.setEnableSimulateGps(false);
        mOption.setNeedNewVersionRgc(true);
        mOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(mOption);
        bdAbstractLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Set first so the 5-second timer, if not yet disposed, sees the fix and skips the
                // native fallback.
                isBaiDuCallBack = true;
                if (baiduSubscribe != null && !baiduSubscribe.isDisposed()) {
                    baiduSubscribe.dispose();
                }
                stopGetLocation();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Coordinates failing these range checks, or equal to Double.MIN_VALUE, are
                // treated as no fix and sent to the native path.
                if (!(Math.abs(latitude) >= 0 && Math.abs(latitude) <= 90 && Math.abs(longitude) >= 0 && Math.abs(latitude) <= 180 && latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE)) {
                    getLocationByNative();
                } else {
                    // Converted to WGS84, the frame used by the platform Geocoder and by the
                    // wgs84ll query of the web API.
                    Map<String, Double> wgs84Map = baiduToWgs84(latitude, longitude);
                    if (wgs84Map != null && wgs84Map.containsKey(KEY_LAT) && wgs84Map.containsKey(KEY_LON)) {
                        double wgslat = wgs84Map.get(KEY_LAT);
                        double wgslon = wgs84Map.get(KEY_LON);
                        analysisLocationInBackground(wgslat, wgslon);
                    } else {
                        // true marks the coordinates as BD09 for the web query.
                        getAddressByBaidu(latitude, longitude, true);
                    }
                }
            }
        };
        mLocationClient.registerLocationListener(bdAbstractLocationListener);
        mLocationClient.start();
        // Fallback deadline: without a Baidu fix within 5 s, the listener is removed and the
        // native path starts on the main thread.
        Observable.timer(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                baiduSubscribe = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (!isBaiDuCallBack) {
                    if (mLocationClient != null && bdAbstractLocationListener != null) {
                        mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
                    }
                    getLocationByNative();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 关闭定位
     */
    public void stopGetLocation() {
        if (nativeSubscribe != null && !nativeSubscribe.isDisposed()) {
            nativeSubscribe.dispose();
        }
        if (baiduSubscribe != null && !baiduSubscribe.isDisposed()) {
            baiduSubscribe.dispose();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mLocationClient != null && bdAbstractLocationListener != null) {
            mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
        }
    }

    private void getLocationByNative() {
        currentCheckTimes++;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission the method returns and addressCallback is not called.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        // GPS is preferred; the network provider is used only when GPS is not enabled.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            // 当没有可用的位置提供器时，打开系统定位设置页面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // mContext is the application context, and starting an activity from a non-Activity
            // context requires a new task; no callback is made on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }
        // The listener ignores updates, so a fix is only ever read through getLastKnownLocation.
        // Updates are requested first, so stopGetLocation below removes them once a fix is found.
        locationManager.requestLocationUpdates(locationProvider,
                5000, 10, locationListener);
        location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            stopGetLocation();
            // This runs on the main thread (the timer, or the Baidu callback).
            analysisLocationInBackground(location.getLatitude(), location.getLongitude());
        } else {
            // With no cached fix from the chosen provider, polling continues with the network
            // provider.
            getLocationByNativeRetry();
        }

    }

    private void getLocationByNativeRetry() {
        currentCheckTimes++;
        // 获取LocationManager服务
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // 通过网络获取经纬度
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener);
        // 通过 getLastKnownLocation() 方法获取用户上一次的地理位置
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            stopGetLocation();
            analysisLocationInBackground(location.getLatitude(), location.getLongitude());
        } else {
            // Drops any earlier retry timer, so at most one is pending.
            if (nativeSubscribe != null && !nativeSubscribe.isDisposed()) {
                nativeSubscribe.dispose();
            }
            if (currentCheckTimes < LIMIT_CHECK_TIMES) {
                Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        nativeSubscribe = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        getLocationByNativeRetry();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                // Limit reached: everything is stopped and the failure reported.
                stopGetLocation();
                if (addressCallback != null) {
                    addressCallback.onGetAddressFail();
                }
            }
        }
    }

    /**
     * The same instance is passed to requestLocationUpdates and to removeUpdates in
     * stopGetLocation, so the removal matches the registration.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location l) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * Holds the fix read by the latest native attempt; it is used only within that call.
     */
    private Location location;

    /**
     * Geocoder.getFromLocation blocks, so it runs on a new plain thread.
     */
    private void analysisLocationInBackground(double latitude, double longitude) {
        new Thread(() -> {
            analysisLocation(latitude, longitude);
        }).start();
    }

    /**
     * 解析经纬度信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void analysisLocation(double latitude, double longitude) {
        // The default locale affects only address text; only the country code of the first match
        // is used. A rejected country, no match or an IOException each fall back to the web API
        // with WGS84 coordinates (flag false).
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            // 第一个参数是纬度，第二个是经度，第三个参数表示一次获取几个地址
            List<Address> ad = geocoder.getFromLocation(latitude, longitude, 1);
            if (ad != null && ad.size() > 0) {
                String countryCode = ad.get(0).getCountryCode();
                if (AreaUtil.isContainCountryDomain(mContext, countryCode)) {
                    if (addressCallback != null) {
                        // Here the success callback is posted to the UI thread, while the Baidu
                        // callbacks below call addressCallback directly. A screen that closed
                        // meanwhile has cleared it, so it is read again there.
                        ThreadUtils.runOnUiThread(() -> {
                            if (addressCallback != null) {
                                addressCallback.onGetAddress(latitude, longitude, countryCode);
                            }
                        });
                    }
                } else {
                    //如果原生未匹配到已配置的国家与区域，则使用百度查询一次
                    getAddressByBaidu(latitude, longitude, false);
                }
            } else {
                getAddressByBaidu(latitude, longitude, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
            getAddressByBaidu(latitude, longitude, false);
        }
    }

    /**
     * @description 根据百度官方API，获取定位
     */
    private void getAddressByBaidu(double latitude, double longitude, boolean flag) {
        // Builds the reverse-geocoding query: key and mcode come from AppMacro, location holds
        // latitude then longitude, and coordtype tells the service whether the pair is BD09 (flag
        // true) or WGS84.
        HashMap<String, String> header = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("ak", AppMacro.getBaiduAk());
        params.put("location", BCLStringUtils.format("%s,%s", latitude, longitude));
        params.put("output", "json");
        params.put("pois", "1");
        if (flag) {
            //坐标为百度坐标系（BD09）
            params.put("coordtype", "bd09ll");
        } else {
            params.put("coordtype", "wgs84ll");
        }
        params.put("mcode", AppMacro.getBaiduMcode());
        String url = "https://api.map.baidu.com/reverse_geocoding/v3/";
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        // Transport failures and error responses report onGetAddressFail. Success needs status 0
        // and a non-empty result.addressComponent.country_code_iso2; a missing field or bad JSON
        // throws JSONException, which also reports failure.
        okHttpTool.doGetJson(url, header, params, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (addressCallback != null) {
                    addressCallback.onGetAddressFail();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int responseCode) {
                if (addressCallback != null) {
                    addressCallback.onGetAddressFail();
                }
            }

            @Override
            public void onSuccess(Response response, String responseStr) throws JSONException {
                try {
                    JSONObject result = new JSONObject(responseStr);
                    if (result.getInt("status") == 0) {
                        JSONObject resultObj = result.getJSONObject("result");
                        JSONObject addressComponentObj = resultObj.getJSONObject("addressComponent");
                        String countryCode = addressComponentObj.getString("country_code_iso2");
                        if (!TextUtils.isEmpty(countryCode)) {
                            if (addressCallback != null) {
                                addressCallback.onGetAddress(latitude, longitude, countryCode);
                            }
                        } else {
                            if (addressCallback != null) {
                                addressCallback.onGetAddressFail();
                            }
                        }
                    } else {
                        if (addressCallback != null) {
                            addressCallback.onGetAddressFail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (addressCallback != null) {
                        addressCallback.onGetAddressFail();
                    }
                }
            }
        });
    }


    /**
     * @description 百度坐标系（BD09）转WGS84坐标系
     */
    public Map<String, Double> baiduToWgs84(double lat, double lng) {
        // Works in two steps: the first block removes the BD09 shift (0.0065 in longitude, 0.006
        // in latitude, plus small sine and cosine corrections in polar form). The rest subtracts
        // the offset that transformLat and transformLon estimate at that intermediate point,
        // converted from metres to degrees. The offset is evaluated once, so the result is an
        // approximation. Both keys are always present in the returned map.
        Map<String, Double> wgs84Map = new HashMap<>();
        Double pi = 3.1415926535897932384626;
        Double x_pi = pi * 3000.0 / 180.0;
        Double x = lng - 0.0065, y = lat - 0.006;
        Double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        Double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        Double gg_lng = z * Math.cos(theta);
        Double gg_lat = z * Math.sin(theta);
        Double a = 6378245.0;
        Double ee = 0.00669342162296594323;

        // The offset polynomials are taken relative to longitude 105 and latitude 35.
        Double transformed_lng = gg_lng - 105;
        Double transformed_lat = gg_lat - 35;
        Double dlat = transformLat(transformed_lng, transformed_lat);
        Double dlng = transformLon(transformed_lng, transformed_lat);
        Double radlat = gg_lat / 180 * pi;
        Double magic = Math.sin(radlat);
        magic = 1 - ee * magic * magic;
        Double sqrtmagic = Math.sqrt(magic);
        // Metres to degrees of longitude: divides by the radius of the parallel, a / sqrt(1 - ee
        // sin²φ) · cos φ.
        dlng = (dlng * 180.0) / ((a / sqrtmagic) * Math.cos(radlat) * pi);
        // Metres to degrees of latitude: divides by the meridian radius a(1 - ee) / (1 - ee
        // sin²φ)^1.5, which is why magic * sqrtmagic appears.
        dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
        wgs84Map.put(KEY_LAT, gg_lat - dlat);
        wgs84Map.put(KEY_LON, gg_lng - dlng);
        return wgs84Map;
    }

    /**
     * Longitude offset in metres, as a polynomial in the shifted coordinates plus three sine
     * series; arguments are offsets from (105, 35).
     */
    private Double transformLon(Double lng, Double lat) {
        Double pi = 3.1415926535897932384626;
        Double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * pi) + 40.0 * Math.sin(lng / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * pi) + 300.0 * Math.sin(lng / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Latitude counterpart of transformLon, with its own polynomial and a final sine series driven
     * by latitude.
     */
    private Double transformLat(Double lng, Double lat) {
        Double pi = 3.1415926535897932384626;
        Double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * pi) + 40.0 * Math.sin(lat / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * pi) + 320 * Math.sin(lat * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Receives the outcome of a request. onGetAddress carries the coordinates that were geocoded,
     * which are BD09 when the web query used bd09ll, and a two-letter country code.
     */
    public interface AddressCallback {
        void onGetAddress(double latitude, double longitude, String countryCode);

        void onGetAddressFail();
    }
}
