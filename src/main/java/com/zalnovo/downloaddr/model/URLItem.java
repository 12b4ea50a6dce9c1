package com.zalnovo.downloaddr.model;

/**
 * One history or bookmark entry, as stored by HisBookHelper. Bookmark is 1 for bookmarks and 0
 * for history.
 */
public class URLItem {
    private String title;
    private String url;
    private int bookmark;

    public URLItem(String title, String url, int bookmark) {
        this.title = title;
        this.url = url;
        this.bookmark = bookmark;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBookmark() {
        return bookmark == 1;
    }
}
