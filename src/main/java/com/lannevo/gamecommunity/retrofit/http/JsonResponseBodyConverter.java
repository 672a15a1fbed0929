/*
 * Reads a whole response body as a string and parses it with Gson into the type Retrofit asked
 * for.
 */
package com.lannevo.gamecommunity.retrofit.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    JsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    /**
     * string() loads the full body into memory and consumes it, and Gson yields null for empty
     * text.
     */
    public T readBody(ResponseBody responseBody) throws IOException {
        String response = responseBody.string();

        return (T) gson.fromJson(response, type);
    }
}
