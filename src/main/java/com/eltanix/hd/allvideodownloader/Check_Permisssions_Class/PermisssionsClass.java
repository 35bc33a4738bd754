/*
 * Gives two static helpers built around the external-storage read permission name. One returns a
 * boolean that is true in every case, and the other builds a one-entry array of that name.
 */
package com.eltanix.hd.allvideodownloader.Check_Permisssions_Class;

public class PermisssionsClass {

    public static boolean checkReadper(){
        for (String permission : new String[]{"android.permission.READ_EXTERNAL_STORAGE"}) {
        }
        return true;
    }

    public static void callReadpermis(){
        String[] readpermission = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }


}
