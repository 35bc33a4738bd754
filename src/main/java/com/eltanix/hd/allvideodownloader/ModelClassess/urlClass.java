/*
 * Plain holder for the string pair id_380 and label_380. Each field is read and written only
 * through its getter and setter.
 */
package com.eltanix.hd.allvideodownloader.ModelClassess;

public class urlClass {

    private String id_380,label_380;

    public String getId_380() {
        return id_380;
    }

    public void setId_380(String id_380) {
        this.id_380 = id_380;
    }

    public String getLabel_380() {
        return label_380;
    }

    public void setLabel_380(String label_380) {
        this.label_380 = label_380;
    }
}
