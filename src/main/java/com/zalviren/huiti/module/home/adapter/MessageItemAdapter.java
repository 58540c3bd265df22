/*
 * Lists chat sessions for the messages screen, with two fixed entries at the top followed by
 * ordinary conversations. setData picks the row style by adapter position, builds a preview from
 * the session's last message stored as JSON, and caps the unread badge. Tapping a row marks the
 * session through ChatSession.update and opens either SystemMessageActivity or the chat screen.
 * The swipe menu's delete button removes the session from storage and from the adapter, then posts
 * an UpdateChatMessageEvent.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.bean.ChatSession;
import com.zalviren.huiti.module.chat.event.UpdateChatMessageEvent;
import com.zalviren.huiti.module.chat.ui.AppChatActivity;
import com.zalviren.huiti.module.home.ui.SystemMessageActivity;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.utils.dateformat.DateUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息fragment adapter
 */

public class MessageItemAdapter extends RecyclerArrayAdapter<ChatSession> {

    private Context context;
    private LayoutInflater inflater;

    public MessageItemAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    /**
     * Rows are recycled across positions, so every branch of setData sets the swipe and visibility
     * state explicitly instead of relying on the layout defaults.
     */
    private class ViewHolder extends BaseViewHolder<ChatSession> {

        private RelativeLayout messageRl;
        private SwipeMenuLayout menuLayout;
        private ImageView ivMessageAvatar;
        private TextView tvMessageTitle;
        private TextView tvMessageContent;
        private TextView tvMessageTime;
        private TextView tvUnReadCount;
        private TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            menuLayout = itemView.findViewById(R.id.swipe_ll);
            messageRl = itemView.findViewById(R.id.item_message_rl);
            ivMessageAvatar = itemView.findViewById(R.id.item_message_avatar_iv);
            tvMessageTitle = itemView.findViewById(R.id.item_message_title);
            tvMessageContent = itemView.findViewById(R.id.item_message_content);
            tvMessageTime = itemView.findViewById(R.id.item_message_time_tv);
            tvUnReadCount = itemView.findViewById(R.id.item_chat_message_un_read_count_tv);
            tvDelete = itemView.findViewById(R.id.item_delete_btn);
        }

        @Override
        public void setData(final ChatSession data) {
            super.setData(data);

            // The first two adapter positions are fixed entries for system and order messages;
            // they cannot be swiped, hide time, content and unread count, and use built-in icons
            // and titles.
            if (getAdapterPosition() == 0) {
                menuLayout.setSwipeEnable(false);
                tvMessageTime.setVisibility(View.GONE);
                tvMessageContent.setVisibility(View.GONE);
                tvUnReadCount.setVisibility(View.GONE);
                ivMessageAvatar.setImageResource(R.mipmap.system_message_icon);
                tvMessageTitle.setText("系统消息");
            } else if (getAdapterPosition() == 1) {
                menuLayout.setSwipeEnable(false);
                tvMessageTime.setVisibility(View.GONE);
                tvMessageContent.setVisibility(View.GONE);
                tvUnReadCount.setVisibility(View.GONE);
                ivMessageAvatar.setImageResource(R.mipmap.order_message_icon);
                tvMessageTitle.setText("订单消息");

            } else {
                // A holder reused from the first two positions arrives with swipe off and views
                // hidden, so they are switched back on here; the unread badge is handled below.
                menuLayout.setSwipeEnable(true);
                tvMessageTime.setVisibility(View.VISIBLE);
                tvMessageContent.setVisibility(View.VISIBLE);
                // createTime is passed to postTime unchanged, without any scaling.
                tvMessageTime.setText(DateUtil.postTime(data.getCreateTime()));
                tvMessageTitle.setText(data.getName());
                GlideHelper.INSTANCE.loadCircleImage(ivMessageAvatar, data.getAvatar());

                String lastMessage = data.getLastMessage();
                // lastMessage is JSON of a ChatMessage; the preview is set only when parsing gives
                // a valid object, and stays empty otherwise.
                tvMessageContent.setText("");
                ChatMessage chatMessage = GsonUtils.jsonToBean(lastMessage, ChatMessage.class);
                if (ValidateUtils.isValidate(chatMessage)) {
                    // Compares the logged-in user's uid with the sender's uid, so user info must
                    // be available; the result picks the sent or the received wording for the
                    // image and voice tags.
                    String direction = UserHelper.getUserInfo().getUid().equals(chatMessage.getUid()) ? "出" : "来";
                    // Type 1 shows the text, 2 a picture tag and 7 a voice tag; any other type
                    // shows no preview.
                    if (chatMessage.getType() == ChatMessage.TYPE_TEXT) {
                        tvMessageContent.setText(chatMessage.getContent());
                    } else if (chatMessage.getType() == ChatMessage.TYPE_IMAGE) {
                        tvMessageContent.setText("[发" + direction + "一张图片]");
                    } else if (chatMessage.getType() == ChatMessage.TYPE_VOICE) {
                        tvMessageContent.setText("[发" + direction + "一段语音]");
                    }
                }
                // A count of zero or less hides the badge, 1 to 99 shows the number, and anything
                // larger shows 99+; for example, 7 shows 7 and 150 shows 99+.
                if (data.getNotReadCount() > 0) {
                    tvUnReadCount.setVisibility(View.VISIBLE);
                    if (data.getNotReadCount() <= 99) {
                        tvUnReadCount.setText("" + data.getNotReadCount());
                    } else {
                        tvUnReadCount.setText("99+");
                    }
                } else {
                    tvUnReadCount.setVisibility(View.GONE);
                }
            }

            messageRl.setOnClickListener(v -> {
                // The session is updated before navigating, for the fixed rows too, using whatever
                // session id their bean carries.
                ChatSession.update(data.getSessionId());

                // The position is read when the tap happens, not when the row is bound, so it
                // reflects where the row sits at that moment.
                if (getAdapterPosition() == 0 || getAdapterPosition() == 1) {
                    Intent intent = new Intent(context, SystemMessageActivity.class);
                    // The extra tells the target screen which fixed entry was tapped: 0 for the
                    // first row and 1 for the second.
                    intent.putExtra("type", getAdapterPosition());
                    context.startActivity(intent);
                } else {
                    // Opens the conversation with the session's peer uid, session id, avatar and
                    // name.
                    AppChatActivity.startActivity(context, data.getUid(), data.getSessionId(), data.getAvatar(), data.getName());
                }
            });

            tvDelete.setOnClickListener(v -> {
                // delete() runs on the stored session first, while getDataPosition still points at
                // it, and remove() then takes that item out of the adapter's list.
                getAllData().get(getDataPosition()).delete();
                remove(getAllData().get(getDataPosition()));
                EventBus.getDefault().post(new UpdateChatMessageEvent(2));
            });
        }
    }
}
