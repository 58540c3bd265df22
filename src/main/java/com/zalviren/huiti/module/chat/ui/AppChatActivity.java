/*
 * Opens a chat screen for either a group or a one-to-one conversation. The two static starters put
 * different sets of Intent extras. When init runs, initExtra copies all of those extras into a
 * Bundle and shows a new AppChatFragment in R.id.root. When the screen is destroyed, it posts
 * UpdateChatMessageEvent(1) to the default EventBus.
 */
package com.zalviren.huiti.module.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.chat.event.UpdateChatMessageEvent;
import com.zalviren.huiti.utils.LogCatUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话
 */
public class AppChatActivity extends AppBaseActivity {

    /**
     * These constants name the Intent extras here and, except GENDER, the fragment arguments in
     * initExtra, so a key change affects both.
     */
    public static final String SESSION_ID = "session_id";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUP_AVATAR = "chat_avatar";
    public static final String GROUP_NAME = "chat_title";
    public static final String IS_GROUP = "is_group";
    public static final String UID = "uid";
    public static final String AVATAR = "avatar";
    public static final String NICK_NAME = "nick_name";
    public static final String GENDER = "gender";


    /**
     * Sets IS_GROUP to true and never sets UID, AVATAR or NICK_NAME, so initExtra reads those
     * three as null.
     */
    public static void startGroupActivity(Context context, String group_chat_id, String session_id, String chat_title, String chat_avatar) {
        Intent intent = new Intent(context, AppChatActivity.class);
        intent.putExtra(SESSION_ID, session_id);
        intent.putExtra(IS_GROUP, true);
        intent.putExtra(GROUP_ID, group_chat_id);
        intent.putExtra(GROUP_AVATAR, chat_avatar);
        intent.putExtra(GROUP_NAME, chat_title);
        context.startActivity(intent);
    }


    /**
     * Sets IS_GROUP to false and stores GENDER as the int 0; the group keys stay unset and read as
     * null.
     */
    public static void startActivity(Context context, String uid, String session_id, String avatar, String nick_name) {
        Intent intent = new Intent(context, AppChatActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(SESSION_ID, session_id);
        intent.putExtra(IS_GROUP, false);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(NICK_NAME, nick_name);
        intent.putExtra(GENDER, 0);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initExtra();
    }

    /**
     * Every key is read whatever the mode. Absent String extras come back as null and go into the
     * bundle as null, and an absent IS_GROUP reads as false.
     */
    private void initExtra(){
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        String uid = intent.getStringExtra(UID);
        String session_id = intent.getStringExtra(SESSION_ID);
        String avatar = intent.getStringExtra(AVATAR);
        String nick_name = intent.getStringExtra(NICK_NAME);
        String group_id =intent.getStringExtra(GROUP_ID);
        String chat_title = intent.getStringExtra(GROUP_NAME);
        String chat_avatar = intent.getStringExtra(GROUP_AVATAR);
        boolean is_group = intent.getBooleanExtra(IS_GROUP,false);

        LogCatUtil.e("devuser","聊天界面收到name:"+nick_name);


        Fragment fragment =new AppChatFragment();
        bundle.putString(SESSION_ID, session_id);
        bundle.putString(GROUP_ID, group_id);
        bundle.putString(UID, uid);
        bundle.putString(AVATAR, avatar);
        bundle.putString(GROUP_AVATAR,chat_avatar);
        bundle.putString(NICK_NAME,nick_name);
        bundle.putString(GROUP_NAME,chat_title);
        bundle.putBoolean(IS_GROUP,is_group);

        fragment.setArguments(bundle);
        // replace discards whatever fragment is in R.id.root, so a recreated activity gets a fresh
        // fragment, not the restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.root,fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destroy, including configuration-change
        // recreation, so subscribers may see it while the chat reopens.
        EventBus.getDefault().post(new UpdateChatMessageEvent(1));
    }
}
