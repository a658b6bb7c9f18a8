// Stand-in for Gson under its shrunk name (com.google.a.j): hands on to com.google.gson.Gson.
package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON writer and reader. */
public class j {
    private final Gson gson = new Gson();

    /** toJson. */
    public String a(Object src) {
        return gson.toJson(src);
    }

    /** fromJson into a generic type; null for empty input. */
    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** fromJson into a class; null for empty input. */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
