/*
 * Turns an HTTP response body into an object. It reads the whole body as a string, rebuilds it
 * from org.json's JSONObject with the original content type, then lets the Gson TypeAdapter parse
 * that new body.
 */
package com.netease.android.core.http.gsonconverter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class LxGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    public LxGsonResponseBodyConverter(Gson gson2, TypeAdapter<T> typeAdapter) {
        this.gson = gson2;
        this.adapter = typeAdapter;
    }

    @Override // retrofit2.Converter
    public T convert(ResponseBody responseBody) throws IOException {
        // string() pulls the entire body into memory and consumes it. A body whose top level is
        // not a JSON object, such as an array, fails at the JSONObject step and surfaces as
        // JsonIOException.
        String json = responseBody.string();
        ResponseBody jsonBody = null;
        try {
            // Re-serialize through JSONObject so only a valid JSON object reaches Gson
            jsonBody = ResponseBody.create(responseBody.contentType(), new JSONObject(json).toString());
            JsonReader reader = this.gson.newJsonReader(jsonBody.charStream());
            return this.adapter.read(reader);
        } catch (JSONException e) {
            throw new JsonIOException("JSON parse error.");
        } finally {
            // Both the original body and the rebuilt one are closed whether parsing succeeds or
            // throws.
            responseBody.close();
            if (jsonBody != null) {
                jsonBody.close();
            }
        }
    }
}
