package com.eltanix.hd.allvideodownloader.ModelClassess;

/**
 * One entry of the link service's urls: id is the file's address and label its quality. Gson fills
 * both by these field names.
 */
public class controlLinks {

    private String id, label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
