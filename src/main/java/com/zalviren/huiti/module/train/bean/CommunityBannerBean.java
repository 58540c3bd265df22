package com.zalviren.huiti.module.train.bean;

/**
 * One banner page of the community page: its picture and the link it opens.
 */
public class CommunityBannerBean {

    /**
     * No setters; these are filled only by parsing.
     */
    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
