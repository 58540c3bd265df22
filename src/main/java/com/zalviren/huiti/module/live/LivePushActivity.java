/*
 * Runs a camera live stream from a full-screen, portrait-locked screen that is launched with a
 * live id and a push address. onCreate builds the push configuration, initializes the pusher and
 * registers a surface callback. When the preview surface is first created, the callback starts the
 * camera preview. When the first preview frame is rendered, the info listener starts pushing to
 * the address. Ending the stream asks for confirmation, reports the end to the server with the
 * live id, and then finishes the activity, whose onDestroy releases the pusher.
 */
package com.zalviren.huiti.module.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcBeautyLevelEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.helper.ShareBean;
import com.zalviren.huiti.helper.ShareHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Owns a single pusher and its configuration for the whole activity lifetime; the view fields are
 * injected by ButterKnife.bind in onCreate.
 */
public class LivePushActivity extends BaseActivity {
    /**
     * Becomes true only in onFirstFramePreviewed and false again in onPreviewStoped; the
     * camera-switch button is refused while it is false.
     */
    private boolean isPreviewStarted;
    /**
     * Push address from the launching intent; it is read only when the first preview frame
     * arrives.
     */
    private String url;
    /**
     * Starts at UNINITED; only the first surfaceCreated seen in that state starts the preview, and
     * later states are just recorded.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    /**
     * Never changed in this class, so the async variants of startPreview and startPush are the
     * ones taken.
     */
    private boolean mAsync = true;
    private boolean isClose;
    /**
     * Live id from the launching intent, sent as the live_id parameter when the stream is ended.
     */
    private String id;

    @BindView(R.id.avatar_llt)
    LinearLayout avatarLlt;
    @BindView(R.id.liveNickName_tv)
    TextView liveNickNameTv;
    @BindView(R.id.roomCount_tv)
    TextView roomCountTv;
    @BindView(R.id.live_top_layer)
    FrameLayout liveTopLayer;
    @BindView(R.id.liveAvatar_iv)
    ImageView liveAvatarIv;
    @BindView(R.id.chatMenu_llt)
    LinearLayout chatMenuLlt;
    @BindView(R.id.liveShare_iv)
    ImageView liveShareIv;
    @BindView(R.id.liveStop_iv)
    ImageView liveStopIv;
    @BindView(R.id.stopLive_tv)
    TextView stopLiveTv;
    @BindView(R.id.beauty_iv)
    ImageView beautyIv;
    @BindView(R.id.cameraReplace_iv)
    ImageView cameraReplaceIv;

    /**
     * The same object is passed to the pusher's init and later written by the beauty button.
     */
    private AlivcLivePushConfig mAlivcLivePushConfig;
    private AlivcLivePusher mAlivcLivePusher;
    SurfaceView mPreviewView;

    /**
     * Both extras use the keys "id" and "url", which onCreate reads back; either may be null if
     * the caller passes null.
     */
    public static void startActivity(Context context, final String id, final String url) {
        Intent intent = new Intent(context, LivePushActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, which Android enforces by
        // throwing if content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Passes the portrait ordinal, which setOrientation maps to a locked portrait screen.
        setOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal());

        setContentView(R.layout.activity_live_push);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");

        mPreviewView = findViewById(R.id.preview_view);
        // The callback is registered before the pusher exists, but surfaceCreated only fires once
        // the view is laid out after onCreate returns, and it checks for null anyway.
        mPreviewView.getHolder().addCallback(mCallback);
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        initPushConfig();
        mAlivcLivePusher = new AlivcLivePusher();
        // A failed init only shows a hint dialog; the views and listeners below are still set up
        // on the same pusher object.
        try {
            mAlivcLivePusher.init(getApplicationContext(), mAlivcLivePushConfig);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            showHintDialog(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            showHintDialog(e.getMessage());
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        GlideHelper.INSTANCE.loadCircleImage(liveAvatarIv, UserHelper.getUserInfo().getAvatar());
        liveNickNameTv.setText(UserHelper.getUserInfo().getUsername());

    }

    private void initData() {

    }

    /**
     * Pushes 540P video, favouring resolution in quality mode, at 20 fps with AAC-LC audio. The
     * initial bitrate of 900 lies between the minimum of 400 and the target of 1200. Beauty is on
     * at the professional level.
     */
    private void initPushConfig() {
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);//设置推送分辨率
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
        mAlivcLivePushConfig.setTargetVideoBitrate(1200);//目标码率
        mAlivcLivePushConfig.setMinVideoBitrate(400);//最小码率
        mAlivcLivePushConfig.setInitialVideoBitrate(900);//初始码率
        mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);//设置预览方向 竖屏
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_20);//设置帧率
        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);//设置Audio Profile
        mAlivcLivePushConfig.setBeautyOn(true);//打开美颜开关
        mAlivcLivePushConfig.setBeautyLevel(AlivcBeautyLevelEnum.BEAUTY_Professional);//设置美颜等级
    }

    /**
     * Registers info, error and network listeners; only the info listener changes state or starts
     * the push, while the network callbacks just log.
     */
    private void initListener() {
        mAlivcLivePusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {
            @Override
            public void onPreviewStarted(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---预览开始");
            }

            @Override
            public void onPreviewStoped(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---预览结束");
                // Clearing the flag makes the camera-switch button show the waiting toast again
                // until a new first frame arrives.
                isPreviewStarted = false;
            }

            @Override
            public void onPushStarted(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---推流开始");
            }

            @Override
            public void onPushPauesed(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---推流暂停");
            }

            @Override
            public void onPushResumed(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---推流恢复");
            }

            @Override
            public void onPushStoped(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---推流停止");
            }

            @Override
            public void onPushRestarted(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---推流重启");
            }

            @Override
            public void onFirstFramePreviewed(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---首帧渲染");
                try {
                    isPreviewStarted = true;
                    if (mAsync) {
                        mAlivcLivePusher.startPushAysnc(url);
                    } else {
                        mAlivcLivePusher.startPush(url);
                    }
                    LogCatUtil.e("dev", "直播---开始推流 地址："+url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAft) {
                LogCatUtil.e("dev", "直播---丢帧通知");
            }

            @Override
            public void onAdjustBitRate(AlivcLivePusher pusher, int curBr, int targetBr) {
                LogCatUtil.e("dev", "直播---调整码率通知");

            }

            @Override
            public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {
                LogCatUtil.e("dev", "直播---调整帧率通知");

            }


        });
        mAlivcLivePusher.setLivePushErrorListener(new AlivcLivePushErrorListener() {
            @Override
            public void onSystemError(AlivcLivePusher livePusher, AlivcLivePushError error) {
                // System and SDK errors each show a hint dialog with the error's text; a null
                // error shows nothing.
                if (null != error) {
                    DialogUtils.showHintDialog(mContext, "错误提示", "系统错误：" + error.toString());
                }
            }

            @Override
            public void onSDKError(AlivcLivePusher livePusher, AlivcLivePushError error) {
                if (null != error) {
                    DialogUtils.showHintDialog(mContext, "错误提示", "SDK错误：" + error.toString());
                }
            }
        });
        mAlivcLivePusher.setLivePushNetworkListener(new AlivcLivePushNetworkListener() {
            @Override
            public void onNetworkPoor(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---网络差通知");
            }

            @Override
            public void onNetworkRecovery(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---网络恢复通知");
            }

            @Override
            public void onReconnectStart(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---重连开始通知");
            }

            @Override
            public void onReconnectFail(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---重连失败通知");
            }

            @Override
            public void onReconnectSucceed(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---重连成功通知");
            }

            @Override
            public void onSendDataTimeout(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---发送数据超时通知");
            }

            @Override
            public void onConnectFail(AlivcLivePusher pusher) {
                LogCatUtil.e("dev", "直播---连接失败通知");
            }

            @Override
            public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
                return null;
            }

            @Override
            public void onSendMessage(AlivcLivePusher alivcLivePusher) {

            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Maps the display rotation to a preview orientation: 90 gives home-right landscape, 270
        // gives home-left landscape, and 0, 180 or anything else falls to portrait.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (mAlivcLivePusher != null) {
            AlivcPreviewOrientationEnum orientationEnum;
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientationEnum = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientationEnum = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT;
                    break;
                case Surface.ROTATION_270:
                    orientationEnum = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT;
                    break;
                default:
                    orientationEnum = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
                    break;
            }
            mAlivcLivePusher.setPreviewOrientation(orientationEnum);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAlivcLivePusher != null) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing is attempted on every onPause; an IllegalStateException from the pusher is
        // printed instead of crashing the activity.
        if (mAlivcLivePusher != null) {
            try {
                if (mAlivcLivePusher != null) {
                    mAlivcLivePusher.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pusher when the activity ends, which also happens after close() finishes it
        // on either network outcome.
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.destroy();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares the int against enum ordinals rather than enum values; a value matching none of the
     * three leaves the requested orientation unchanged.
     */
    private void setOrientation(int orientation) {
        //竖屏
        if (orientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //home建向右横屏
        else if (orientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        //home建向左横屏
        else if (orientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }

    }

    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {

            // Example sequence: create moves UNINITED to CREATED and starts the preview, changed
            // sets CHANGED, destroyed sets DESTROYED, and a second create sets RECREATED without
            // starting the preview again.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        // The exceptions from either start call are caught here, leaving the
                        // status at CREATED and the preview not started.
                        if (mAsync) {
                            mAlivcLivePusher.startPreviewAysnc(mPreviewView);
                        } else {
                            mAlivcLivePusher.startPreview(mPreviewView);
                        }
                    } catch (IllegalArgumentException e) {
                        e.toString();
                    } catch (IllegalStateException e) {
                        e.toString();
                    }
                }

            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Every size or format change overwrites the status, whatever the previous value was.
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * One handler serves five views, and the two stop controls both lead to the same confirmation
     * in close().
     */
    @OnClick({R.id.liveShare_iv, R.id.liveStop_iv, R.id.stopLive_tv, R.id.beauty_iv, R.id.cameraReplace_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liveShare_iv:
                doShare();
                break;
            case R.id.liveStop_iv:
                close();
                break;
            case R.id.stopLive_tv:
                close();
                break;
            case R.id.beauty_iv:
                // Sets all seven beauty parameters to 100 on the configuration object kept in
                // mAlivcLivePushConfig.
                mAlivcLivePushConfig.setBeautyWhite(100);//美白
                mAlivcLivePushConfig.setBeautyBuffing(100);//磨皮
                mAlivcLivePushConfig.setBeautyRuddy(100);//红润
                mAlivcLivePushConfig.setBeautyThinFace(100);//瘦脸
                mAlivcLivePushConfig.setBeautyBigEye(100);//大眼
                mAlivcLivePushConfig.setBeautyShortenFace(100);//下巴
                mAlivcLivePushConfig.setBeautyCheekPink(100);//腮红
                break;
            case R.id.cameraReplace_iv:
                // Switching cameras is refused with a toast until the first preview frame has set
                // isPreviewStarted.
                if (!isPreviewStarted) {
                    showToast("请稍后，正在初始化...");
                    return;
                }
                mAlivcLivePusher.switchCamera();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and sent to the exit confirmation instead of finishing directly;
        // other keys keep the default handling.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Shows a confirmation dialog, and cancelling does nothing. On OK it shows progress and posts
     * the end-live request with the live id. Success and error both hide the progress, set isClose
     * and finish, and the error path also toasts the message first.
     */
    private void close() {
        DialogUtils.showDefaultDialog(mContext, "", "确定要退出直播吗？", new DialogUtils.DialogImpl() {
            @Override
            public void onOk() {
                showProgress();
                Map<String,String> params = new HashMap<>();
                params.put("live_id",id);

                NetworkManager.INSTANCE.post("api/index.php?ac=live&ob=end_live", params, new NetworkManager.OnRequestCallBack() {
                    @Override
                    public void onOk(String response) {
                        hideProgress();
                        isClose = true;
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        hideProgress();
                        isClose = true;
                        showToast(errorMessage);
                        finish();
                    }

                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The bean is built once and is final so all four share callbacks can capture it; each
     * callback dismisses the bottom dialog before passing the bean to ShareHelper.
     */
    private void doShare() {
        final ShareBean shareBean = new ShareBean();
        // The title, text, image and link are fixed values and do not depend on the live id or the
        // push address.
        shareBean.setTitle("我发起了直播");
        shareBean.setText("直播内容.....");
        shareBean.setImageUrl("");
        shareBean.setLinkUrl("http://www.baidu.com");

        DialogUtils.showShareBottomDialog(this, new DialogUtils.ShareBottomDialogImpl() {
            @Override
            public void onQQFriendShare(Dialog dialog) {
                dialog.dismiss();
                ShareHelper.INSTANCE.shareToQQFriend(LivePushActivity.this, shareBean);
            }

            @Override
            public void onQQAreaShare(Dialog dialog) {
                dialog.dismiss();
                ShareHelper.INSTANCE.shareToQQArea(LivePushActivity.this, shareBean);
            }

            @Override
            public void onWeChatFriendShare(Dialog dialog) {
                dialog.dismiss();
                ShareHelper.INSTANCE.shareToWeChatFriend(LivePushActivity.this, shareBean);
            }

            @Override
            public void onWeChatAreaShare(Dialog dialog) {
                dialog.dismiss();
                ShareHelper.INSTANCE.shareToWeChatArea(LivePushActivity.this, shareBean);
            }
        });
    }
}
