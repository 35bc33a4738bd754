/*
 * Holds static shared state: a favorites list and a counter that videoAdapter checks before
 * opening tapped items.
 */
package com.eltanix.hd.allvideodownloader;

import com.eltanix.hd.allvideodownloader.Model_View_Classes.Favorite_Class;

import java.util.ArrayList;
import java.util.List;

public class Global {
    public static List<Favorite_Class> arrayList = new ArrayList<>();

    public static int count ;
}
