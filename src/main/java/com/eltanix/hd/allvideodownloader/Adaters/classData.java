/*
 * Wraps one list of app user records with a getter, a setter and a toString that prints the list;
 * the list stays null until setList is called.
 */
package com.eltanix.hd.allvideodownloader.Adaters;

import com.eltanix.hd.allvideodownloader.App_users_class;

import java.util.ArrayList;

public class classData {
    private ArrayList<App_users_class> list;

    @Override
    public String toString() {
        return "classData{" +
                "list=" + list +
                '}';
    }

    public ArrayList<App_users_class> getList() {
        return list;
    }

    public void setList(ArrayList<App_users_class> list) {
        this.list = list;
    }
}
