package com.eltanix.hd.allvideodownloader.Model_View_Classes;

/**
 * One favourite video: its title, image address and id, as stored in a "title_#image_#id" record.
 */
public class Favorite_Class {

    private String title, imgage_url, id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgage_url() {
        return imgage_url;
    }

    public void setImgage_url(String imgage_url) {
        this.imgage_url = imgage_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
