/*
 * Carries one course comment as public fields that a JSON mapper can fill directly. Getters feed
 * the display, and setters let a comment be built or changed in place, for example its like state
 * and praise count. is_zan is an int flag rather than a boolean, so callers compare it to 1.
 * praise_num stays a String, so any change to the count means parsing and re-formatting it.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * 课程评论, is_zan 为 1 表示已点赞 (ac=new&ob=common)
 */
public class CommentItemBean {
    public String id;
    public String new_id;
    public String user_id;
    public String user_image;
    public String user_name;
    public String create_time;
    public String content;
    public String praise_num;
    public int is_zan;

    public String getId() {
        return id;
    }

    public String getNew_id() {
        return new_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public int getIs_zan() {
        return is_zan;
    }

    /**
     * Only the value 1 marks the comment as liked, so a toggle must write 1 or some other value
     * and never rely on true/false.
     */
    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The count is text, so a caller going from "3" to "4" parses it, adds one and writes the
     * String back.
     */
    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }
}
