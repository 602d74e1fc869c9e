/*
 * Plugs Gson into Retrofit. For every request or response type Retrofit asks about, it looks up a
 * Gson TypeAdapter and wraps it in the matching converter from this package. createDefault builds
 * a Gson that leaves HTML characters unescaped and accepts lenient JSON; create and the
 * constructor take a caller-built Gson instead.
 */
package com.zenvanix.app.data.remote.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static GsonConverterFactory createDefault() {
        return create(new GsonBuilder()
                .disableHtmlEscaping()
                .setLenient()
                .create());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This factory never returns null, so it claims every type, and any converter factory
        // added after it is never consulted for bodies.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
