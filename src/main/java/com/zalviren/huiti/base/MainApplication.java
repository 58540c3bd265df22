/*
 * Starts crash reporting, networking, sharing and chat sign-in when the process is created, then
 * serves as a global hub reached through static members. Open screens are tracked in three
 * separate registries: an ordered list of base activities, an ordered list of temporary activities
 * and a map of web activities keyed by URL. Each registry can be finished in one call. Background
 * work goes to either a shared single-thread executor or a lazily made pool of five threads.
 */
package com.zalviren.huiti.base;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.zalviren.huiti.BuildConfig;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.bean.UserInfo;
import com.zalviren.huiti.net.NetworkManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainApplication extends MultiDexApplication {

    private static MainApplication instance;
    /**
     * Kept in registration order, so the last element is the newest screen that
     * showTokenInvalidHint relies on.
     */
    public static final ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();

    private static final ArrayList<Activity> tempActivities = new ArrayList<Activity>();

    /**
     * Putting an existing URL replaces its activity, so the replaced one is no longer reached by
     * finishAllWebActivity.
     */
    public static final Map<String,Activity> webActivities=new HashMap<String,Activity>();

    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static ExecutorService persistenceExecutorService= Executors.newSingleThreadExecutor();
    private ExecutorService multiThreadExecutorService;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK calls so getAppContext and getInstance already work while they
        // run.
        instance=this;
        if (BuildConfig.IS_DEBUG){
            initDebugSetting();
        }
        CrashReport.initCrashReport(getApplicationContext(), BuildConfig.BUGLY_APP_ID, false);
        NetworkManager.INSTANCE.init(this);
        ShareSDK.initSDK(this);
        initChatIM();
    }


    private void initDebugSetting() {

    }

    private void initChatIM(){
        UserInfo userInfo=new UserInfo();
        // With no token the UserInfo keeps its default fields, and chat init and login still run
        // with those values.
        if (!TextUtils.isEmpty(UserHelper.getCurrentToken())){
            userInfo.setUid(UserHelper.getUserInfo().getUid());
            userInfo.setAvatar(UserHelper.getUserInfo().getAvatar());
            userInfo.setDisplay_name(UserHelper.getUserInfo().getUsername());
            userInfo.setChat_id(UserHelper.getUserInfo().getChat_id());
            userInfo.setChat_pwd(UserHelper.getUserInfo().getChat_pwd());
        }
        ChatHelper.init(getApplicationContext(),userInfo);
        // Credentials are read back from ChatHelper rather than the local object, so login uses
        // whatever init stored.
        ChatHelper.login(ChatHelper.getUserInfo().getChat_id(), ChatHelper.getUserInfo().getChat_pwd());
    }


    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static void addActivity(BaseActivity context) {
        activities.add(context);
    }

    public static void removeActivity(BaseActivity context) {
        activities.remove(context);
    }

    /**
     * 干掉所有界面
     */
    public static void finishAllActivity() {
        // Walks from newest to oldest by index and skips null or already finishing entries.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    public static void addTempActivity(Activity context) {
        tempActivities.add(context);
    }

    public static void removeTempActivity(Activity context) {
        tempActivities.remove(context);
    }

    public static void finishAllTempActivity() {
        for (int i = tempActivities.size() - 1; i >= 0; i--) {
            Activity activity = tempActivities.get(i);
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    public static void addActivity(String url,Activity context) {
        webActivities.put(url,context);
    }

    public static void removeActivity(String url) {
        webActivities.remove(url);
    }

    public static void finishAllWebActivity() {
        // Unlike the two list versions, this walk uses a map iterator, so changing the map inside
        // the loop would throw.
        for (Activity activity : webActivities.values()) {
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    public static void showTokenInvalidHint() {
        // Requires at least one registered activity, because an empty list makes this index -1.
        BaseActivity activity = activities.get(activities.size() - 1);
        activity.showTokenInvalidHintDialog();
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public ExecutorService getExecutor(int type) {
        ExecutorService executorService=null;
        // Types of 1 or lower, including 0 and negatives, get the serial executor. For example,
        // getExecutor(2) builds the five-thread pool on its first call and returns that same pool
        // after that.
        if (type <= 1) {
            executorService= persistenceExecutorService;
        } else {
            if (multiThreadExecutorService == null) {
                multiThreadExecutorService = Executors.newFixedThreadPool(5);
            }
            executorService= multiThreadExecutorService;
        }
        return executorService;
    }
}
