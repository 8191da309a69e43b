/*
 * Turns Retrofit response bodies into objects and request objects into JSON bodies with one shared
 * Gson. create() is the only way to build one, since the constructor is private; it registers the
 * null-to-empty String factory and the Date deserializer. Each converter looks up its TypeAdapter
 * once per type and reuses it; responses must hold exactly one JSON value, and requests are
 * written as UTF-8 JSON.
 */
package com.fenlazo.global.support.api.retrofit.converter.gson;

import com.fenlazo.support.api.retrofit.converter.gson.DateDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for JSON bodies. Its Gson turns null Strings into "" and parses
 * "yyyy-MM-dd HH:mm:ss" dates; gson is also used directly for other JSON work.
 */
public class GsonConverterFactory extends Converter.Factory {

    /**
     * Content type of every request body; its UTF-8 matches the charset the writer encodes with.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    public static GsonConverterFactory create() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Gives the same Gson instance the converters use, with its registered adapters.
     */
    public Gson getGson() {
        return gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once when Retrofit asks for a converter for this type, then reused by each
        // call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) body -> {
            JsonReader reader = gson.newJsonReader(body.charStream());
            try {
                Object result = adapter.read(reader);
                // Text left after the value means the body was not one JSON document.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } finally {
                // Closed in finally, so the body is released even when adapter.read or the end
                // check throws.
                body.close();
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return (Converter<Object, RequestBody>) value -> {
            Buffer buffer = new Buffer();
            // The writer encodes into the in-memory buffer as UTF-8.
            JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF_8));
            adapter.write(writer, value);
            // Closing flushes the writer into the buffer; read before that, bytes could be
            // missing.
            writer.close();
            // readByteString drains the buffer into the body's content.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        };
    }
}
