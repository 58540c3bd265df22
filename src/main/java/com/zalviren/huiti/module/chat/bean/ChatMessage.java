/*
 * Maps one row of the ChatMessage table to a message object and offers static lookups over that
 * table through the sprinkles Query and QueryBuilder helpers. Messages are grouped into
 * conversations by easemob_id. The session-based methods all filter on it and order by
 * create_time, so one session's history can be read whole, in pages from newest to oldest, or as
 * its latest displayable entry. Deletion loads rows first and then calls deleteAsync on each, and
 * toString renders the object as JSON through GsonUtils.
 */
package com.zalviren.huiti.module.chat.bean;

import com.zalviren.huiti.module.chat.sprinkles.ManyQuery;
import com.zalviren.huiti.module.chat.sprinkles.Model;
import com.zalviren.huiti.module.chat.sprinkles.OneQuery;
import com.zalviren.huiti.module.chat.sprinkles.Query;
import com.zalviren.huiti.module.chat.sprinkles.QueryBuilder;
import com.zalviren.huiti.module.chat.sprinkles.annotations.Column;
import com.zalviren.huiti.module.chat.sprinkles.annotations.PrimaryKey;
import com.zalviren.huiti.module.chat.sprinkles.annotations.Table;
import com.zalviren.huiti.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

@Table("ChatMessage")
public class ChatMessage extends Model {

    /**
     * 1:文字，2：图片，3混合，6:emotion 7：voice 8:location
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_BLEND = 3;
    /**
     * Values 4 and 5 are not defined here, and getLatestBySessionId selects types 1, 2, 6 and 7 by
     * literal number, so changing these constants does not change that query.
     */
    public static final int TYPE_FACE = 6;
    public static final int TYPE_VOICE = 7;
    public static final int TYPE_LOCATION = 8;

    /**
     * Values of the progress column; a new object starts at PROGRESS_NO_SEND because an int field
     * defaults to 0, failure and in-flight states are negative, and only PROGRESS_COMPLETE is
     * positive.
     */
    public static final int PROGRESS_NO_SEND = 0;
    public static final int PROGRESS_FAIL = -1;
    public static final int PROGRESS_SENDING = -2;
    public static final int PROGRESS_COMPLETE = 1;


    /**
     * Primary key; get(String) reads a row by it and the one-argument constructor sets only this
     * field.
     */
    @PrimaryKey
    @Column("id")
    private String id;

    @Column("class_id")
    private String class_id;

    @Column("group_avatar")
    private String group_avatar;

    /**
     * Boxed Integer, unlike the other numeric columns, so it stays null when never set; compare it
     * with the TYPE_ constants using equals or after a null check, since unboxing null throws.
     */
    @Column("type")
    private Integer type;//1:文字，2：图片，3混合，

    @Column("uid")
    private String uid;

    @Column("localUrl")
    private String localUrl;

    @Column("content")
    private String content;

    /**
     * 聊天信息状态，0:未发送，-2：发送中，-1:失败，1:已完成
     */
    @Column("progress")
    private int progress;

    /**
     * 语音是否已播放
     */
    @Column("played")
    private int played;

    /**
     * 录音时长
     */
    @Column("voiceLength")
    private int voiceLength;

    /**
     * Ordering key for every session query and, together with uid, the key isRepetitiveMessage
     * uses to detect a message already stored.
     */
    @Column("create_time")
    private long create_time;

    /**
     * Session key: getAll(String), getLatestBySessionId, getPagedMessage and deleteAllBySessionId
     * all take a session id and match it against this column.
     */
    @Column("easemob_id")
    private String easemob_id;

    /**
     * 性别
     */
    @Column("sex")
    private int sex;

    /**
     * 是否匿名
     */
    @Column("is_anonymous")
    private int is_anonymous;

    /**
     * 匿名昵称
     */
    @Column("anonymous_name")
    private String anonymous_name;

    /**
     * 是否群组聊天
     */
    @Column("is_group")
    private boolean is_group;

    /**
     * 显示名称
     */
    @Column("display_name")
    private String display_name;


    /**
     * 群名
     */
    @Column("group_name")
    private String group_name;

    @Column("emConnversationName")
    private String emConnversationName;

    @Column("avatar")
    private String avatar;

    @Column("longitude")
    private double longitude;

    @Column("latitude")
    private double latitude;

    @Column("at_uid")
    private String at_uid;

    @Column("group_id")
    private String group_id;


    /**
     * 道具ID
     */
    @Column("prop_id")
    private String prop_id;

    /**
     * 道具地址
     */
    @Column("prop_url")
    private String prop_url;

    /**
     * 动态ID
     */
    @Column("dynamic_id")
    private String dynamic_id;


    /**
     * 来源类型
     */
    @Column("source_type")
    private int source_type;

    /**
     * 惠值变化
     */
    @Column("coin_change")
    private int coin_change;


    @Column("icon_url")
    private String icon_url;

    @Column("blend_id")
    private long blend_id;


    @Column("blend_cover")
    private String blend_cover;

    @Column("blend_name")
    private String blend_name;

    @Column("blend_location")
    private String blend_location;

    @Column("blend_type")
    private int blend_type;



    public String getGroup_avatar() {
        return group_avatar;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getEasemob_id() {
        return easemob_id;
    }

    public void setEasemob_id(String easemob_id) {
        this.easemob_id = easemob_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getAnonymous_name() {
        return anonymous_name;
    }

    public void setAnonymous_name(String anonymous_name) {
        this.anonymous_name = anonymous_name;
    }

    public boolean is_group() {
        return is_group;
    }

    public void setIs_group(boolean is_group) {
        this.is_group = is_group;
    }

    public String getEmConnversationName() {
        return emConnversationName;
    }

    public void setEmConnversationName(String emConnversationName) {
        this.emConnversationName = emConnversationName;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAt_uid() {
        return at_uid;
    }

    public void setAt_uid(String at_uid) {
        this.at_uid = at_uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getProp_id() {
        return prop_id;
    }

    public void setProp_id(String prop_id) {
        this.prop_id = prop_id;
    }

    public String getProp_url() {
        return prop_url;
    }

    public void setProp_url(String prop_url) {
        this.prop_url = prop_url;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getCoin_change() {
        return coin_change;
    }

    public void setCoin_change(int coin_change) {
        this.coin_change = coin_change;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getBlend_cover() {
        return blend_cover;
    }

    public void setBlend_cover(String blend_cover) {
        this.blend_cover = blend_cover;
    }

    public String getBlend_name() {
        return blend_name;
    }

    public void setBlend_name(String blend_name) {
        this.blend_name = blend_name;
    }

    public String getBlend_location() {
        return blend_location;
    }

    public void setBlend_location(String blend_location) {
        this.blend_location = blend_location;
    }

    public long getBlend_id() {
        return blend_id;
    }

    public void setBlend_id(long blend_id) {
        this.blend_id = blend_id;
    }

    public int getBlend_type() {
        return blend_type;
    }

    public void setBlend_type(int blend_type) {
        this.blend_type = blend_type;
    }

    public ChatMessage() {
        super();
    }

    public ChatMessage(String id) {
        super();
        this.id = id;
    }

    /**
     * Returns null when Query.one returns null; otherwise the result of that query's get for the
     * row whose primary key equals id.
     */
    public static ChatMessage get(String id) {
        OneQuery<ChatMessage> query =
                Query.one(ChatMessage.class, "select * from ChatMessage where id = ?", id);

        return (query != null) ? query.get() : null;
    }

    /**
     * Returns one session's whole history in ascending create_time order, oldest first, and an
     * empty list rather than null when no query object is produced.
     */
    public static List<ChatMessage> getAll(String easeMobId) {
        ManyQuery<ChatMessage> query =
                Query.many(ChatMessage.class, "select * from ChatMessage where easemob_id=? order by create_time ",easeMobId);
        return query == null ? new ArrayList<ChatMessage>() : query.get().asList();
    }

    /**
     * Unfiltered and unordered: every stored message of every session.
     */
    public static List<ChatMessage> getAll() {
        ManyQuery<ChatMessage> query =
                Query.many(ChatMessage.class, "select * from ChatMessage");
        return query == null ? new ArrayList<ChatMessage>() : query.get().asList();
    }

    /**
     * Removes a session's messages one at a time by loading them with getAll(String) and calling
     * deleteAsync on each, so the ChatSession row for that id is left untouched.
     */
    public static void deleteAllBySessionId(String sessionId) {
        final List<ChatMessage> list = getAll(sessionId);
        for (ChatMessage chatMessage : list) {
            chatMessage.deleteAsync();
        }
    }

    /**
     * Newest message of the session whose type is 1, 2, 6 or 7 (text, image, emotion, voice), so
     * blend and location messages are skipped; if the newest row is a location message, the newest
     * earlier row of an allowed type is returned instead.
     */
    public static ChatMessage getLatestBySessionId(String sessionId) {
        OneQuery<ChatMessage> query =
                Query.one(ChatMessage.class, "select * from ChatMessage where easemob_id=? " +
                        "and (type=1 or type=2 or type=6 or type=7) order by create_time desc", sessionId);
        return query != null ? query.get() : null;
    }

    /**
     * Reports true when any stored row has both this uid and this create_time, taken as a sign
     * that the same message was already saved; both values are bound as query parameters.
     */
    public static boolean isRepetitiveMessage(long uid, long time) {
        OneQuery<ChatMessage> query =
                Query.one(ChatMessage.class, "select * from ChatMessage where uid=? " +
                        "and create_time=?", uid, time);
        ChatMessage message = query != null ? query.get() : null;
        return message == null ? false : true;
    }

    /**
     * Clears the whole table by loading every row through getAll() and calling deleteAsync on each
     * in turn.
     */
    public static void deleteAll() {
        final List<ChatMessage> list = getAll();
        for (ChatMessage chatMessage : list) {
            chatMessage.deleteAsync();
        }
    }

    /**
     * Serializes the whole object as JSON through GsonUtils instead of listing the fields by hand.
     */
    @Override
    public String toString() {
        return GsonUtils.serializedToJson(this);
    }

    /**
     * Fetches one page of a session's messages, newest first. The session id is written into the
     * where text as a quoted literal, with each single quote doubled so it cannot end the literal,
     * and a null id becomes the text null through String.valueOf. Example: limit 20 with time_max
     * 0 gives the 20 newest rows. Passing the create_time of the oldest row shown as time_max then
     * gives the next 20 older ones.
     */
    public static List<ChatMessage> getPagedMessage(String sessionID, long time_max, int limit) {
        QueryBuilder<ChatMessage> query =
                QueryBuilder.create(ChatMessage.class).order("create_time desc")
                        .where("easemob_id='" + String.valueOf(sessionID).replace("'", "''") + "'")
                        .limit(limit);
        // Zero or a negative time_max means no upper bound, which gives the first page; the bound
        // is strict, so a row whose create_time equals time_max is not returned again.
        if(time_max > 0){
            query.where("create_time<" + time_max);
        }
        return query == null ? new ArrayList<ChatMessage>() : query.list();
    }

}
