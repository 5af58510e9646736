/*
 * Collects the query or body parameters and headers for one request, and turns them into an OkHttp
 * body. Values are stored as strings in two maps, with empty values dropped on single inserts.
 * OkHttpTask reads the params map for query strings, the headers map for request headers, and
 * getRequestBody for JSON bodies, which may instead come from a JSON string or a Gson-serialised
 * bean set beforehand.
 */
package com.selvara.gome.ghttp.network2.core;

import com.selvara.gome.ghttp.util.GMethodUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestParams {
    private Map<String, String> parmams = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();
    private boolean urlEncoder;
    private String jsonParams;

    public RequestParams() {
        init();
    }

    private void init() {
    }

    /**
     * Values GMethodUtils.isEmpty flags are skipped rather than stored, and a repeated key
     * overwrites the earlier value.
     */
    public void addParmams(String key, String params) {
        if (GMethodUtils.isEmpty(params)) {
            return;
        }
        parmams.put(key, params);
    }

    /**
     * Numeric and boolean overloads store String.valueOf of the value, e.g. 3.5f as "3.5" and true
     * as "true".
     */
    public void addParmams(String key, int params) {
        addParmams(key, String.valueOf(params));
    }

    public void addParmams(String key, long params) {
        addParmams(key, String.valueOf(params));
    }

    public void addParmams(String key, float params) {
        addParmams(key, String.valueOf(params));
    }

    public void addParmams(String key, double params) {
        addParmams(key, String.valueOf(params));
    }

    public void addParmams(String key, boolean params) {
        addParmams(key, String.valueOf(params));
    }

    /**
     * Entries are copied in unchecked, so empty values from the map are kept; returns this for
     * chaining.
     */
    public RequestParams addParmasWithMap(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            parmams.putAll(map);
        }
        return this;
    }

    public void setParamsWithJson(String json) {
        this.jsonParams = json;
    }

    /**
     * A null bean leaves any earlier JSON in place; otherwise its Gson form replaces it and the
     * params map is ignored for the body.
     */
    public void setParamsWithBean(Serializable serializable) {
        if (serializable != null) {
            Gson gson = new Gson();
            this.jsonParams = gson.toJson(serializable);
        }
    }


    public Map<String, String> getParmams() {
        return parmams;
    }

    public void addHeader(String key, String params) {
        if (GMethodUtils.isEmpty(params)) {
            return;
        }
        headers.put(key, params);
    }

    public void addHeader(String key, int params) {
        addHeader(key, String.valueOf(params));
    }

    public void addHeader(String key, long params) {
        addHeader(key, String.valueOf(params));
    }

    public void addHeader(String key, float params) {
        addHeader(key, String.valueOf(params));
    }

    public void addHeader(String key, double params) {
        addHeader(key, String.valueOf(params));
    }

    public void addHeader(String key, boolean params) {
        addHeader(key, String.valueOf(params));
    }

    public void addHeaderWithMap(Map params) {
        if (params != null && !params.isEmpty()) {
            headers.putAll(params);
        }
    }

    public void urlEncoder() {
        urlEncoder = true;
    }

    public boolean isUrlEncoder() {
        return urlEncoder;
    }

    /**
     * Only the two maps are emptied; the urlEncoder flag and any set or cached JSON body stay.
     */
    public void clear() {
        if (parmams != null)
            parmams.clear();
        if (headers != null)
            headers.clear();
    }


    public RequestBody getRequestBody() {
        String jsonParams = "";
        // Without preset JSON the params map is serialised, e.g. {a=1} to {"a":"1"}, and cached in
        // jsonParams, so params added after the first call do not change later bodies.
        if (this.jsonParams == null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            jsonParams = gson.toJson(parmams);
            if (GMethodUtils.isEmpty(jsonParams)) {
                jsonParams = "";
            }
            this.jsonParams = jsonParams;
        } else {
            jsonParams = this.jsonParams;
        }
        MediaType mediaType = MediaType
                .parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonParams != null ? jsonParams : "");
        return body;
    }

    /**
     * Builds a form-encoded body from the params map instead of JSON, one field per entry.
     */
    public RequestBody getFormRequestBody() {
        FormBody.Builder mFormBodyBuilder = new FormBody.Builder();

        if (parmams != null) {
            for (String key : parmams.keySet()) {
                mFormBodyBuilder.add(key, parmams.get(key));
            }
        }

        return mFormBodyBuilder.build();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {

        return "params:" + parmams.toString() + "header:" + headers.toString();
    }
}
