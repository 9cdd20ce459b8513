/*
 * Converts between objects and JSON text through one shared static Gson instance. The Class and
 * Type overloads read JSON, the toJson pair writes it, and a null object is written as an empty
 * string.
 */
package com.valrato.toollib.android.helper;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ObjectConverter {
    private static final Gson gson = new Gson();

    public static <T> T convert(String content, Class clazz) {
        return (T) gson.fromJson(content, clazz);
    }

    public static String toJson(Object o) {
        if (null == o) {
            return "";
        }
        return gson.toJson(o);
    }

    public static <T> T fromJson(String data, Type type) {
        return gson.fromJson(data, type);
    }

    public static <T> T toJson(Object value, Type type) {
        return (T) gson.toJson(value, type);
    }

}
