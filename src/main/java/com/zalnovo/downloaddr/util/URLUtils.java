package com.zalnovo.downloaddr.util;

public class URLUtils {

    /**
     * Trims the text and prefixes "http://" unless it starts with a scheme such as "https://" or
     * "about:". A colon followed by a digit is a port, not a scheme: "host:8080" gets the prefix.
     */
    public static String stdUrl(String url) {
        url = url.trim();
        if (url.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*:(//|(?!\\d)).*")) {
            return url;
        }
        return "http://" + url;
    }
}
