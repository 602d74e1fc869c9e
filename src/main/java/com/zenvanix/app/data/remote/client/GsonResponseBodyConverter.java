/*
 * Turns a response body into a T by reading the whole body as a string, encoding it again in the
 * body's charset and feeding it to the shared TypeAdapter through a lenient JsonReader.
 */
package com.zenvanix.app.data.remote.client;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public T convert(ResponseBody value) throws IOException {
        return fromBody(value);
    }

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public T fromBody(ResponseBody body) throws IOException {
        String bodyStr = body.string();

        MediaType contentType = body.contentType();
        // The charset comes from the Content-Type header, falling back to UTF-8 when the header or
        // its charset parameter is absent.
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
        ByteArrayInputStream bis = new ByteArrayInputStream(bodyStr.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        // Lenient reading accepts non-standard JSON, such as unquoted names or single-quoted
        // strings, whatever the Gson instance was built with.
        jsonReader.setLenient(true);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Runs whether or not read throws, so the response is released on parse errors too.
            body.close();
        }
    }
}
