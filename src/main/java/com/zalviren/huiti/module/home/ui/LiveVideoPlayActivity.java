/*
 * Plays either a video or a live stream full screen, choosing the path from Intent extras. When a
 * video URL is given, the JC video player shows it with a title picked by type and the live
 * container is hidden. Otherwise an AliVcMediaPlayer renders the stream URL from LiveStreamBean
 * into a SurfaceView, with a header and a comment list filled from LivePlayNeedBean. The live
 * path's setup steps must run in order, since each one uses state that an earlier step set.
 * Lifecycle callbacks pause the live player on stop, play it on again on start, and release the
 * players on destroy.
 */
package com.zalviren.huiti.module.home.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.ShareBean;
import com.zalviren.huiti.helper.ShareHelper;
import com.zalviren.huiti.module.home.adapter.LiveVideoCommentAdapter;
import com.zalviren.huiti.module.home.bean.LivePlayNeedBean;
import com.zalviren.huiti.module.home.bean.LiveStreamBean;
import com.zalviren.huiti.module.home.bean.VideoCommentItemBean;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Timer;

/**
 * 直播播放界面 type: 1: 视频播放  其他: 直播回放
 */
public class LiveVideoPlayActivity extends AppBaseActivity {

    @BindView(R.id.video_player)
    JCVideoPlayer jcVideoPlayer;
    @BindView(R.id.live_play_rl)
    RelativeLayout livePlayRl;
    @BindView(R.id.live_surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.live_comment_recycler)
    RecyclerView commentRecycler;
    @BindView(R.id.live_play_nick_name)
    TextView nickNameTv;
    @BindView(R.id.live_play_avatar)
    ImageView avatarIv;
    /**
     * An empty or missing value selects the live path in init.
     */
    private String videoPlayUrl; //播放资源地址
    private String coverUrl;    //封面资源


    private LivePlayNeedBean liveNeedBean;
    /**
     * Stream address, set by setPlaySource and read by start; it stays empty if start runs before
     * setPlaySource.
     */
    private String url = "";
    private boolean isOnLive = true;
    /**
     * True only after savePlayerState has paused a playing stream; onStart reads it and clears it.
     */
    private boolean pausedOnStop;
    private Timer timer;
    /**
     * Created only on the live path, so it stays null in video mode; start, pause, stop, resume
     * and destroyPlayer each check for null before use.
     */
    private AliVcMediaPlayer player;
    private String nick_name;
    private String avatar;
    private int type;   //  type :  1: 视频播放   其他: 直播回放
    private LiveVideoCommentAdapter commentAdapter;
    private LiveStreamBean liveStreamBean;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // 全屏和去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The feature and flags are set before super.onCreate because a window feature must be
        // requested before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video_play;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        videoPlayUrl = getIntent().getStringExtra("video_play_url");
        // A missing extra yields 0, which is not 1, so a video sent without a type is titled as a
        // replay.
        type = getIntent().getIntExtra("type", 0);
        coverUrl = getIntent().getStringExtra("cover_url");
        // Either Parcelable is null when absent; the live path dereferences both, so callers must
        // supply them whenever no video URL is sent.
        liveStreamBean = getIntent().getParcelableExtra("live_stream_bean");
        liveNeedBean = getIntent().getParcelableExtra("live_need_bean");
        timer = new Timer();
        //如果有视频地址,用视频播放器播放
        if (!TextUtils.isEmpty(videoPlayUrl)) {

            //1. 视频播放
            if (type == 1) {
                jcVideoPlayer.setUp(videoPlayUrl, coverUrl, "视频播放");
            } else {
                jcVideoPlayer.setUp(videoPlayUrl, coverUrl, "直播回放");
            }
            livePlayRl.setVisibility(View.GONE);
            jcVideoPlayer.setVisibility(View.VISIBLE);

            //直播
        } else {
            jcVideoPlayer.setVisibility(View.GONE);
            livePlayRl.setVisibility(View.VISIBLE);
            // Order matters: setPlaySource fills url before initVodPlayer starts playback with it,
            // and initLiveListener calls methods on player, which is null until initVodPlayer has
            // run.
            setPlaySource();
            initVodPlayer();
            initLiveView();
            initLiveData();
            initLiveListener();
        }

    }

    public void initLiveView() {
        GlideHelper.INSTANCE.loadCircleImage(avatarIv,liveNeedBean.getAvatar());
        nickNameTv.setText(liveNeedBean.getNickName());
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentRecycler.setVerticalScrollBarEnabled(false);
        commentAdapter = new LiveVideoCommentAdapter(this);
        commentRecycler.setAdapter(commentAdapter);
    }

    public void initLiveData() {
        // Adds five new, default-constructed comment items; no comment data is read from anywhere.
        for (int i = 0; i < 5; i++) {
            VideoCommentItemBean itemBean = new VideoCommentItemBean();
            commentAdapter.add(itemBean);
        }

    }

    private void setPlaySource() {
        url = liveStreamBean.getUrl();
    }

    /**
     * 初始化直播界面监听器
     */
    public void initLiveListener() {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeping the screen on is tied to this surface, so the device does not sleep
                // while the stream surface exists.
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);
                if (player != null) {
                    // The player can already exist when the surface appears, because initVodPlayer
                    // runs before this callback is added; the new surface is handed over so frames
                    // are drawn to it.
                    player.setVideoSurface(surfaceView.getHolder().getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                if (player != null) {
                    player.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        /*
         * 设置准备成功的监听器
         */
        player.setPreparedListener(() -> {
        });
        /*
         * 设置帧信息监听器
         */
        player.setFrameInfoListener(() -> {
        });
        /*
         * 设置错误监听
         */
        player.setErrorListener((errorCode, errorMessage) -> {
            // Any player error, whatever its code, is shown as the live stream having ended; OK
            // closes the activity, while cancel only dismisses the dialog.
            DialogUtils.showStyleDialog(this, "直播已结束", "确定", "", false, false, new DialogUtils.StyleUnifiedDialogImpl() {
                @Override
                public void onOk(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        });

        /*
         * 设置播放完成的监听器
         */
        player.setCompletedListener(() -> {
        });

        /*
         * 设置拖动完成监听
         */
        player.setSeekCompleteListener(() -> {

        });

        /*
         * 设置停止监听
         */
        player.setStoppedListener(() -> {
            LogCatUtil.e("gaohua","停止播放了...");
        });
    }

    /**
     * 加载播放器
     */
    private void initVodPlayer() {
        // The player draws into surfaceView, scaled to fill it with cropping, and mirrored
        // horizontally.
        player = new AliVcMediaPlayer(this, surfaceView);
        player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        player.setRenderMirrorMode(MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_HORIZONTAL); //设置镜像

        // Playback starts as soon as the player is built, before any listeners are attached to it.
        replay();
    }


    @Override
    @OnClick({R.id.live_play_finish_play_tv, R.id.live_video_close_iv, R.id.live_video_share_iv})
    public void onClick(View v) {
        // The base class handles the click first; then the finish text and the close icon both end
        // the activity, and the share icon opens the share sheet.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.live_play_finish_play_tv:
            case R.id.live_video_close_iv:
                finish();
                break;
            case R.id.live_video_share_iv:
                doShare();
                break;
        }
    }

    //分享
    private void doShare() {

        ShareBean shareBean = new ShareBean();
        // Title, text and image come from liveNeedBean; the link is a fixed value, not taken from
        // the stream.
        shareBean.setTitle(liveNeedBean.getTitle());
        shareBean.setText(liveNeedBean.getLive_content());
        shareBean.setImageUrl(liveNeedBean.getLive_cover());
        shareBean.setLinkUrl("http://www.baidu.com");
        // Each of the four targets dismisses the dialog before passing the same bean to
        // ShareHelper.
        DialogUtils.showShareBottomDialog(this, new DialogUtils.ShareBottomDialogImpl() {
            @Override
            public void onQQFriendShare(Dialog dialog) {
                dialog.dismiss();
                ShareHelper.INSTANCE.shareToQQFriend(LiveVideoPlayActivity.this, shareBean);
            }

            @Override
            public void onQQAreaShare(Dialog dialog) {
                dialog.dismiss();
                ShareHelper.INSTANCE.shareToQQArea(LiveVideoPlayActivity.this, shareBean);
            }

            @Override
            public void onWeChatFriendShare(Dialog dialog) {
                dialog.dismiss();
                ShareHelper.INSTANCE.shareToWeChatFriend(LiveVideoPlayActivity.this, shareBean);
            }

            @Override
            public void onWeChatAreaShare(Dialog dialog) {
                dialog.dismiss();
                ShareHelper.INSTANCE.shareToWeChatArea(LiveVideoPlayActivity.this, shareBean);
            }
        });
    }


    //重置播放器资源并重新播放
    private void replay() {
        // Stopping first ends any current session before prepareAndPlay opens url again.
        stop();
        start();
    }

    private void start() {
        LogCatUtil.e("gaohua", "获取url:" + url);
        if (player != null) {
            player.prepareAndPlay(url);
        }
    }

    //暂停直播
    private void pause() {
        if (player != null) {
            player.pause();
        }
    }

    //停止直播
    private void stop() {
        if (player != null) {
            player.stop();
        }
    }

    //继续直播
    private void resume() {
        if (player != null) {
            player.play();
        }
    }

    //销毁直播
    private void destroyPlayer() {
        if (player != null) {
            player.stop();
            player.destroy();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only a stream that onStop paused; one that was not playing at stop is left as it
        // was.
        if (pausedOnStop) {
            pausedOnStop = false;
            resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Only a playing stream is paused on stop; onStart plays it on when the screen comes back.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // In video mode player is null, so nothing is saved and onStart has nothing to resume.
        if (player != null) {
            savePlayerState();
        }
    }

    @Override
    protected void onDestroy() {
        //释放播放器
        timer.cancel();
        // Also stops the JC player's shared media player, which plays the recorded video.
        JCMediaManager.intance().mediaPlayer.stop();
        // The live player is stopped and destroyed before super.onDestroy runs.
        if (player != null) {
            stop();
            destroyPlayer();
        }
        super.onDestroy();
    }

    //保存播放状态
    private void savePlayerState() {
        // Called only after onStop's null check, so player is non-null here; a player that is not
        // playing is left alone and the flag is unchanged.
        if (player.isPlaying()) {
            pause();
            pausedOnStop = true;
        }
    }


}
