/*
 * Records voice clips to AMR files with MediaRecorder and plays audio files with MediaPlayer, as a
 * single enum instance. record, sendRecord and cancelRecord are queued on one worker thread and
 * lock the instance, so they share mMediaRecorder and mRecAudioFile without overlapping. Their
 * results reach the registered IRecorderListener as messages through mHandler. While recording,
 * updateRecording re-posts itself through the same handler. Playback runs synchronously on the
 * caller's thread, and starting a recording first stops any playback. Register the recorder
 * listener before record, then call sendRecord or cancelRecord to end the recording.
 */
package com.zalviren.huiti.module.chat.ChatManager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum VoiceManager {

    INSTANCE;

    private MediaRecorder mMediaRecorder;
    private File mRecAudioFile;

    private IRecorderListener iRecorderListener;

    /**
     * start and end are wall-clock milliseconds set on the calling thread, and their difference is
     * the length reported with SEND_RECORD. For example, record at 10000 and sendRecord at 13500
     * give 3500 ms.
     */
    long start = 0;
    long end = 0;

    private MediaPlayer mediaPlayer;

    private IPlayListener iPlayListener;

    /** Runs record, sendRecord and cancelRecord one at a time, in the order they are called. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    //发送 取消
    public final static int START = 0;
    /**
     * These codes are the what values sent to mHandler, and handleMessage branches only on START,
     * SEND_RECORD and CANCEL_RECORD.
     */
    public static final int RECORDING = 1;
    public static final int SEND_RECORD = 2;
    public static final int CANCEL_RECORD = 3;

    private void setiPlayListener(IPlayListener iPlayListener) {
        this.iPlayListener = iPlayListener;
    }

    /**
     * 语音录制监听器
     */

    public void setiRecorderListener(IRecorderListener iRecorderListener) {
        this.iRecorderListener = iRecorderListener;
    }

    /**
     * BASE divides the recorder's peak amplitude before the decibel calculation, and SPACE is the
     * delay between level polls.
     */
    private int BASE = 600;
    private int SPACE = 300;//声音检测间隔 ms

    /**
     * Polls the recorder every SPACE ms while it is non-null; the loop ends once sendRecord or
     * cancelRecord sets mMediaRecorder to null. Synchronized with record, sendRecord and
     * cancelRecord, which change the recorder on the worker thread.
     */
    private synchronized void updateRecording() {

        if (mMediaRecorder != null) {
            // getMaxAmplitude returns the peak since its previous call, so each poll covers only
            // the last interval. Integer division by BASE turns 6000 into 10, and 20 * log10(10)
            // gives 20 dB. A ratio of 0 or 1 leaves db at 0.
            int ratio = mMediaRecorder.getMaxAmplitude() / BASE;
            double db = 0;
            if (ratio > 1)
                db = 20 * Math.log10(ratio);

            // Re-posting the timer repeats the poll on the handler's thread until the null check
            // above fails. START then tells the listener that a poll happened.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            sendMessage(START, null);



        }

    }

    /**
     * Sending through mHandler makes the listener callbacks run on the handler's thread instead of
     * the worker thread.
     */
    private void sendMessage(int what, Object o) {
        Message message = new Message();
        message.what = what;
        message.obj = o;
        mHandler.sendMessage(message);

    }

    /**
     * Created on the thread that first touches INSTANCE, so listener callbacks run there rather
     * than on the worker thread that posts the messages.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START) {

                if (iRecorderListener != null)
                    iRecorderListener.recording(0);

            } else if (msg.what == SEND_RECORD) {
                // SEND_RECORD hands over the recorded file and the end - start duration in
                // milliseconds.
                if (iRecorderListener != null)
                    iRecorderListener.stoppedRecorder(mMediaRecorder, mRecAudioFile.getAbsoluteFile(), end - start);

            } else if (msg.what == CANCEL_RECORD) {
                if (iRecorderListener != null)
                    iRecorderListener.cancelRecorder();
            }

        }
    };

    /**
     * Each run calls updateRecording, which schedules this runnable again as long as recording
     * continues.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateRecording();
        }
    };

    private final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {

        }
    };


    private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Once a clip finishes, the player is stopped and reset so playVoice can set a new
            // data source. The listener set by playVoice then receives stopPlay.
            mediaPlayer.stop();
            mediaPlayer.reset();

            iPlayListener.stopPlay(mediaPlayer);
        }
    };


    //开始录制音频
    public void record(final Context mContext) {
        // The start time is taken when record is called, not when the worker actually begins
        // recording.
        start = System.currentTimeMillis();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (VoiceManager.this) {
                    try {
                        // Any playback is stopped before the microphone is opened, which also
                        // sends stopPlay to the play listener.
                        stopPlay();
                        if (iRecorderListener != null)
                            iRecorderListener.startRecorder(mMediaRecorder);
                        File dir = new File(getCacheDir(mContext));
                        dir.mkdirs();

                        // Each recording gets a new randomly named .amr file in the voice folder,
                        // so earlier files are not overwritten.
                        mRecAudioFile = new File(dir.getAbsolutePath() + File.separator +
                                UUID.randomUUID().toString() + ".amr");
                        mRecAudioFile.createNewFile();
                        // A recorder left from an earlier run is reset before it is replaced.
                        if (mMediaRecorder != null) {
                            mMediaRecorder.reset();
                        }
                        // MediaRecorder must be configured in this order: source, then output
                        // format, then encoder and output file, then prepare before start.
                        mMediaRecorder = new MediaRecorder();
                        // 设置麦克风
                        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        // 设置音频文件的输出格式
                        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                        // 设置编码格式
                        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        //设置输出文件的路径
                        mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
                        // 设置音频文件的最大长度，90s
                        mMediaRecorder.setMaxDuration(90 * 1000);
                        //为录制定义的准备
                        mMediaRecorder.prepare();
                        //开始录制
                        mMediaRecorder.start();
                        // Starts level polling, which stops once sendRecord or cancelRecord clears
                        // mMediaRecorder.
                        updateRecording();

                    } catch (Exception e) {
                        // Failures are only printed and no listener callback fires. mRecAudioFile
                        // may already point at the new empty file.
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    //停止录音放回音频文件
    public void sendRecord() {
        // end is taken on the caller's thread, while the queued task runs only after any earlier
        // record task finishes.
        end = System.currentTimeMillis();

        worker.execute(new Runnable() {
            public void run() {
                // Does nothing if no recording was started, so no SEND_RECORD callback fires.
                synchronized (VoiceManager.this) {
                    if (mRecAudioFile != null) {
                        if (mMediaRecorder != null) {
                            // reset ends the recording and keeps the file for the listener.
                            // Clearing the recorder stops polling and makes a repeated call do
                            // nothing.
                            mMediaRecorder.reset();
                            mMediaRecorder = null;
                            sendMessage(SEND_RECORD, null);
                        }
                    }
                }
            }
        });


    }

    //取消录制
    public void cancelRecord() {

        worker.execute(new Runnable() {
            public void run() {
                synchronized (VoiceManager.this) {
                    // Uses the same guards as sendRecord, but deletes the file after posting
                    // CANCEL_RECORD, so no recording is kept.
                    if (mRecAudioFile != null) {
                        if (mMediaRecorder != null) {
                            mMediaRecorder.reset();
                            mMediaRecorder = null;
                            sendMessage(CANCEL_RECORD, null);
                            mRecAudioFile.delete();
                        }
                    }
                }
            }
        });

    }

    /**
     * 播放语音
     *
     * @param mRecAudioFile
     * @param iPlayListener
     */
    public void playVoice(File mRecAudioFile, VoiceManager.IPlayListener iPlayListener) {
        // The player is created once and reused for every clip.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // stopPlay returns the player to the idle state that setDataSource needs. It notifies the
        // previous listener before the new one replaces it.
        stopPlay();
        setiPlayListener(iPlayListener);
        try {
            //设置音频流类型。
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Any failure from here through start, such as an unreadable file, goes to the catch
            // block instead of reaching startPlay.
            mediaPlayer.setDataSource(mRecAudioFile.getAbsolutePath());
            //设置一个异步通知去听，当音频已经准备好播放
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            //设置MediaPlayer停止播放时调用的异步通知。
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            //同步地准备播放。
            mediaPlayer.prepare();
            //设置播放时是否循环。
            mediaPlayer.setLooping(false);
            //设置播放器音量。
            mediaPlayer.setVolume(1, 1);
            //从当前位置开始或继续播放。
            mediaPlayer.start();

            // prepare blocks the calling thread until the file is ready, so startPlay fires only
            // after playback has actually begun.
            iPlayListener.startPlay(mediaPlayer);

        } catch (Exception e) {
            // The file is kept: it may be the user's own recording.
            if (iPlayListener != null)
                iPlayListener.onPlayError();
            e.printStackTrace();
        }
    }

    //存放音频缓存地址
    private String getCacheDir(Context mContext) {
        StringBuilder sb = new StringBuilder();
        // The external storage path is used whenever it is non-null; only otherwise does the app's
        // internal cache directory hold the voice folder.
        String sdcardpath = Environment.getExternalStorageDirectory().getPath();
        if (sdcardpath != null) {
            sb.append(sdcardpath).append(File.separator).append("zingchat").append(File.separator).append("voice");
        } else {
            sb.append(mContext.getCacheDir().getPath())
                    .append(File.separator).append("zingchat")
                    .append(File.separator).append("voice");
        }
        return sb.toString();
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();

        }

        // The listener is told playback stopped even when no player exists yet or nothing was
        // playing.
        if (iPlayListener != null)
            iPlayListener.stopPlay(mediaPlayer);

    }

    /**
     * 音频播放状态监听
     */
    public interface IPlayListener {
        void startPlay(MediaPlayer mp);

        void stopPlay(MediaPlayer mp);

        void onPlayError();
    }

    /**
     * 音频录制状态监听
     */
    public interface IRecorderListener {
        void startRecorder(MediaRecorder mRecorder);

        void recording(int db);

        void stoppedRecorder(MediaRecorder mRecorder, File soundFile, long time);

        void cancelRecorder();
    }


}
