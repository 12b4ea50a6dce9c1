package com.zalnovo.downloaddr.model;

/**
 * One entry of the more-apps list: the app's name and its icon path relative to the apps server.
 */
public class GET_SET {
    private String appname;
    private String icon;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
