/*
 * Row for a text message. It chooses the sent or received layout by comparing the message uid with
 * the current user's, then runs the shared time, avatar and send-status setup. Last, it shows the
 * content with emoji codes turned into images by EmojiFactory.
 */
package com.zalviren.huiti.module.chat.ui.messageItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.ui.face.EmojiFactory;

/**
 * 普通信息
 */

public class TextMessageItem extends AbsChatItem
{

    public TextMessageItem(Context context, ChatMessage message, boolean needTime)
    {
        this(context, message, needTime, false);
    }

    /**
     * 普通消息
     *
     * @param context
     * @param message
     * @param needTime
     */
    public TextMessageItem(Context context, ChatMessage message, boolean needTime, boolean isAllOnLeft)
    {
        super(context);
        mNeedTime = needTime;
        mMessage = message;
        mContext = context;
        if (message.getUid().equals(ChatHelper.getUserInfo().getUid()))
        {
            LayoutInflater.from(context).inflate(R.layout.message_item_to, this);
        }
        else
        {
            LayoutInflater.from(context).inflate(R.layout.message_item_from, this);
        }
        setLayout();
    }

    /**
     * Returns false, so the long press is reported as not consumed.
     */
    private OnLongClickListener onLongClickListener = new OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
            return false;
        }
    };

    private void setLayout()
    {
        setCommonLayout();
        TextView textMessage = findViewById(R.id.session_content);
        // Conversion uses the TextView's own context; the converted text replaces whatever the
        // layout held.
        textMessage.setText(EmojiFactory.convertToEmojiText(textMessage.getContext(),mMessage.getContent()));
        textMessage
        .setOnLongClickListener(onLongClickListener);
    }
}
