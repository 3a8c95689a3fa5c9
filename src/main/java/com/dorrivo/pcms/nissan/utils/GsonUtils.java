/*
 * Thin wrappers over the shared Gson in Tools, plus a list reader.
 */
package com.dorrivo.pcms.nissan.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON与对象的转换，使用Tools中同一个Gson
 */
public class GsonUtils {

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return Tools.fromJsonToObj(json, cls);
    }

    public static String GsonString(Object object) {
        return Tools.toJson(object);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // Converts each element with the class token, because Gson given only a raw List type
        // would produce generic maps instead of T. The input must be a JSON array, otherwise
        // getAsJsonArray throws IllegalStateException; "[]" gives an empty list.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(Tools.GSON.fromJson(element, cls));
        }
        return list;
    }
}
