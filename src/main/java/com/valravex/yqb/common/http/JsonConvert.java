/*
 * OkGo response converter that turns an HTTP response body into T by picking a parse route from
 * the target type. The type comes from the constructor or, when none is given, from the type
 * argument of a subclass declaration. YqbResponse envelopes are checked for a success code of 200
 * and get empty defaults for missing data; other types are read straight from the body with
 * Convert.
 */
package com.valravex.yqb.common.http;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述　: Json 转换器
 */
public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {

    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        //以下代码是通过泛型解析实际参数,泛型必须传
        //这里开始自动判断需要解析的类型
        if (type == null) {
            if (clazz != null) {
                return parseClass(response, clazz);
            }
            // With no type or class given, the type comes from the subclass declaration, e.g. new
            // JsonConvert<YqbResponse<User>>(){} yields YqbResponse<User>, so this path needs a
            // subclass that names its type argument. The result is cached in type, so later calls
            // skip this lookup.
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }

        //如果不想让属性和Model字段一一对应，或者动态解析部分字段,可以继承jsonConvert,手动解析
        if (type instanceof ParameterizedType) {
            //取出泛型中的实际类型 YqbResponse
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * String, JSONObject and JSONArray are built from the whole body text; any other class is
     * streamed through Gson.
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == String.class) {
            //noinspection unchecked
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            return (T) new JSONArray(body.string());
        } else {
            T data = Convert.fromJson(jsonReader, rawType);
            response.close();
            return data;
        }
    }

    // 解析是通过 YqbResponse 在解析
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();                     //基类,以下代码保证解析到的是 YqbResponse<T> 而不是 Response
        Type typeArgument = type.getActualTypeArguments()[0];      //泛型的实际类型
        // Only the raw type YqbResponse gets envelope handling; any other parameterized type, such
        // as List<User>, is parsed as it stands.
        if (rawType != YqbResponse.class) {
            //泛型不是 YqbResponse
            T o = Convert.fromJson(jsonReader, type);
            response.close();
            return o;
        } else {
            // A YqbResponse<Void> is read as SimpleResponse with code and msg only, and is
            // returned without the code check.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                //noinspection unchecked
                return (T) simpleResponse.toYqbResponse();
            } else {
                YqbResponse yqbResponse = Convert.fromJson(jsonReader, type);
                response.close();
                // Any code other than 200 becomes an HttpIllegalStateException carrying code and
                // msg, which MObserver turns into its error callbacks.
                int code = yqbResponse.code;
                if (code != 200) {//200代表成功,其他为错误
                    throw new HttpIllegalStateException(code, yqbResponse.msg);
                }
                // A missing data field is replaced by an empty value for String, JSONObject,
                // JSONArray, Object, ArrayList and List, so callers expecting those types get
                // non-null data; any other type keeps null.
                if (yqbResponse.data == null) {
                    if (typeArgument == String.class) {
                        yqbResponse.data = "";
                    } else if (typeArgument == JSONObject.class) {
                        yqbResponse.data = new JSONObject();
                    } else if (typeArgument == JSONArray.class) {
                        yqbResponse.data = new JSONArray();
                    } else if (typeArgument == Object.class) {
                        yqbResponse.data = new Object();
                    }else if (typeArgument == ArrayList.class) {
                        yqbResponse.data = new ArrayList();
                    }else if (typeArgument == List.class) {
                        yqbResponse.data = new ArrayList();
                    }
                }
                //noinspection unchecked
                return (T) yqbResponse;
            }
        }
    }

    /**
     * Covers types that are neither a Class nor a ParameterizedType, such as generic array types,
     * by handing them to Gson directly.
     */
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T o = Convert.fromJson(jsonReader, type);
        response.close();
        return o;
    }
}
