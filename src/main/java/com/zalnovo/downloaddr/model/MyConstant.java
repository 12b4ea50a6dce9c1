/*
 * Holds a single shared string constant, APP_DIR, for use elsewhere.
 */
package com.zalnovo.downloaddr.model;

public class MyConstant {
    public static final String APP_DIR = "X_Video_Downloader";

}
