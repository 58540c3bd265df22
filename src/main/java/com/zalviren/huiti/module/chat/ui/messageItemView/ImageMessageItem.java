/*
 * Row for an image message. It picks the sent or received layout by whether the message uid is the
 * current user's, and loads either the local file or a resized remote thumbnail. A tap opens the
 * image viewer with the row's message list.
 */
package com.zalviren.huiti.module.chat.ui.messageItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.ChatManager.ChatController;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.utils.glide.GlideHelper;

import java.util.List;

/**
 * 图片消息
 */

public class ImageMessageItem extends AbsChatItem
{
    /**
     * Messages passed to the image viewer alongside the tapped image.
     */
    private List<ChatMessage> mList;

    public ImageMessageItem(Context context, ChatMessage message, List<ChatMessage> list, boolean needTime)
    {
        this(context, message, list, needTime, false);
    }

    public ImageMessageItem(Context context, ChatMessage message, List<ChatMessage> list, boolean needTime,
                            boolean isNearChat)
    {
        super(context);
        mMessage = message;
        mNeedTime = needTime;
        mContext = context;
        mList = list;
        if (ChatHelper.getUserInfo().getUid().equals(message.getUid()))
        {
            LayoutInflater.from(context).inflate(R.layout.message_image_to, this);
        }
        else
        {
            LayoutInflater.from(context).inflate(R.layout.message_image_from, this);
        }
        setLayout();
    }

    private void setLayout()
    {
        setCommonLayout();
        ImageView imageMessage = findViewById(R.id.session_content);
        updateImage(imageMessage);
        imageMessage.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Prefers the content URL and falls back to the local path only when content is
                // null; if both are null the tap does nothing.
                if (mMessage.getContent() != null)
                {
                    ChatController.INSTANCE.showImage(mContext, mMessage.getContent(), mList);
                }
                else if (mMessage.getLocalUrl() != null)
                {
                    ChatController.INSTANCE.showImage(mContext, mMessage.getLocalUrl(), mList);
                }
            }
        });
    }

    private void updateImage(ImageView image)
    {
        // Own messages with a local path load from that file. Other users' messages load a
        // thumbnail URL. An own message with no local path loads nothing.
        if (mMessage.getLocalUrl() != null && mMessage.getUid().equals(ChatHelper.getUserInfo().getUid()))
        {
            GlideHelper.INSTANCE.loadImage(image, "file:///" + mMessage.getLocalUrl());
        }
        else if (!mMessage.getUid().equals(ChatHelper.getUserInfo().getUid()))
        {
            String thumbUrl = thumbnailUrl(mMessage);
            GlideHelper.INSTANCE.loadImage(image, thumbUrl);
        }
    }

    /**
     * Non-image types give null. For an http URL a 500x500 thumbnail instruction is appended after
     * a "?", and the "?" is added only if absent. So a URL that already has a query gets the
     * suffix straight after its last character. Other strings, and null, are returned unchanged.
     */
    public static String thumbnailUrl(ChatMessage chatMessage)
    {
        if (chatMessage.getType() == ChatMessage.TYPE_IMAGE)
        {
            String url = chatMessage.getContent();
            int width = 500;
            int height = 500;
            if (url != null && url.startsWith("http"))
            {
                if (!url.contains("?"))
                {
                    url += "?";
                }
                url += ("imageMogr2/thumbnail/" + width + "x" + height);

            }
            return url;
        }
        else
        {
            return null;
        }
    }
}
