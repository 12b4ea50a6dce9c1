/*
 * Extracts text with a regular expression.
 */
package com.zalnovo.downloaddr.service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadDailyMotion {

    public static String getRegexBack(String jsonText, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(jsonText);
        String text = "";
        // Returns capture group 1 of the first match, or an empty string when nothing matches; the
        // pattern needs at least one group.
        if (m.find()) {
            text = m.group(1);
        }
        return text;
    }
}
