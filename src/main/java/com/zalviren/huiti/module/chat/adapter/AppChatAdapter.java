/*
 * Feeds a list view of chat messages, turning each ChatMessage into an item view chosen by its
 * type. getItemViewType maps message types to view types. getView builds a fresh text, image,
 * voice or face item for that view type and passes it whether a time label is needed. needTimeView
 * makes that choice by comparing each message's creation time with the one above it. setData swaps
 * in a new list and refreshes the view.
 */
package com.zalviren.huiti.module.chat.adapter;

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

    private Context mContext;

    /**
     * The list is held by reference and may be null, in which case getCount reports no rows.
     */
    private List<ChatMessage> messagesList;

    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_FACE = 2;
    private static final int VIEW_TYPE_VOICE = 3;
    /**
     * Types 3 (goods) map here; getView shows them as text, the way they are sent.
     */
    private static final int VIEW_TYPE_BLEND = 4;

    private static final int VIEW_TYPE_LE_DOU = 5;
    private static final int VIEW_TYPE_JI_FEN = 6;


    public AppChatAdapter(Context context, List<ChatMessage> list) {
        this.mContext = context;
        messagesList = list;

    }

    public void setData(List<ChatMessage> list) {
        messagesList = list;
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
        ChatMessage chatMessage = messagesList.get(position);
        int type = chatMessage.getType();

        // Any message type not listed below, including unknown values, falls back to the text view
        // type.
        int viewType = VIEW_TYPE_TEXT;
        switch (type) {
            case ChatMessage.TYPE_VOICE:
                viewType = VIEW_TYPE_VOICE;
                break;

            case ChatMessage.TYPE_IMAGE:
                viewType = VIEW_TYPE_IMAGE;
                break;
            case ChatMessage.TYPE_TEXT:
                viewType = VIEW_TYPE_TEXT;
                break;
            case ChatMessage.TYPE_FACE:
                viewType = VIEW_TYPE_FACE;
                break;

            case ChatMessage.TYPE_BLEND://商品信息
                viewType = VIEW_TYPE_BLEND;
                break;
            default:

                break;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // The count covers all seven view-type constants, 0 to 6, because the list view needs
        // every returned type to be below it.
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ChatMessage message = getItem(position);
        //是否需要显示时间
        final boolean isNeedTime = needTimeView(position, message);

        AbsChatItem chatItem;
        // Each call builds a new item from the view type, so convertView is ignored.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TEXT:
            // Blend, or goods, messages share the text item.
            case VIEW_TYPE_BLEND:
                chatItem = new TextMessageItem(mContext, message, isNeedTime);
                break;
            case VIEW_TYPE_IMAGE:
                // Image items also receive the whole message list.
                chatItem = new ImageMessageItem(mContext, message, messagesList, isNeedTime);
                break;
            case VIEW_TYPE_VOICE:
                chatItem = new VoiceMessageItem(mContext, message, isNeedTime);

                break;
            case VIEW_TYPE_FACE:
                chatItem = new FaceMessageItem(mContext, message, isNeedTime);
                break;
            default:
                // getItemViewType returns only the view types handled above, so this throw stands
                // for types 5 and 6 and any other value.
                throw new RuntimeException("ChatMessage type exception");

        }
        return chatItem;
    }

    /**
     * 当前消息和上一条消息时间间隔
     *
     * @param position 显示时间的位置
     * @param message  当前消息
     * @return boolean 是否需要显示时间
     */
    private boolean needTimeView(int position, ChatMessage message) {
        // The first row always shows its time.
        boolean need = true;
        if (position != 0) {
            ChatMessage prev = getItem(position - 1);
            // 如果当前的消息和上一条消息不超过5分钟的话，就不显示
            if ((message.getCreate_time() - prev.getCreate_time()) <= 5 * 60 * 1000) {
                need = false;
            }
        }
        return need;
    }
}
