/*
 * A press-and-hold voice recording control: pressing the button starts an EaseVoiceRecorder and
 * plays a short grow-then-shrink pulse on it, dragging decides whether the finger has reached the
 * delete icon to the right of the line view, and releasing either discards the take or stops it
 * and passes the file path and length to the registered callback. The sizes of the button, delete
 * icon and line view are measured on each ACTION_DOWN and kept in fields that every ACTION_MOVE of
 * the same gesture reuses. The drag result lives in isDeleteRecorder, which ACTION_UP reads to
 * pick between discarding and sending. The recorder is built once, with a handler that ignores its
 * messages.
 */
package com.zalviren.huiti.module.chat.ui.voiceRecorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.chat.ChatHelper;

public class RecorderVoiceView extends FrameLayout {

    private TextView status_tv;
    private TextView tv_line;
    private ImageView recorderButtonIv;
    private ImageView recorderDeleteIv;
    private float moveX, moveY;
    private float downX, downY, offsetX, offsetY;
    /**
     * Pixel sizes captured at the start of each gesture; singleTouchOutRangeHeight is the top of
     * the delete icon's vertical span in the button's coordinates, and the span ends at that value
     * plus deleteButtonHeight.
     */
    private int recorderButtonWidth, recorderButtonHeight, deleteButtonWidth, deleteButtonHeight, singleTouchOutRangeHeight, lineWidth;
    /**
     * Recomputed on every ACTION_MOVE, so only the finger's last position before release decides
     * whether the take is discarded.
     */
    private boolean isDeleteRecorder;
    private VoiceRecorderCallback mVoiceRecorderCallback;
    private EaseVoiceRecorder voiceRecorder;

    public interface VoiceRecorderCallback{
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    public RecorderVoiceView(@NonNull Context context) {
        this(context,null);
    }

    public RecorderVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The other two constructors delegate here, so initView runs once per instance.
     */
    public RecorderVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflated without a parent, so the XML root's layout params are dropped and addView later
        // gives it default FrameLayout params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.voice_recorder, null);
        recorderButtonIv = rootView.findViewById(R.id.recorderButtonIv);
        recorderDeleteIv = rootView.findViewById(R.id.recorderDeleteIv);
        tv_line = rootView.findViewById(R.id.tv_line);
        status_tv = rootView.findViewById(R.id.status_tv);
        setTouchListener();
        addView(rootView);
        // micImageHandler is a field initializer, which runs right after super() and before
        // initView, so it is already set when passed here.
        voiceRecorder = new EaseVoiceRecorder(micImageHandler);
    }

    private void setTouchListener(){
        // The listener returns true for every event, which keeps the button receiving the MOVE, UP
        // and CANCEL events of a gesture it started.
        recorderButtonIv.setOnTouchListener((View v, MotionEvent event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Sizes are read at press time rather than in initView because views report
                    // zero width and height until they have been laid out.
                    recorderButtonWidth = recorderButtonIv.getWidth();
                    recorderButtonHeight = recorderButtonIv.getHeight();
                    deleteButtonWidth = recorderDeleteIv.getWidth();
                    deleteButtonHeight = recorderDeleteIv.getHeight();
                    // For example, a button 120 high with a 60-high icon gives 30, so the icon's
                    // span runs from y 30 to y 90.
                    singleTouchOutRangeHeight = (recorderButtonHeight - deleteButtonHeight) / 2;
                    lineWidth = tv_line.getWidth();
                    downX = event.getX();
                    downY = event.getY();
                    isDeleteRecorder = false;

                    // Scales the button to 110% around its centre over 200 ms; the listener then
                    // starts the reverse scale, giving one pulse per press.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    //设置动画持续时长
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setDuration(200);

                    //添加动画监听
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                        /**
                         * 动画开始的时候调用
                         * @param animation
                         */
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        /**
                         * 动画结束的时候调用
                         * @param animation
                         */
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //动画结束后执行逆动画
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setFillAfter(true);
                            scaleAnimation.setDuration(200);
                            // The reverse also fills after, so the button rests at 1.0 scale once
                            // the pulse ends.
                            recorderButtonIv.setAnimation(scaleAnimation);
                            scaleAnimation.startNow();
                        }

                        /**
                         * 动画播放重复数次的时候调用
                         * @param animation
                         */
                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    recorderButtonIv.setAnimation(scaleAnimation);
                    scaleAnimation.startNow();

                    status_tv.setText("正在录音");
                    // The application context is passed so the recorder does not hold on to this
                    // view's context.
                    voiceRecorder.startRecording(ChatHelper.getAppContext());
                    break;
                case MotionEvent.ACTION_UP:

                    // isDeleteRecorder is cleared on ACTION_DOWN and set during ACTION_MOVE, so a
                    // release with no movement sends the recording.
                    if (isDeleteRecorder) {
                        discardRecording();
                    }else {
                        try {
                            // 401 means no file was recorded (no permission); it gets its own
                            // message, and other non-positive lengths the generic "too short".
                            int length = voiceRecorder.stopRecording();
                            if(length > 0 && length != EaseVoiceRecorder.FILE_INVALID){
                                // With no callback registered the recording is still stopped and
                                // kept, but nothing receives its path.
                                if(mVoiceRecorderCallback != null)
                                    mVoiceRecorderCallback.onVoiceRecordComplete(voiceRecorder.getVoiceFilePath(), length);
                            }else if(length == EaseVoiceRecorder.FILE_INVALID){
                                Toast.makeText(getContext(), R.string.recording_without_permission, Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getContext(), R.string.the_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("tamsin", "发送语音jkjjjjj"+e.toString());
                            e.printStackTrace();
                            Toast.makeText(getContext(), R.string.send_failure_please, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Both outcomes of the release return the delete icon and status text to their
                    // idle look.
                    recorderDeleteIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.recorder_delete));
                    status_tv.setText("按住说话");
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // The gesture was taken away (e.g. by a scrolling parent): the recording is
                    // dropped and the button goes back to its idle state.
                    discardRecording();
                    recorderDeleteIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.recorder_delete));
                    status_tv.setText("按住说话");
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Coordinates are relative to the button, so an x beyond recorderButtonWidth
                    // means the finger is right of the button, over the line view or the icon.
                    moveX = event.getX();
                    moveY = event.getY();
                    offsetX = moveX - downX;
                    offsetY = moveY - downY;

                    // The press height downY picks one of three bands: above the delete icon's
                    // vertical span, within it, or below it. Each band uses its own bounds for the
                    // drag offset (offsetX, offsetY) that lands on the delete icon. A press exactly on a
                    // band edge matches no branch and leaves isDeleteRecorder unchanged.
                    if (downY > 0 && downY < singleTouchOutRangeHeight) {
                        // From the top band the icon lies right and below, so the finger must move
                        // that way; the offsetY bounds put moveY inside the icon span, e.g. downY
                        // 10 with a 30 gap and 60-high icon needs offsetY between 20 and 80, so
                        // moveY is 30 to 90.
                        if (moveX > downX && moveY > downY) {
                            // Horizontally the finger must cross the rest of the button (width -
                            // downX), then the line view (lineWidth), and end inside the delete
                            // icon's width. For example, with width 100, downX 40, line 20 and icon
                            // 30, offsetX must lie between 80 and 110.
                            if ((offsetX > recorderButtonWidth - downX + lineWidth)
                                    && (offsetX < recorderButtonWidth - downX + lineWidth + deleteButtonWidth)
                                    && (offsetY > singleTouchOutRangeHeight - downY)
                                    && (offsetY < singleTouchOutRangeHeight - downY + deleteButtonHeight)) {
//                                左上角
                                isDeleteRecorder = true;
                            } else {
                                isDeleteRecorder = false;
                            }
                        } else {
                            isDeleteRecorder = false;
                        }
                    } else if (downY > singleTouchOutRangeHeight && downY < singleTouchOutRangeHeight + deleteButtonHeight) {
                        // In the middle band the press already lies within the icon's height, so
                        // only the horizontal reach is tested first and the vertical limit depends
                        // on the direction of travel.
                        if (moveX > downX) {
                            if ((offsetX > recorderButtonWidth - downX + lineWidth) && (offsetX < recorderButtonWidth - downX + lineWidth + deleteButtonWidth)) {
//                                左边
                                if (downY > moveY) {
//                                   左上角
                                    if (Math.abs(offsetY) < downY - singleTouchOutRangeHeight) {
                                        isDeleteRecorder = true;
                                    } else {
                                        isDeleteRecorder = false;
                                    }

                                } else {
//                                    左下角
                                    if (offsetY < recorderButtonHeight - singleTouchOutRangeHeight - downY) {
                                        isDeleteRecorder = true;
                                    } else {
                                        isDeleteRecorder = false;
                                    }

                                }
                            } else {

                                isDeleteRecorder = false;
                            }
                        } else {

                            isDeleteRecorder = false;
                        }
                    } else if (downY > singleTouchOutRangeHeight + deleteButtonHeight && downY < recorderButtonHeight) {
                        // From the bottom band the finger must move right and up; the absolute
                        // offsetY bounds place moveY in the span, e.g. downY 100, gap 30, icon 60
                        // gives travel between 10 and 70, so moveY is 30 to 90.
                        if (moveX > downX && moveY < downY) {
                            if ((offsetX > recorderButtonWidth - downX + lineWidth) && (offsetX < recorderButtonWidth - downX + lineWidth + deleteButtonWidth) && Math.abs(offsetY) > (downY - singleTouchOutRangeHeight - deleteButtonHeight) && Math.abs(offsetY) < downY - singleTouchOutRangeHeight) {
//                                左下角
                                isDeleteRecorder = true;
                            } else {
                                isDeleteRecorder = false;
                            }
                        } else {

                            isDeleteRecorder = false;
                        }
                    }

                    // The icon and status text are refreshed on every move, so the user sees which
                    // outcome a release would give before lifting the finger.
                    if (isDeleteRecorder) {
                        recorderDeleteIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.recorder_delete_check));
                        status_tv.setText("松手删除录音");
                    } else {
                        recorderDeleteIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.recorder_delete));
                        status_tv.setText("正在录音");
                    }

                    requestLayout();
                    break;
            }

            // Consuming every event also stops the button's own click handling from running for
            // these touches.
            return true;
        });
    }

    /**
     * set recorder callback
     *
     * @param cb
     */
    public void setVoiceRecorderCallback(VoiceRecorderCallback cb){
        // May be null; ACTION_UP checks it before use, so passing null turns off delivery of
        // finished recordings.
        mVoiceRecorderCallback =  cb;
    }

    /**
     * discards the current voice if a recording is in progress
     */
    public void discardRecording(){
        // Discarding when nothing is recording does nothing, so ACTION_CANCEL and ACTION_UP can
        // both call this without extra checks; any exception is caught and not rethrown.
        try {
            if(voiceRecorder.isRecording()){
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the view; every message it gets is ignored.
     */
    protected Handler micImageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };
}
