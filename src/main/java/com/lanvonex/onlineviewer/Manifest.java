/*
 * Holds the app's C2D_MESSAGE permission name as one string constant.
 */
package com.lanvonex.onlineviewer;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.lanvonex.onlineviewer.permission.C2D_MESSAGE";
  }
}
