/*
 * Feeds a ListView of chat messages: each row's message type picks a view type, the view type
 * picks which AbsChatItem subclass is built, and each item is told whether to show a timestamp.
 * The list is held by reference and swapped through setData, which redraws. Rows are built fresh
 * on every getView call and convertView is never reused, so the view type only decides which item
 * class is constructed.
 */
package com.zalviren.huiti.module.chat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.ui.messageItemView.AbsChatItem;
import com.zalviren.huiti.module.chat.ui.messageItemView.FaceMessageItem;
import com.zalviren.huiti.module.chat.ui.messageItemView.ImageMessageItem;
import com.zalviren.huiti.module.chat.ui.messageItemView.TextMessageItem;
import com.zalviren.huiti.module.chat.ui.messageItemView.VoiceMessageItem;

import java.util.List;

public class AppChatAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType; ListView requires each to lie between 0 and
     * getViewTypeCount() minus 1.
     */
    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_FACE = 2;
    private static final int VIEW_TYPE_VOICE = 3;
    private static final int VIEW_TYPE_BLEND = 4;


    private static final int VIEW_TYPE_LE_DOU = 5;
    private static final int VIEW_TYPE_JI_FEN = 6;
    /**
     * Stored by reference, not copied; getCount reports 0 for null, so the list then asks for no
     * rows.
     */
    private List<ChatMessage> messagesList;
    private Context mContext;


    public AppChatAdapter(Context context, List<ChatMessage> messagesList) {
        mContext = context;
        this.messagesList = messagesList;
    }

    public void setData(List<ChatMessage> messagesList) {
        this.messagesList = messagesList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messagesList == null ? 0 : messagesList.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messagesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // maps the message type to its view type
        switch (messagesList.get(position).getType()) {
            case ChatMessage.TYPE_FACE:
                type = VIEW_TYPE_FACE;
                break;
            case ChatMessage.TYPE_TEXT:
                type = VIEW_TYPE_TEXT;
                break;
            case ChatMessage.TYPE_IMAGE:
                type = VIEW_TYPE_IMAGE;
                break;
            case ChatMessage.TYPE_VOICE:
                type = VIEW_TYPE_VOICE;
                break;
            case ChatMessage.TYPE_BLEND:
                type = VIEW_TYPE_BLEND;
                break;
            // Any message type not listed above is drawn as plain text.
            default:
                type = VIEW_TYPE_TEXT;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest id getItemViewType returns, which is 4 here, because ListView
        // keeps its recycled views per type index.
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ChatMessage messageInfo = getItem(position);
        boolean needTimeView = needTimeView(position, messageInfo);
        AbsChatItem baseItem;
        // Blend messages share the text item; the image item also receives the whole message list.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TEXT:
            case VIEW_TYPE_BLEND:
                baseItem = new TextMessageItem(mContext, messageInfo, needTimeView);
                break;
            case VIEW_TYPE_IMAGE:
                baseItem = new ImageMessageItem(mContext, messageInfo, messagesList, needTimeView);
                break;
            case VIEW_TYPE_FACE:
                baseItem = new FaceMessageItem(mContext, messageInfo, needTimeView);
                break;
            case VIEW_TYPE_VOICE:
                baseItem = new VoiceMessageItem(mContext, messageInfo, needTimeView);
                break;
            // Reached only if getItemViewType returns an id this switch does not handle.
            default:
                throw new RuntimeException("ChatMessage type exception");
        }
        return baseItem;

    }

    /**
     * A timestamp shows on the first row and on any row created more than 300000 create_time units
     * after the row above. For example, previous 1,000,000 and current 1,300,001 give a gap of
     * 300,001 and true, while a gap of exactly 300000 gives false. A row older than the one above
     * gives a negative gap and no timestamp.
     */
    private boolean needTimeView(int position, ChatMessage messageInfo) {
        boolean needTimeView;
        if (position != 0) {
            long lastTime = getItem(position - 1).getCreate_time();
            long currentTime = messageInfo.getCreate_time();
            needTimeView = currentTime - lastTime > 300000L;
        } else {
            needTimeView = true;
        }
        return needTimeView;
    }
}
