/*
 * Wraps one shared Gson instance that converts objects to and from JSON text; the Class overload
 * suits plain types and the Type overload suits generic ones.
 */
package com.solleria.xiaoyao.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through Gson. An empty or null string deserializes to null.
 */
public class JsonUtils {

    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private static final Gson sGson = new Gson();

    public static String serialize(Object object) {
        return sGson.toJson(object);
    }

    public static <T> T deserialize(String json, Class<T> clazz) {
        return sGson.fromJson(json, clazz);
    }

    /**
     * For generic types, e.g. new TypeToken&lt;Map&lt;String, String&gt;&gt;(){}.getType().
     */
    public static <T> T deserialize(String json, Type type) {
        return sGson.fromJson(json, type);
    }
}
