/*
 * Retrofit converter factory that hands every request and response body type to the Json
 * converters, sharing one Gson instance between them.
 */
package com.lannevo.gamecommunity.retrofit.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    /**
     * Uses a Gson with default settings.
     */
    public static JsonConverterFactory create() {
        return create(new GsonBuilder().create());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private final Gson gson;

    /**
     * Private, so instances come only from the create methods; a null Gson is rejected here.
     */
    private JsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    /**
     * Returns a converter for every type, so any converter factory registered after this one on
     * the same Retrofit is never asked for bodies.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestBodyConverter<>(gson, type);
    }
}
