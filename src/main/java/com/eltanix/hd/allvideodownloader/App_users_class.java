package com.eltanix.hd.allvideodownloader;

/**
 * One video of the video API's list. Gson fills it by the API's field names id, title and
 * thumbnail_360_url.
 */
public class App_users_class {

    private String id, title, thumbnail_360_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail_360_url() {
        return thumbnail_360_url;
    }

    public void setThumbnail_360_url(String thumbnail_360_url) {
        this.thumbnail_360_url = thumbnail_360_url;
    }
}
