/*
 * Stand-in for JCVideoPlayer (fm.jiecao.jcvideoplayer_lib, the 4.x API the app calls: setUp(url,
 * cover, title)): a plain video view. It shows the cover, the title and a play button; a tap
 * plays the url through JCMediaManager's MediaPlayer on its surface, another tap pauses or
 * resumes. A url that cannot be played shows "播放失败".
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;

/**
 * Builds its own views: a surface, a cover loaded with Glide, a title and a play icon. It has none
 * of the library player's progress bar, full-screen button or other controls. The started flag
 * decides whether a tap prepares the url or only pauses or resumes, and detaching resets the
 * shared player.
 */
public class JCVideoPlayer extends FrameLayout {

    private final SurfaceView surface;
    private final ImageView cover;
    private final TextView title;
    private final ImageView startButton;
    private String url;
    private boolean started;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> togglePlay());
    }

    public void setUp(String url, String thumb, String titleText) {
        this.url = url;
        started = false;
        title.setText(titleText);
        cover.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        Glide.with(getContext()).load(thumb).into(cover);
    }

    private void togglePlay() {
        MediaPlayer mp = JCMediaManager.intance().mediaPlayer;
        if (started) {
            if (mp.isPlaying()) {
                mp.pause();
                startButton.setVisibility(VISIBLE);
            } else {
                mp.start();
                startButton.setVisibility(GONE);
            }
            return;
        }
        try {
            mp.reset();
            mp.setDataSource(url);
            mp.setDisplay(surface.getHolder());
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnErrorListener((player, what, extra) -> {
                showError();
                return true;
            });
            mp.prepareAsync();
            started = true;
            cover.setVisibility(GONE);
            startButton.setVisibility(GONE);
        } catch (IOException | RuntimeException e) {
            showError();
        }
    }

    private void showError() {
        started = false;
        title.setText("播放失败");
        cover.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (started) {
            JCMediaManager.intance().mediaPlayer.reset();
            started = false;
        }
        super.onDetachedFromWindow();
    }
}
