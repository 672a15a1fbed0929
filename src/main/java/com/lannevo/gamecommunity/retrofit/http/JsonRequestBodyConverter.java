/*
 * Turns a request object into a JSON-typed request body whose text is the object's own toString
 * result.
 */
package com.lannevo.gamecommunity.retrofit.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private final Gson gson;
    private final Type type;

    public JsonRequestBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }


    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    /**
     * The media type is fixed to UTF-8 JSON, so value.toString() must already produce JSON text,
     * for example from a JSON object; a null value throws NullPointerException.
     */
    public RequestBody toRequestBody(T value) throws IOException {
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), value.toString());
    }

}
