/*
 * Static JSON helpers that all delegate to one shared Gson instance, covering String, Reader and
 * JsonReader input with either a Class or a reflective Type as the target.
 */
package com.valravex.yqb.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * 描述　:Json 转换器
 */
public class Convert {

    /**
     * The holder class defers creating the Gson until create() first touches it, and class
     * initialization makes that creation happen once.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, type);
    }

    public static String toJson(Object json) {
        return create().toJson(json);
    }

    /**
     * Use the Type overloads for generic targets such as YqbResponse<List<X>>, which a Class
     * argument cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }

    public static String toJson(Object object, Type type) {
        return create().toJson(object, type);
    }

    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException,
            JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static <T> T fromJson(Reader reader, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(reader, classOfT);
    }

    public static <T> T fromJson(Reader reader,
                                 Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

}
