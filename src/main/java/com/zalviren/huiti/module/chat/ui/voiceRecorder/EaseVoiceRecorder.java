package com.zalviren.huiti.module.chat.ui.voiceRecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;

/**
 * Records the microphone into an AMR file for a voice message.
 */
public class EaseVoiceRecorder {

    /** What stopRecording returns when no (or an empty) file was recorded. */
    static final int FILE_INVALID = 401;

    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;

    public EaseVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts recording into a new file under the app's files; returns its path, or null when the
     * recorder could not start.
     */
    public String startRecording(Context appContext) {
        // Stops and deletes any earlier recording still running, so only one recorder holds the
        // microphone.
        discardRecording();
        File dir = new File(appContext.getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        try {
            file.createNewFile();
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, format, encoder and its settings, output
            // file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Frees the half-set-up recorder; file is cleared so getVoiceFilePath reports no
            // recording.
            if (recorder != null) {
                release();
            }
            file = null;
            return null;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        handler.post(micLevel);
        return file.getAbsolutePath();
    }

    /**
     * Stops recording: the whole seconds recorded, or FILE_INVALID when no file was written.
     */
    public int stopRecording() {
        // With no recorder running there is nothing to stop: 0 seconds, not FILE_INVALID.
        if (recorder == null) {
            return 0;
        }
        recording = false;
        release();
        if (file == null || !file.isFile() || file.length() == 0) {
            if (file != null) {
                file.delete();
            }
            return FILE_INVALID;
        }
        // Whole seconds, rounded down: 2.9 s of recording gives 2.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /** Stops recording and deletes the file. */
    public void discardRecording() {
        if (recorder != null) {
            // Cleared before release so a pending micLevel run stops rescheduling.
            recording = false;
            release();
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /** While recording, tells the handler the microphone level (0-13) ten times a second. */
    private final Runnable micLevel = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                // Amplitude 0..32767 scaled to 0..13, multiplying first so integer division keeps
                // it: 16384 * 13 / 32767 = 6.
                handler.sendEmptyMessage(recorder.getMaxAmplitude() * 13 / 0x7FFF);
                handler.postDelayed(this, 100);
            }
        }
    };

    private void release() {
        // Removing the callback first keeps micLevel from calling getMaxAmplitude on a released or
        // null recorder.
        handler.removeCallbacks(micLevel);
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop() throws when nothing was recorded yet
        }
        recorder.release();
        // Null marks the recorder idle; stopRecording and discardRecording test it.
        recorder = null;
    }
}
