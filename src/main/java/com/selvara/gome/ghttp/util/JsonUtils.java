/*
 * JSON helpers over one shared Gson instance, configured with a fixed date format and HTML
 * escaping turned off, plus org.json for reading single fields. The ByKey methods first extract
 * one field's text with getJsonVaule, return null when that text is empty, and otherwise pass it
 * on to the bean, list or map parsers. jsonToList2 builds its own default Gson, so the shared
 * configuration does not apply to list items. getJsonFromLocal reads a text asset into one string.
 */
package com.selvara.gome.ghttp.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述  JSON解析工具类
 */

public class JsonUtils {
    private static Gson gson = null;

    static {
        if (gson == null) {
            // The static block runs once per class load, so the shared instance is always set
            // before any method runs.
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping().create();
        }
    }

    /**
     * 获取JSon对应的code
     *
     * @param data
     * @return
     */
    public static String getResultCode(String data) {

        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String code = "";
        try {
            JSONObject object = new JSONObject(data);
            code = object.optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取json对应的字段
     *
     * @param data
     * @param field
     * @return
     */
    public static String getJsonVaule(String data, String field) {
        if (GMethodUtils.isEmpty(data)) {
            return "";
        }
        String vaule = "";
        try {
            JSONObject object = new JSONObject(data);
            // For a nested object or array, optString returns its JSON text: {"data":{"id":1}}
            // with key "data" gives {"id":1}, which the ByKey methods then parse. Missing keys and
            // bad JSON both give "".
            vaule = object.optString(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vaule;
    }

    /**
     * 解析某个值为Bean
     *
     * @param json
     * @param key
     * @return
     */
    public static <T> T jsonToBeanByKey(String json, String key, Class<T> cls) {
        T t = null;
        String vaule = getJsonVaule(json, key);
        if (GMethodUtils.isEmpty(vaule)) {
            // Returns null, not an exception, when the key is missing or holds an empty value.
            return t;
        }
        return jsonToBean(vaule, cls);
    }

    /**
     * 解析某个值为列表
     *
     * @param json
     * @param key
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> jsonToListByKey(String json, Class<T> cls, String key) {
        List<T> ts = null;
        String vaule = getJsonVaule(json, key);
        if (GMethodUtils.isEmpty(vaule)) {
            return ts;
        }
        // Parses the extracted text as a JSON array; a non-array value makes getAsJsonArray throw
        // instead of returning null.
        ts = jsonToList2(vaule, cls);
        return ts;
    }

    /**
     * 解析某个值为列表
     *
     * @param json
     * @param key
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> jsonToList2ByKey(String json, Class<T> cls, String key) {
        List<T> ts = null;
        String vaule = getJsonVaule(json, key);
        if (GMethodUtils.isEmpty(vaule)) {
            return ts;
        }
        ts = jsonToList2(vaule, cls);
        return ts;
    }

    /**
     * 解析某个值为map
     *
     * @param json
     * @param key
     * @param <T>
     * @return
     */
    public static <T> Map<String, T> jsonToMapsByKey(String json, String key) {
        Map<String, T> maps = null;
        String vaule = getJsonVaule(json, key);
        if (GMethodUtils.isEmpty(vaule)) {
            return maps;
        }
        maps = jsonToMaps(vaule);
        return maps;
    }

    public static String jsonString(Object obj) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(obj);
        }
        return gsonString;
    }

    public static <T> T jsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    public static <T> List<T> jsonToList2(String gsonString, Class<T> cls) {
        // A local default Gson shadows the shared field, so the date format and escaping settings
        // do not apply to list elements.
        Gson gson = new Gson();
        List<T> ts = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        // Each element is converted on its own, so the runtime class cls is available to Gson and
        // type erasure does not matter here.
        JsonArray Jarray = parser.parse(gsonString).getAsJsonArray();
        for (JsonElement obj : Jarray) {
            ts.add(gson.fromJson(obj, cls));
        }
        return ts;
    }

    public static <T> List<Map<String, T>> jsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is a type variable, so Gson cannot see a concrete value type; values come back as
            // Gson's default Object forms, such as Double for numbers.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    public static <T> Map<String, T> jsonToMaps(String gsonString) {
        Map<String, T> map = new HashMap<String, T>();
        // Empty or null input gives an empty mutable map, never null.
        if (TextUtils.isEmpty(gsonString)) {
            return map;
        }
        if (gson != null) {
            // 有2种，一种是Map<? extends String,? extends T>    一种是Map<String,T>，这是第2种
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    public static Map<String, String> jsonToMap(String gsonString) {
        Map<String, String> list2 = null;
        try {
            if (gson != null) {
                // The raw Map.class means values are not checked to be strings; any parse error is
                // caught and turned into null.
                list2 = gson.fromJson(gsonString, Map.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list2;
    }


    public static String getJsonFromLocal(Context context, String localJsonName){
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    assetManager.open(localJsonName)))) {

            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line);
                // Each line gets its newline back, and the trim below removes the one after the
                // last line.
                builder.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the partial text is discarded, so the caller gets "" rather than a
            // truncated file.
            builder.delete(0, builder.length());
        }
        String result = builder.toString().trim();
        return result;
    }
}
