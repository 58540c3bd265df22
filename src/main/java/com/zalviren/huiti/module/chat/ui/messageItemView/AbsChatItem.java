/*
 * Base row view for one chat message. Subclasses set mMessage and mNeedTime, inflate a sent or
 * received layout into themselves, then call setCommonLayout. That call fills the time label,
 * group name and avatar, and for the current user's own messages it binds the send-status views
 * and acts on the saved progress. Sending builds an EMMessage by message type, attaches a status
 * callback, adds push-title and serialized-message attributes, and hands it to the chat client.
 * Progress moves from sending to complete or fail and is saved on the ChatMessage at each step.
 * Status-view changes are posted to the view's queue, and a failed row's status area retries the
 * send when a network is connected.
 */
package com.zalviren.huiti.module.chat.ui.messageItemView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zalviren.huiti.R;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.ChatManager.EasemobManager;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.util.DateUtil;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.utils.glide.GlideHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsChatItem extends LinearLayout
{
    /**
     * Bound message; subclasses must set it before setCommonLayout runs, because every status and
     * send step reads it and saves it.
     */
    protected ChatMessage mMessage;
    /**
     * Whether the row shows its time label; subclasses set it from their constructor argument
     * before building the layout.
     */
    protected boolean mNeedTime = false;
    protected Context mContext;
    /**
     * SDK message built by the latest sendChatMessage call; setCallBack and the send*Message
     * methods all act on this field, so they can only run after it has been assigned.
     */
    private EMMessage emMessage;
    /**
     * Send-status views, looked up only for the current user's own messages; the messageSend*
     * methods assume setCommonLayout has already assigned them.
     */
    private ImageView failImageView;
    private ProgressBar progressBar;
    private RelativeLayout statusLayout;

    public AbsChatItem(Context context)
    {
        super(context);
        mContext = context;
    }

    public AbsChatItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    protected boolean needTime()
    {
        return mNeedTime;
    }

    /**
     * Shows the formatted time with all margins reset to zero when needTime is true, otherwise
     * hides the label. The cast requires tvTime to sit inside a RelativeLayout.
     */
    protected void setTime(TextView tvTime, long time)
    {
        if (needTime())
        {
            tvTime.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            tvTime.setText(DateUtil.chatTime(time));
        }
        else
        {
            tvTime.setVisibility(GONE);
        }
    }

    /**
     * Must run after a layout is inflated, since it finds views by id. A message is the user's own
     * when its uid equals the chat helper's current uid; only then are status views bound and
     * sending started by progress. For the avatar, an empty value gives the default icon, an http
     * value is loaded as a circle, and anything else falls back to the logged-in user's avatar.
     */
    protected void setCommonLayout()
    {
        TextView tvTime = findViewById(R.id.time);
        setTime(tvTime, mMessage.getCreate_time());
        ImageView circleImageView = findViewById(R.id.chat_group_message_avatar_iv);
        String sessionAvatar;
        // Only group rows fill the sender name view.
        if (mMessage.is_group())
        {
            TextView textView = findViewById(R.id.chat_group_message_name_tv);
            textView.setText(mMessage.getDisplay_name());
        }
        circleImageView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
        if (ChatHelper.getUserInfo().getUid().equals(mMessage.getUid()))
        {
            sessionAvatar = ChatHelper.getUserInfo().getAvatar();
            statusLayout = findViewById(R.id.statusLayout);
            failImageView = findViewById(R.id.messageFail);
            progressBar = findViewById(R.id.sendingProgress);
            switch (mMessage.getProgress())
            {
            case ChatMessage.PROGRESS_FAIL://发送异常
                messageSendFail();
                break;
            case ChatMessage.PROGRESS_NO_SEND://发送之前
                // A not-yet-sent message is sent as soon as its row is built, and shown as sending
                // until the callback reports the end.
                sendChatMessage();
                break;
            case ChatMessage.PROGRESS_COMPLETE://发送成功
                messageSendComplete();
                break;
            default:
                break;
            }
        }
        else
        {
            sessionAvatar = mMessage.getAvatar();
        }
        if (TextUtils.isEmpty(sessionAvatar))
        {
            circleImageView.setImageResource(R.mipmap.head_icon);
        }
        else
        {
            if (ValidateUtils.isValidate(sessionAvatar)&&sessionAvatar.startsWith("http"))
                GlideHelper.INSTANCE.loadCircleImage(circleImageView, sessionAvatar);
            else
                GlideHelper.INSTANCE.loadCircleImage(circleImageView, UserHelper.getUserInfo().getAvatar());
        }
    }

    /**
     * Shows the fail icon and turns the whole status area into a retry button.
     */
    private void messageSendFail()
    {
        post(() ->
        {
            failImageView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            statusLayout.setOnClickListener(view -> resendMessage());
            requestLayout();
        });
    }

    private void messageSending()
    {
        post(() ->
        {
            failImageView.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            // No retry while a send is in flight.
            statusLayout.setOnClickListener(null);
            requestLayout();
        });
    }

    /**
     * Hides the entire status area, icon and spinner together.
     */
    private void messageSendComplete()
    {
        post(() ->
        {
            statusLayout.setVisibility(GONE);
            requestLayout();
        });
    }

    /**
     * Retries only when an active network reports connected; otherwise the tap does nothing. The
     * create time is reset to now before sending again.
     */
    private void resendMessage()
    {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            post(() ->
            {
                mMessage.setCreate_time(System.currentTimeMillis());
                sendChatMessage();
            });
        }
    }

    /**
     * A completed message is never sent again. Progress is set to sending and saved before the SDK
     * message is built, so a row rebuilt mid-send falls to the default case in setCommonLayout
     * instead of sending twice. Text and blend types go as text, while image and voice use the
     * local file path. Any other type is only marked sending and saved, with nothing sent.
     */
    public void sendChatMessage()
    {
        if (mMessage.getProgress() == ChatMessage.PROGRESS_COMPLETE)
        {
            return;
        }
        mMessage.setProgress(ChatMessage.PROGRESS_SENDING);
        messageSending();
        mMessage.save();
        switch (mMessage.getType())
        {
        case ChatMessage.TYPE_TEXT:
        case ChatMessage.TYPE_BLEND:
            emMessage = EMMessage.createTxtSendMessage(mMessage.getContent(), mMessage.getEasemob_id());
            setCallBack();
            sendTextMessage(mMessage);
            break;
        case ChatMessage.TYPE_IMAGE:
            emMessage = EMMessage.createImageSendMessage(mMessage.getLocalUrl(), false, mMessage.getEasemob_id());
            setCallBack();
            sendImageMessage(mMessage);
            break;
        case ChatMessage.TYPE_VOICE:
            emMessage = EMMessage.createVoiceSendMessage(mMessage.getLocalUrl(), mMessage.getVoiceLength(), mMessage.getEasemob_id());
            setCallBack();
            sendVoiceMessage(mMessage);
            break;
        default:
            break;
        }
    }

    /**
     * Must be called after emMessage is created and before it is sent, or the status callback is
     * missed.
     */
    private void setCallBack()
    {
        try
        {
            emMessage.setMessageStatusCallback(new EMCallBack()
            {
                @Override
                public void onSuccess()
                {
                    mMessage.setProgress(ChatMessage.PROGRESS_COMPLETE);
                    messageSendComplete();
                    mMessage.save();
                }

                @Override
                public void onProgress(int progress, String status)
                {
                }

                @Override
                public void onError(int code, String error)
                {
                    // Every failure is recorded; a logged-out chat client also logs in again.
                    mMessage.setProgress(ChatMessage.PROGRESS_FAIL);
                    messageSendFail();
                    mMessage.save();
                    if (!EasemobManager.INSTANCE.isLogin())
                    {
                        // Logs in again with the stored chat credentials; the failed message
                        // itself is not resent here.
                        ChatHelper.login(ChatHelper.getUserInfo().getChat_id(), ChatHelper.getUserInfo().getChat_pwd());
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // If attaching the callback throws, the message is marked failed at once.
            mMessage.setProgress(ChatMessage.PROGRESS_FAIL);
            messageSendFail();
            mMessage.save();
        }
    }

    /**
     * The push title is the display name joined directly to the text, so name A and text hi give
     * Ahi. The whole ChatMessage is serialized to JSON in the ext attribute, and group messages
     * also switch the chat type. A JSONException only skips the attributes that were not yet set;
     * the message is sent regardless.
     */
    public void sendTextMessage(ChatMessage chatMessage)
    {
        try
        {
            if (chatMessage.is_group())
            {
                emMessage.setAttribute("em_apns_ext", new JSONObject().put("em_push_title",
                        chatMessage.getDisplay_name() + (chatMessage.getContent())));
                emMessage.setAttribute("ext", GsonUtils.serializedToJson(chatMessage));
                emMessage.setChatType(EMMessage.ChatType.GroupChat);
            }
            else
            {
                emMessage.setAttribute("em_apns_ext", new JSONObject().put("em_push_title",
                        chatMessage.getDisplay_name() + (chatMessage.getContent())));
                emMessage.setAttribute("ext", GsonUtils.serializedToJson(chatMessage));
                LogCatUtil.e("dev_one", "发送的消息体:" + GsonUtils.serializedToJson(chatMessage));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }


    /**
     * Same attributes as for text, but the push title is the display name plus a fixed voice label
     * instead of the content.
     */
    public void sendVoiceMessage(ChatMessage chatMessage)
    {
        try
        {
            if (chatMessage.is_group())
            {
                emMessage.setAttribute("ext", GsonUtils.serializedToJson(chatMessage));
                emMessage.setAttribute("em_apns_ext",
                        new JSONObject().put("em_push_title", chatMessage.getDisplay_name() + "[发来一段语音]"));
                emMessage.setChatType(EMMessage.ChatType.GroupChat);
            }
            else
            {
                emMessage.setAttribute("ext", GsonUtils.serializedToJson(chatMessage));
                emMessage.setAttribute("em_apns_ext",
                        new JSONObject().put("em_push_title", chatMessage.getDisplay_name() + "[发来一段语音]"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * Same attributes as for text, but the push title is the display name plus a fixed image label
     * instead of the content.
     */
    public void sendImageMessage(ChatMessage chatMessage)
    {
        try
        {
            if (chatMessage.is_group())
            {
                emMessage.setAttribute("ext", GsonUtils.serializedToJson(chatMessage));
                emMessage.setAttribute("em_apns_ext",
                        new JSONObject().put("em_push_title", chatMessage.getDisplay_name() + "[发来一张图片]"));
                emMessage.setChatType(EMMessage.ChatType.GroupChat);
            }
            else
            {
                emMessage.setAttribute("ext", GsonUtils.serializedToJson(chatMessage));
                emMessage.setAttribute("em_apns_ext",
                        new JSONObject().put("em_push_title", chatMessage.getDisplay_name() + "[发来一张图片]"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }
}
