/*
 * Declares the app's C2D_MESSAGE permission name as a constant string.
 */
package com.eltanix.hd.allvideodownloader;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.eltanix.hd.allvideodownloader.permission.C2D_MESSAGE";
  }
}
