/*
 * Runs one chat conversation screen. It builds or refreshes a stored ChatSession from the fragment
 * arguments, loads that session's saved messages into a ListView, and lets the user send text,
 * emoji, voice clips and images. Outgoing messages go through sendMessage, which stamps them with
 * the session's id and group fields, saves them and the updated session, then appends them to
 * mChatMessageList, the list the adapter draws. Incoming messages arrive as EventBus events on the
 * main thread and take the same append-and-scroll path when their id matches this session. The bus
 * registration made in onCreateView is undone in onDestroyView.
 */
package com.zalviren.huiti.module.chat.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalviren.huiti.R;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.ChatManager.MessageFactory;
import com.zalviren.huiti.module.chat.adapter.AppChatAdapter;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.bean.ChatSession;
import com.zalviren.huiti.module.chat.event.NewMessageReceivedEvent;
import com.zalviren.huiti.module.chat.ui.face.EmojiFactory;
import com.zalviren.huiti.module.chat.ui.face.EmojiPageAdapter;
import com.zalviren.huiti.module.chat.ui.voiceRecorder.RecorderVoiceView;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.InputMethodUtils;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.UIUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the controls wired in initView, and onClick dispatches on the
 * view id.
 */
public class AppChatFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private View thisView;
    private LinearLayout rootView;
    private LinearLayout sendLayout;
    private FrameLayout actionLayout;
    private boolean moreIsShow = false;
    private ImageView emojiIv;
    private ImageView expandIv;
    private ImageView recordIv;
    private RecorderVoiceView recorderVoiceViewLayout;
    private ListView messageListView;
    private EditText chatInputEditText;
    private ImageView backIv;
    private TextView nameTv;
    private TextView sendTv;
    private ViewPager emojiViewPager;
    private boolean isSelectEmoji;

    private AppChatAdapter mChatAdapter;
    private ChatSession mChatSession;
    /**
     * Replaced by the stored messages in initData, then appended to in place by sendMessage and by
     * incoming events, each followed by notifyDataSetChanged.
     */
    private List<ChatMessage> mChatMessageList = new ArrayList<>();
    private LinearLayout assistLayout;
    private ImageView phoneIv;
    private ImageView groupMemberIv;
    private TextView group_list_tv;
    private boolean isSelectRecord;

    /**
     * Last visible window height seen by the layout listener, in pixels; zero until the first
     * layout pass records a baseline.
     */
    int rootViewVisibleHeight;
    /**
     * Height of the last detected keyboard, taken from a shrink of the visible window of more than
     * 200 pixels.
     */
    int keyboardHeight = 0;
    private LinearLayout photoSelectLayout;
    private LinearLayout takePhotoLayout;
    private LinearLayout videoCall_layout;
    private LinearLayout voiceCall_layout;
    private LinearLayout picture_llt;
    private RelativeLayout goods_rlt;
    private LinearLayout location_llt;
    private LinearLayout emoji_llt;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.fragment_app_chat, container, false);
        mContext = container.getContext();
        // initExtra must come first, because initData reads mChatSession, which initExtra loads or
        // creates.
        initExtra();
        initView(thisView);
        initData(thisView);

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated view creation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return thisView;
    }

    private void initData(View view) {
        if (mChatSession.getIsGroup()) {
            nameTv.setText(mChatSession.getGroup_name());
        } else {
            nameTv.setText(mChatSession.getName());
        }
        // The adapter starts on the empty initial list; the stored messages are loaded into a new
        // list on the next line and handed over with setData.
        mChatAdapter = new AppChatAdapter(mContext, mChatMessageList);
        messageListView.setAdapter(mChatAdapter);
        mChatMessageList = ChatMessage.getAll(mChatSession.getSessionId());
        initEmojiPage(view);
        initVoiceRecord();
        // Posting defers the hand-over and the jump to the newest row until the list view has been
        // laid out, so setSelection takes effect.
        messageListView.post(() -> {
            mChatAdapter.setData(mChatMessageList);
            messageListView.setSelection(mChatMessageList.size() - 1);
        });
    }

    /**
     * Loads the session stored under the session_id argument, or starts a new one, then overwrites
     * its fields from the arguments and saves it. The time is set to now and the unread count to
     * zero, since the chat is being opened.
     */
    private void initExtra() {
        Bundle bundle = getArguments();
        mChatSession = ChatSession.getSession(bundle.getString("session_id"));
        if (mChatSession == null)
            mChatSession = new ChatSession();
        mChatSession.setSessionId(bundle.getString("session_id"));
        mChatSession.setIsGroup(bundle.getBoolean("is_group"));
        mChatSession.setUid(bundle.getString("uid"));
        mChatSession.setTime(System.currentTimeMillis());
        mChatSession.setAvatar(bundle.getString("avatar"));
        mChatSession.setName(bundle.getString("nick_name"));
        mChatSession.setNotReadCount(0);
        // Group title, avatar and id are copied only for group chats; other sessions keep any
        // group fields already stored.
        if (bundle.getBoolean("is_group")) {
            mChatSession.setGroup_name(bundle.getString("chat_title"));
            mChatSession.setGroup_avatar(bundle.getString("chat_avatar"));
            mChatSession.setGroup_id(bundle.getString("GROUP_ID"));
        }
        mChatSession.save();

    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.root_view);
        sendLayout = view.findViewById(R.id.send_layout);
        // The layout listener below changes and reapplies this same params object to lift the send
        // bar above the keyboard.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sendLayout.getLayoutParams();
        // Detects the soft keyboard by comparing the window's visible height with the last
        // recorded height, since the fragment gets no direct keyboard callback.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first pass only records the baseline height and moves nothing.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
            } else {
                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // Example: a baseline of 1800 and a visible height of 1100 give a 700-pixel
                    // keyboard, so the send bar's bottom margin becomes 700 and 1100 becomes the
                    // new baseline.
                    keyboardHeight = rootViewVisibleHeight - visibleHeight;
                    layoutParams.bottomMargin = keyboardHeight;
                    sendLayout.setLayoutParams(layoutParams);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    // Growing back, for example from 1100 to 1800, clears the margin. Changes of
                    // 200 pixels or less in either direction leave both the baseline and the
                    // margin as they were.
                    layoutParams.bottomMargin = 0;
                    sendLayout.setLayoutParams(layoutParams);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
        recordIv = view.findViewById(R.id.recordIv);
        backIv = view.findViewById(R.id.backIv);
        nameTv = view.findViewById(R.id.nameTv);

        recordIv = view.findViewById(R.id.recordIv);
        chatInputEditText = view.findViewById(R.id.chatInputEditText);
        messageListView = view.findViewById(R.id.messageListView);
        emojiViewPager = view.findViewById(R.id.emojiViewPager);
        actionLayout = view.findViewById(R.id.actionLayout);

        groupMemberIv = view.findViewById(R.id.group_member_img);
        group_list_tv = view.findViewById(R.id.group_list_tv);
        recorderVoiceViewLayout = view.findViewById(R.id.recorderVoiceViewLayout);

        //更多按钮里的操作控件
        photoSelectLayout = view.findViewById(R.id.photo_select_layout);
        takePhotoLayout = view.findViewById(R.id.take_photo_layout);
        videoCall_layout = view.findViewById(R.id.videoCall_layout);
        voiceCall_layout = view.findViewById(R.id.voiceCall_layout);
        assistLayout = view.findViewById(R.id.bottom_assist_layout);
        emojiIv = view.findViewById(R.id.emotion_img);
        expandIv = view.findViewById(R.id.expand_img);
        recordIv = view.findViewById(R.id.recordIv);
        actionLayout = view.findViewById(R.id.actionLayout);

        // Group chats show the member-list text and other chats hide it.
        boolean isGroup = getArguments().getBoolean("is_group");
        if (isGroup) {
            group_list_tv.setVisibility(View.VISIBLE);
            videoCall_layout.setVisibility(View.GONE);
        } else {
            group_list_tv.setVisibility(View.GONE);
            videoCall_layout.setVisibility(View.GONE);
        }
        groupMemberIv.setOnClickListener(this);
        group_list_tv.setOnClickListener(this);
        expandIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        recordIv.setOnClickListener(this);
        photoSelectLayout.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);
        voiceCall_layout.setOnClickListener(this);
        videoCall_layout.setOnClickListener(this);
        emojiIv.setOnClickListener(this);
        chatInputEditText.setOnClickListener(this);
        // Sends on the keyboard's send action or on an Enter key event. Returning true consumes
        // the action, including for empty input, which only shows a toast.
        chatInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (TextUtils.isEmpty(chatInputEditText.getText().toString())) {
                    Toast.makeText(getActivity(), "不能发送空消息", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // The text is read and sent before the box is cleared, and the keyboard is hidden
                // afterwards.
                sendText(chatInputEditText.getText().toString());
                InputMethodUtils.hideSoftInput(getActivity());
                chatInputEditText.setText("");
                return true;
            }
            return false;
        });

        // Touching the message list closes the panels and the keyboard. Returning false lets the
        // list still handle the touch and scroll.
        messageListView.setOnTouchListener((v, event) -> {
            actionLayout.setVisibility(View.GONE);
            assistLayout.setVisibility(View.GONE);
            recorderVoiceViewLayout.setVisibility(View.GONE);
            InputMethodUtils.hideSoftInput(view);
            return false;
        });
    }

    private void initEmojiPage(View view) {
        // Looks up the same pager view that initView stored in the emojiViewPager field.
        final ViewPager emojiViewPager = view.findViewById(R.id.emojiViewPager);
        emojiViewPager.setOffscreenPageLimit(0);
        // The callback gets the code of the tapped key, and DELETE_CODE acts as backspace.
        final EmojiPageAdapter adapter = new EmojiPageAdapter(mContext, emojiCode -> {
            if (EmojiPageAdapter.DELETE_CODE.equals(emojiCode)) {
                // Backspace first looks for an emoji image span ending exactly at the cursor and
                // deletes the whole span, so one press removes an emoji however many characters it
                // covers. The copy in ssb is only read for span positions, while the deletion
                // edits the live text.
                int start = chatInputEditText.getSelectionStart();
                SpannableStringBuilder ssb = new SpannableStringBuilder(chatInputEditText.getText());
                ImageSpan[] spans = ssb.getSpans(0, chatInputEditText.getText().length(), ImageSpan.class);
                boolean deleteSuccess = false;
                for (ImageSpan span : spans) {
                    int spanStart = ssb.getSpanStart(span);
                    int spanEnd = ssb.getSpanEnd(span);
                    if (spanEnd == start) {
                        chatInputEditText.getText().delete(spanStart, spanEnd);
                        deleteSuccess = true;
                        break;
                    }
                }

                // Otherwise one character before the cursor is removed; at position 0 nothing
                // happens.
                if (!deleteSuccess && start > 0)
                    chatInputEditText.getText().delete(start - 1, start);

            } else if (emojiCode != null) {
                // Other codes become a string and then emoji text, which is inserted at the
                // selection start.
                int start = chatInputEditText.getSelectionStart();
                String text = EmojiFactory.codePointToString(emojiCode);
                chatInputEditText.getText().insert(start, EmojiFactory.convertToEmojiText(mContext, text));
            }
        });
        // Row spacing divides whatever picker height is left after 160 dp by five rows, using the
        // keyboard height saved in Settings, which defaults to 216 dp.
        adapter.setVerticalSpacing((Settings.getInt("keyboard_height", UIUtil.dp2px(mContext, 216)) - UIUtil.dp2px(mContext, 160)) / 5);
        adapter.notifyDataSetChanged();
        emojiViewPager.setAdapter(adapter);
        emojiViewPager.setCurrentItem(0);
        // Spacing is set again from getContainerHeight, which can raise the height to two fifths
        // of the saved window height. Example: a 600-pixel keyboard, a 2000-pixel window and 480
        // pixels for 160 dp give max(600, 800) = 800 and spacing (800 - 480) / 5 = 64.
        adapter.setVerticalSpacing((getContainerHeight() - UIUtil.dp2px(mContext, 160)) / 5);
    }

    /**
     * Returns the larger of the saved keyboard height and two fifths of the saved window height.
     * With no saved window height, the default -1 gives -1 * 2 / 5 = 0 in integer math, so the
     * keyboard height wins.
     */
    private int getContainerHeight() {
        int defaultKeyboardHeight = UIUtil.dp2px(mContext, 216);
        int pickerContainerHeight = Settings.getInt("keyboard_height", defaultKeyboardHeight);
        int showingWindowHeight = Settings.getInt("showing_window_height", -1);
        if (showingWindowHeight * 2 / 5 > pickerContainerHeight) {
            pickerContainerHeight = showingWindowHeight * 2 / 5;
        }
        return pickerContainerHeight;
    }

    private void initVoiceRecord() {
        recorderVoiceViewLayout.setVoiceRecorderCallback(new RecorderVoiceView.VoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                // The recorder's reported length is multiplied by 1000 before it becomes the voice
                // message length.
                sendVoice(voiceFilePath, voiceTimeLength * 1000);
            }
        });
    }

    private void sendText(String text) {
        ChatMessage chatMessage = MessageFactory.getInstance().createTextMessage(text);
        sendMessage(chatMessage);
    }

    private void sendVoice(String localUrl, int length) {
        ChatMessage chatMessage = MessageFactory.getInstance().createVoiceMessage(localUrl, length);
        sendMessage(chatMessage);
    }

    private void sendImages(final List<LocalMedia> imageList) {
        // Each selected image becomes its own message, sent through sendMessage in selection order
        // using the media's path.
        for (LocalMedia media : imageList) {
            final String path = media.getPath();
            ChatMessage chatMessage = MessageFactory.getInstance().createImageMessage(path);
            sendMessage(chatMessage);
        }
    }

    private void sendMessage(ChatMessage chatMessage) {
        // Group avatar, name and id are stamped on the message only when the session is a group.
        if (mChatSession.getIsGroup()) {
            chatMessage.setGroup_avatar(mChatSession.getGroup_avatar());
            chatMessage.setGroup_name(mChatSession.getGroup_name());
            chatMessage.setGroup_id(mChatSession.getGroup_id());
        }
        // The easemob id carries the session id, and onEventMainThread matches incoming messages
        // on this same field.
        chatMessage.setEasemob_id(mChatSession.getSessionId());
        chatMessage.setIs_group(mChatSession.getIsGroup());
        // Messages sent from the account named admin get a fixed display name.
        if ("admin".equals(UserHelper.getUserInfo().getUsername())) {
            chatMessage.setDisplay_name("示例平台");
        }
        // Both the message and the session are persisted. The session keeps the message as JSON in
        // lastMessage, and its createTime marks the latest activity.
        chatMessage.save();
        mChatSession.setCreateTime(System.currentTimeMillis());
        mChatSession.setLastMessage(GsonUtils.serializedToJson(chatMessage));
        mChatSession.save();

        // The new row is built, and so sent, when the adapter is told.
        mChatMessageList.add(chatMessage);
        mChatAdapter.notifyDataSetChanged();
        // Scrolls so the newly added row, at the last index, is visible.
        messageListView.setSelection(mChatMessageList.size() - 1);

    }


    @Override
    public void onClick(View v) {
        getArguments();

        switch (v.getId()) {
            case R.id.backIv:
                getActivity().finish();
                break;
            case R.id.videoCall_layout:
                // Video calls ask for microphone, storage and camera permissions, and onSucceed
                // calls startVideoCall.
                AndPermission.with(mContext).requestCode(101).permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows the library's rationale dialog when the system asks for one before
                        // re-prompting.
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                }).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        startVideoCall();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // The settings dialog appears only when a denial is permanent; a plain
                        // denial does nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                            AndPermission.defaultSettingDialog(mContext).show();
                        }
                    }
                }).start();
                break;
            case R.id.recordIv:
                // Recording needs microphone and storage permissions. Once they are granted, the
                // recorder panel replaces the other panels and the keyboard.
                AndPermission.with(mContext).requestCode(101).permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                }).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        recorderVoiceViewLayout.setVisibility(View.VISIBLE);
                        actionLayout.setVisibility(View.GONE);
                        assistLayout.setVisibility(View.GONE);
                        InputMethodUtils.hideSoftInput(getActivity());
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                            AndPermission.defaultSettingDialog(mContext).show();
                        }
                    }
                }).start();
                break;
            case R.id.expand_img:
                // The expand button toggles the extra-actions panel. Opening it hides the keyboard
                // and the emoji pager, and closing it also hides the action layout.
                if (assistLayout.getVisibility() == View.GONE) {
                    InputMethodUtils.hideSoftInput(getActivity());
                    assistLayout.setVisibility(View.VISIBLE);
                    emojiViewPager.setVisibility(View.GONE);
                } else {
                    assistLayout.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.chatInputEditText:
                // Tapping the input closes both panels so they do not stack with the keyboard.
                assistLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
                break;
            case R.id.emotion_img:
                // The emoji button toggles the action layout that holds the emoji pager. It closes
                // the extra-actions panel and the keyboard either way.
                assistLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(actionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                emojiViewPager.setVisibility(View.VISIBLE);
                InputMethodUtils.hideSoftInput(getActivity());
                break;
            case R.id.photo_select_layout:
                showPictureSelector();
                break;
            case R.id.take_photo_layout:
                showTakePhoto();
                break;
        }
    }

    protected void startVideoCall() {
    }

    protected void startVoiceCall() {
    }


    /**
     * Camera and gallery picks share CHOOSE_REQUEST, so both results reach sendImages through
     * onActivityResult.
     */
    private void showTakePhoto() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void showPictureSelector() {
        // The gallery allows several images, shown three per row, with a camera tile and
        // compression on.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so cancelled picks send nothing. Images are sent
        // only when ValidateUtils accepts the returned list.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if (ValidateUtils.isValidate(localMedias)) {
                        sendImages(localMedias);
                    }
                    break;
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the bus subscription made in onCreateView, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread because it updates the list view. Messages whose id does not match
     * this session are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewMessageReceivedEvent event) {
        ChatMessage message = event.getChatMessage();
        if (message.getEasemob_id().equals(mChatSession.getSessionId())) {
            mChatMessageList.add(message);
            mChatAdapter.notifyDataSetChanged();
            messageListView.setSelection(mChatMessageList.size() - 1);
            // The chat is on screen, so the unread count stays at zero and the message becomes the
            // session's last message.
            mChatSession.setNotReadCount(0);
            mChatSession.setLastMessage(GsonUtils.serializedToJson(message));
            mChatSession.save();
        }
    }
}
