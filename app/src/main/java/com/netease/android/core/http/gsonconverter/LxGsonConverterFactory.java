/*
 * Builds Gson-backed request and response converters for Retrofit, all sharing one Gson instance.
 * On each lookup the factory resolves a TypeAdapter for the requested type and hands it, with the
 * Gson, to a new converter. The parameter and method annotations Retrofit passes are ignored.
 */
package com.netease.android.core.http.gsonconverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LxGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private LxGsonConverterFactory(Gson gson2) {
        this.gson = gson2;
    }

    public static LxGsonConverterFactory create() {
        return create(new Gson());
    }

    @Override // retrofit2.Converter.Factory
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        // TypeToken.get keeps the full declared type, including generic arguments, so the adapter
        // matches types such as List<Foo> rather than the raw class.
        return new LxGsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Override // retrofit2.Converter.Factory
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        return new LxGsonResponseBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    public static LxGsonConverterFactory create(Gson gson2) {
        // The constructor is private, so every factory comes through here or through the
        // no-argument create, and a converter never receives a null Gson.
        if (gson2 != null) {
            return new LxGsonConverterFactory(gson2);
        }
        throw new NullPointerException("gson == null");
    }
}
