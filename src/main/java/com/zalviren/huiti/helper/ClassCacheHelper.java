/*
 * Caches category data. init posts to the class endpoint, takes the response's data field as a
 * list, and saves it to Settings as JSON keyed by catid. getClassData reads that JSON back, so it
 * only returns data after an init request has succeeded at some point. Until then it shows the
 * given activity's progress indicator and returns null, so callers must handle null.
 */
package com.zalviren.huiti.helper;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.module.home.bean.ClassListBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.ValidateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ClassCacheHelper {

    INSTANCE;

    public void init() {
        // Request errors are ignored, which leaves any earlier cached map in place.
        NetworkManager.INSTANCE.post("api/index.php?ac=award&ob=class", new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                String datas = GsonUtils.getStringFromJSON(response, "data");
                List<ClassListBean> classListBeans = GsonUtils.jsonToBeanList(datas, new TypeToken<List<ClassListBean>>() {
                }.getType());
                if (ValidateUtils.isValidate(classListBeans)) {
                    Map<String, ClassListBean> mapData = new HashMap<>();
                    for (ClassListBean classListBean : classListBeans) {
                        // If two entries share a catid, the later one replaces the earlier one.
                        mapData.put(classListBean.getCatid(), classListBean);
                    }
                    Settings.setString("classData", GsonUtils.serializedToJson(mapData));
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    public Map<String, ClassListBean> getClassData(BaseActivity activity) {
        String classData = Settings.getString("classData", "");
        Map<String, ClassListBean> classMap = (Map<String, ClassListBean>) GsonUtils.deSerializedFromJson(classData, new TypeToken<Map<String, ClassListBean>>() {
        }.getType());

        // A missing or rejected map returns null after calling showProgress, and nothing here
        // hides that progress again.
        if (!ValidateUtils.isValidate(classMap)) {
            activity.showProgress();
            return null;
        }
        return classMap;
    }
}
