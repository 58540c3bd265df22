/*
 * Row for a voice message that plays the clip on tap and animates a play icon while it plays. A
 * tap marks the message played and saves it. It then plays the local file if there is one, or else
 * a cached copy of the remote content, downloading that first when no cache file is found.
 * VoiceManager reports start, stop and errors through the IPlayListener methods, and FileDownload
 * reports through the IDownLoadListener ones. The isPlaying flag, set on both paths, keeps the
 * frame animation looping on the view's handler.
 */
package com.zalviren.huiti.module.chat.ui.messageItemView;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.ChatManager.VoiceManager;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.util.FileDownload;
import com.zalviren.huiti.module.chat.util.FileUtil;
import com.zalviren.huiti.module.chat.util.IDownLoadListener;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ValidateUtils;

import java.io.File;

public class VoiceMessageItem extends AbsChatItem implements VoiceManager.IPlayListener, IDownLoadListener
{
    //动画播放的当前帧
    int frame = 0;
    private ImageView playImage;
    private int[] fromPlay = new int[]{R.mipmap.play_from_1, R.mipmap.play_from_2, R.mipmap.play_from_3};
    private int[] toPlay = new int[]{R.mipmap.play_to_1, R.mipmap.play_to_2, R.mipmap.play_to_3};
    /**
     * Frame set and idle icon chosen by direction: sent rows use the to frames and received rows
     * the from frames.
     */
    private int[] targetImage;
    private int defaultImage;
    /**
     * 是否正在播放AMR，用于动画执行
     */
    private boolean isPlaying = false;

    public VoiceMessageItem(Context context, ChatMessage message, boolean needTime)
    {
        this(context, message, needTime, false);
    }

    /**
     * 语音消息
     *
     * @param context
     * @param message
     * @param needTime
     */
    public VoiceMessageItem(Context context, ChatMessage message, boolean needTime, boolean isAllOnLeft)
    {
        super(context);
        mNeedTime = needTime;
        mMessage = message;
        mContext = context;
        View v;
        if (message.getUid().equals(ChatHelper.getUserInfo().getUid()))
        {
            v = LayoutInflater.from(context).inflate(R.layout.message_voice_to, this);
            targetImage = toPlay;
            defaultImage = R.mipmap.chat_voice_play;
        }
        else
        {
            v = LayoutInflater.from(context).inflate(R.layout.message_voice_from, this);
            targetImage = fromPlay;
            defaultImage = R.mipmap.chat_voice_play_from;
        }
        setLayout();
        v.findViewById(R.id.session_content).setOnClickListener(onClickListener);
    }

    private void setLayout()
    {
        setCommonLayout();
        if (mMessage == null)
            LogCatUtil.e("dev_two", "显示语音消息未读：" + mMessage.getPlayed());
        // The unread mark shows only for other users' messages that have not been played.
        if (mMessage.getPlayed() == 0 && !mMessage.getUid().equals(ChatHelper.getUserInfo().getUid()))
        {
            findViewById(R.id.voiceMark).setVisibility(VISIBLE);
        }
        else
        {
            findViewById(R.id.voiceMark).setVisibility(GONE);
        }

        // Duration is shown in whole seconds, truncated, so 4500 ms shows as 4".
        TextView durationText = findViewById(R.id.timesecend);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mMessage.getVoiceLength() / 1000; i++)
        {
            if (i < 5)
            {
                sb.append("  ");
            }
            else
            {
                sb.append(" ");
            }
        }
        if (mMessage.getUid().equals(ChatHelper.getUserInfo().getUid()))
        {
            durationText.setText("" + (mMessage.getVoiceLength() / 1000) + "\"");
        }
        else
            durationText.setText("" + (mMessage.getVoiceLength() / 1000) + "\"");
        playImage = this.findViewById(R.id.play);
    }

    private OnClickListener onClickListener = new OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // The mark and the played flag are set before playback starts, so a tap counts as
            // played even if playback fails.
            findViewById(R.id.voiceMark).setVisibility(GONE);
            //设置语音已读
            mMessage.setPlayed(1);
            mMessage.saveAsync();
            if (mMessage.getLocalUrl() == null)
            {
                LogCatUtil.e("dev_two", "点击网络语音");
                playRemoteVoice(mMessage.getContent());
            }

            else
            {
                LogCatUtil.e("dev_two", "点击本地语音");
                File file = new File(mMessage.getLocalUrl());
                VoiceManager.INSTANCE.playVoice(file, VoiceMessageItem.this);
            }
        }
    };

    /**
     * A cached file starts playing at once. Otherwise a new file is created, and the download
     * starts only when the content passes validation; downLoadEnd then plays the result. If the
     * file cannot be created, nothing plays and the tap has no further effect.
     */
    private void playRemoteVoice(String content)
    {
        File file = FileUtil.getAMR(mContext, content);
        LogCatUtil.e("dev_two", "网络语音 首次获取arm file= " + file);
        if (file != null)
        {
            LogCatUtil.e("dev_two", "网络语音 获取arm file完成 准备播放" + file);
            VoiceManager.INSTANCE.playVoice(file, VoiceMessageItem.this);
            isPlaying = true;
        }
        else
        {
            LogCatUtil.e("dev_two", "网络语音 arm file没有创建 开始创建");
            file = FileUtil.createAMR(mContext, content);
            if (file != null && ValidateUtils.isValidate(content))
            {
                LogCatUtil.e("dev_two", "网络语音 arm file创建完毕 开始下载");
                FileDownload fileDownload = new FileDownload(VoiceMessageItem.this, file);
                fileDownload.execute(content);
            }
            else
            {
                LogCatUtil.e("dev_two", "网络语音 arm file创建失败");
            }
        }
    }

    /**
     * 开始播放动画
     */
    @Override
    public void startPlay(MediaPlayer player)
    {
        isPlaying = true;
        // getHandler is null while the view is detached, and then the animation does not start.
        if (getHandler() != null)
        {
            getHandler().post(updateUI);
        }
    }

    /**
     * 播放结束
     */
    @Override
    public void stopPlay(MediaPlayer mediaPlayer)
    {
        isPlaying = false;
    }

    /**
     * On a play error a downloaded file is dropped, so the next tap downloads it again; the user's
     * own recording is kept.
     */
    @Override
    public void onPlayError()
    {
        File file = mMessage.getLocalUrl() == null ? FileUtil.getAMR(mContext, mMessage.getContent()) : null;
        if (file != null)
            file.delete();
    }

    /**
     * Shows the current frame, advances it in a cycle (0, 1, 2, 0 and so on), and reposts itself
     * every 300 ms while playing. Once isPlaying is false, the next run shows the idle icon and
     * stops posting, so the icon resets up to 300 ms after playback ends.
     */
    private Runnable updateUI = new Runnable()
    {
        @Override
        public void run()
        {
            LogCatUtil.e("dev_three", "播放声音动画=" + targetImage[frame]);
            playImage.setImageResource(targetImage[frame]);
            if (frame < targetImage.length - 1)
            {
                frame++;
            }
            else
            {
                frame = 0;
            }
            if (isPlaying)
            {
                if (getHandler() != null)
                {
                    getHandler().postDelayed(updateUI, 300);
                }
            }
            else
            {
                playImage.setImageResource(defaultImage);
            }
        }
    };

    /**
     * Download size and progress are not shown.
     */
    @Override
    public void startDownload(int size)
    {

    }

    @Override
    public void downloading(int len)
    {

    }

    @Override
    public void downLoadEnd(File file)
    {
        // Plays the finished download at once, marking the row as playing.
        VoiceManager.INSTANCE.playVoice(file, this);
        isPlaying = true;
    }

    /**
     * A failed download leaves no playable file (FileUtil.getAMR skips an empty one), so the next
     * tap downloads again.
     */
    @Override
    public void downLoadError()
    {
    }
}
