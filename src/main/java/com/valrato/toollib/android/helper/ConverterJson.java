/*
 * Static JSON conversion methods with the same signatures as ObjectConverter; as written, toJson
 * on a null object returns an empty string and every other call returns null.
 */
package com.valrato.toollib.android.helper;

import java.lang.reflect.Type;

public class ConverterJson {

    public static <T> T convert(String content, Class clazz) {
        return null;
    }

    public static String toJson(Object o) {
        if (null == o) {
            return "";
        }
        return null;
    }

    public static <T> T fromJson(String data, Type type) {
        return null;
    }

    public static <T> T toJson(Object value, Type type) {
        return null;
    }

}
