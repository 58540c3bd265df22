/*
 * Plain holder for a web-page share. All four fields are set through the full constructor or the
 * setters and read back unchanged; the no-argument constructor leaves every field null.
 */
package com.zalviren.huiti.helper;

/**
 * What a share posts: a web page card with title, text, link and image.
 */
public class ShareBean {

    private String title;
    private String text;
    private String linkUrl;
    private String imageUrl;

    public ShareBean() {
    }

    /**
     * Arguments go in the order title, text, linkUrl, imageUrl. Nothing checks which address
     * string is which.
     */
    public ShareBean(String title, String text, String linkUrl, String imageUrl) {
        this.title = title;
        this.text = text;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
