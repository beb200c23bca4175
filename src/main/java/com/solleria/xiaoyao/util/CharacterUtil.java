/*
 * Builds page URLs by appending query parameters one at a time; the map overload repeats the
 * single form, so every parameter after the first sees the ? that the first one added.
 */
package com.solleria.xiaoyao.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * String helpers for page URLs.
 */
public class CharacterUtil {

    /**
     * Appends key=value (value URL-encoded) as a query parameter, after "?" or, when the URL
     * already has a query, after "&".
     */
    public static String addUrlParam(String url, String key, String value) {
        try {
            // Only the value is encoded, so keys must already be URL-safe; for example ("p?id=1",
            // "k", "a b") gives "p?id=1&k=a+b".
            return url + (url.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new AssertionError(e);
        }
    }

    /**
     * Appends every entry of params, in the map's order, as addUrlParam does one.
     */
    public static String addUrlParam(String url, Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            url = addUrlParam(url, entry.getKey(), String.valueOf(entry.getValue()));
        }
        return url;
    }
}
