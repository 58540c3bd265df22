/*
 * Gets one location fix for a caller. It first requests fine and coarse location permission
 * through AndPermission. If granted, it starts an AMapLocationClient in continuous high-accuracy
 * mode at one-second intervals with address lookup. The client is stopped at the first fix with
 * error code 0, whose fields go to onLocationSuccess, or after the sixth failed fix, which goes to
 * onLocationFail. A denial reports onLocationFail at once.
 */
package com.zalviren.huiti.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.zalviren.huiti.base.MainApplication;
import com.zalviren.huiti.utils.LogCatUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public enum LocationHelper {

    INSTANCE;


    public void getLocation(Context context, OnLocationCallBack callBack) {
        // Request code 300 tags this permission request. The rationale lambda shows
        // AndPermission's rationale dialog when a reason must be given before asking again.
        AndPermission.with(context)
                .requestCode(300)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
                )
                .rationale((requestCode, rationale) ->
                        AndPermission.rationaleDialog(context, rationale).show())
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // A one-element array lets the listener lambda change the counter, which
                        // must be effectively final. Each granted call gets its own count starting
                        // at 0.
                        int[] errorCount = {0};
                        //声明AMapLocationClient类对象
                        AMapLocationClient mLocationClient = new AMapLocationClient(MainApplication.getAppContext());
                        //声明定位回调监听器
                        mLocationClient.setLocationListener(aMapLocation -> {
                            // Null results are neither counted nor reported, so they never end the
                            // loop.
                            if (null != aMapLocation) {
                                if (aMapLocation.getErrorCode() == 0) {
                                    //定位成功回调信息，设置相关消息
                                    mLocationClient.stopLocation();
                                    LogCatUtil.e("loc_tag", "定位成功：" + aMapLocation.getLatitude() + "-" +
                                            aMapLocation.getLongitude() + "-" + aMapLocation.getProvince() + "-" + aMapLocation.getCity() + "-" + aMapLocation.getDistrict() + "-" + aMapLocation.getAddress());
                                    callBack.onLocationSuccess(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getProvince(), aMapLocation.getCity(),
                                            aMapLocation.getDistrict(), aMapLocation.getAddress());
                                } else {
                                    errorCount[0]++;
                                    // Failures one to five are only logged. The sixth (count 6 >
                                    // 5) stops the client and reports its error code and info. The
                                    // log line below still runs for it.
                                    if (errorCount[0] > 5) {
                                        mLocationClient.stopLocation();
                                        callBack.onLocationFail("高德定位失败," + aMapLocation.getErrorCode() + "-" + aMapLocation.getErrorInfo());
                                    }
                                    //定位失败
                                    LogCatUtil.e("loc_tag", "高德定位失败, ErrCode:"
                                            + aMapLocation.getErrorCode() + ", errInfo:"
                                            + aMapLocation.getErrorInfo());
                                }
                            }
                        });
                        AMapLocationClientOption option = new AMapLocationClientOption();
                        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        // Continuous mode makes failed fixes repeat each second until success or
                        // the failure limit.
                        option.setOnceLocation(false);
                        // 设置定位间隔,单位毫秒
                        option.setInterval(1000);
                        //设置返回地址信息
                        option.setNeedAddress(true);
                        //给定位客户端对象设置定位参数
                        mLocationClient.setLocationOption(option);
                        //启动定位
                        mLocationClient.startLocation();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // The failure is reported before the settings dialog check, so callers
                        // hear of the denial whether or not the dialog appears.
                        callBack.onLocationFail("定位权限未授权");
                        if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                            // 用默认的提示语。
                            AndPermission.defaultSettingDialog(context).show();
                        }
                    }
                }).start();

    }


    /**
     * On the success path onLocationSuccess is called once. onLocationFail comes from a permission
     * denial or from the failure limit.
     */
    public interface OnLocationCallBack {
        void onLocationSuccess(double latitude, double longitude, String province, String city, String district, String address);

        void onLocationFail(String errorMsg);
    }
}
