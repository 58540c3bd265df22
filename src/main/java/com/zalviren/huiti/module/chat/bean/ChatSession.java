/*
 * Maps one row of the ChatSession table, a conversation entry keyed by sessionId, and offers
 * static helpers over that table built on the sprinkles Query class. Sessions can be read singly
 * or listed newest first, by createTime or by time. They can also be updated to clear their unread
 * counter, deleted singly or all at once, and summed into a total unread count. None of these
 * methods touch ChatMessage rows, so removing a conversation's messages needs a separate call to
 * ChatMessage.deleteAllBySessionId.
 */
package com.zalviren.huiti.module.chat.bean;

import com.zalviren.huiti.module.chat.sprinkles.ManyQuery;
import com.zalviren.huiti.module.chat.sprinkles.Model;
import com.zalviren.huiti.module.chat.sprinkles.OneQuery;
import com.zalviren.huiti.module.chat.sprinkles.Query;
import com.zalviren.huiti.module.chat.sprinkles.annotations.Column;
import com.zalviren.huiti.module.chat.sprinkles.annotations.PrimaryKey;
import com.zalviren.huiti.module.chat.sprinkles.annotations.Table;
import com.zalviren.huiti.utils.GsonUtils;

import java.util.List;

@Table("ChatSession")
public class ChatSession extends Model {

    /**
     * Primary key; this is the kind of session id that ChatMessage's session methods match against
     * their easemob_id column.
     */
    @Column("sessionId")
    @PrimaryKey
    private String sessionId;

    @Column("class_id")
    private String class_id;

    @Column("lastMessage")
    private String lastMessage;

    /**
     * Per-session unread counter, summed by getAllUnread and set back to 0 by update(String).
     */
    @Column("notReadCount")
    private int notReadCount;

    /**
     * Boxed Long that getAllIncludeNF sorts on, while getAll sorts on createTime, so the two lists
     * can come out in different orders.
     */
    @Column("time")
    private Long time;

    @Column("createTime")
    private long createTime;

    @Column("isGroup")
    private boolean isGroup;

    @Column("group_id")
    private String group_id;

    @Column("group_name")
    private String group_name;

    @Column("isOnNFChat")
    private boolean isOnNFChat;

    @Column("groupTargetId")
    private long groupTargetId;

    private String searchMessage;

    @Column("group_member_count")
    private int group_member_count;

    @Column("group_avatar")
    private String group_avatar;

    @Column("is_vip")
    private int is_vip;

    /**
     * Starts at -1 on a newly built object, and as a boxed Integer it can also be set to null.
     */
    @Column("relation")
    private Integer relation = -1;

    @Column("tags")
    private String tags;

    @Column("gender")
    private int gender;

    @Column("name")
    private String name;

    @Column("avatar")
    private String avatar;

    @Column("uid")
    private String uid;

    @Column("isNearField")
    private boolean isNearField;

    @Column("emConnversationName")
    String emConnversationName;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }


    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public Integer getRelation() {
        return relation;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isNearField() {
        return isNearField;
    }

    public void setNearField(boolean nearField) {
        isNearField = nearField;
    }

    public String getEmConnversationName() {
        return emConnversationName;
    }

    public void setEmConnversationName(String emConnversationName) {
        this.emConnversationName = emConnversationName;
    }

    public String getSearchMessage() {
        return searchMessage;
    }

    public void setSearchMessage(String searchMessage) {
        this.searchMessage = searchMessage;
    }

    /**
     * Deletes each session loaded by getAll() through its own deleteAsync call.
     */
    public static void deleteAll() {
        final List<ChatSession> list = getAll();
        for (ChatSession chatSession : list) {
            chatSession.deleteAsync();
        }
    }


    /**
     * Looks up one session by primary key; null when Query.one returns null.
     */
    public static ChatSession getSession(String sessionId) {
        OneQuery<ChatSession> query =
                Query.one(ChatSession.class, "select * from ChatSession where sessionId=?", sessionId);
        return query != null ? query.get() : null;
    }

    /**
     * Clears one session's unread count by running an UPDATE statement through Query.one; the
     * returned object is whatever that query's get yields, and null when Query.one returns null.
     */
    public static ChatSession update(String sessionId) {
        OneQuery<ChatSession> query =
                Query.one(ChatSession.class, "update ChatSession SET notReadCount=? where sessionId=?", 0,sessionId);
        return query != null ? query.get() : null;
    }

    /**
     * Removes one session row with a DELETE statement run through Query.one, leaving its messages
     * in the ChatMessage table.
     */
    public static ChatSession deleteSession(String sessionId) {
        OneQuery<ChatSession> query =
                Query.one(ChatSession.class, "delete from ChatSession where sessionId=?", sessionId);
        return query != null ? query.get() : null;
    }

    /**
     * Lists sessions by createTime, newest first, and returns null rather than an empty list when
     * no query object is produced, unlike ChatMessage.getAll.
     */
    public static List<ChatSession> getAll() {
        ManyQuery<ChatSession> query =
                Query.many(ChatSession.class, "select * from ChatSession order by createTime desc");
        return query != null ? query.get().asList() : null;
    }

    /**
     * Same null rule as getAll, but ordered by the time column, newest first.
     */
    public static List<ChatSession> getAllIncludeNF() {
        ManyQuery<ChatSession> query =
                Query.many(ChatSession.class, "select * from ChatSession order by time desc");
        return query != null ? query.get().asList() : null;
    }

    /**
     * Sums notReadCount over every row with one SQL aggregate and hands the result back through
     * Query.count; for example, two sessions holding 2 and 3 unread give 5.
     */
    public static int getAllUnread() {
        return Query.count("select sum(notReadCount) from ChatSession");
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public boolean getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean group) {
        isGroup = group;
    }

    public boolean isOnNFChat() {
        return isOnNFChat;
    }

    public void setIsOnNFChat(boolean onNFChat) {
        isOnNFChat = onNFChat;
    }

    public long getGroupTargetId() {
        return groupTargetId;
    }

    public void setGroupTargetId(long groupTargetId) {
        this.groupTargetId = groupTargetId;
    }

    public int getGroup_member_count() {
        return group_member_count;
    }

    public void setGroup_member_count(int group_member_count) {
        this.group_member_count = group_member_count;
    }

    /**
     * JSON form of the object through GsonUtils.
     */
    @Override
    public String toString() {
        return GsonUtils.serializedToJson(this);
    }
}
