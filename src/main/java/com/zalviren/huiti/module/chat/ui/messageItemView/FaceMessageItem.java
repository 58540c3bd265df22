/*
 * Row for a sticker message. It inflates the sent layout only for the current user's own message
 * when isAllOnLeft is false, and the received layout otherwise. It then runs the shared layout and
 * shows the sticker image.
 */
package com.zalviren.huiti.module.chat.ui.messageItemView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.ui.face.FaceAdapter;
import com.zalviren.huiti.module.chat.ui.face.FaceParser;

/**
 * 表情包消息
 */

public class FaceMessageItem extends AbsChatItem
{
    public FaceMessageItem(Context context, ChatMessage message, boolean isNeedTime)
    {
        this(context, message, isNeedTime, false);
    }

    /**
     * @param context
     * @param message
     * @param needTime
     * @param isAllOnLeft 是否全部来自某人发言展示，不分自己
     */
    public FaceMessageItem(Context context, ChatMessage message, boolean needTime, boolean isAllOnLeft)
    {
        super(context);
        mNeedTime = needTime;
        mMessage = message;
        mContext = context;
        // isAllOnLeft set to true forces the received layout, even for the user's own messages.
        if (message.getUid().equals(ChatHelper.getUserInfo().getUid()) && !isAllOnLeft)
        {
            LayoutInflater.from(context).inflate(R.layout.message_face_to, this);
        }
        else
        {
            LayoutInflater.from(context).inflate(R.layout.message_face_from, this);
        }
        setLayout();
    }


    private void setLayout()
    {
        setCommonLayout();
        ImageView faceImage = findViewById(R.id.session_content);
        String msg = mMessage.getContent();
        if (!TextUtils.isEmpty(msg))
        {
            // Drops the first and last characters of the content and keeps the text between them,
            // so abc becomes b. FaceParser maps that value back to an asset path, and FaceAdapter
            // loads the drawable from it. The content must be at least two characters long for
            // this substring.
            msg = msg.substring(1, msg.length() - 1);
            String path = FaceParser.getKeyByValue(mContext, msg);
            Drawable emoji = FaceAdapter.getDrawableByAssets(path, mContext);
            faceImage.setImageDrawable(emoji);
        }
    }
}
