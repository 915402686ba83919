package app.json.convert;

import b.d.c.H;
import b.d.c.p;

import g.L;
import g.O;

import j.e_2;
import j.w;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Supplies converters for both directions. Each one is built around the adapter that the shared
 * instance returns for the requested type.
 */
public final class GsonConverterFactory extends e_2.a_2 {
    public static GsonConverterFactory create() {
        return create(new p());
    }

    public static GsonConverterFactory create(p gson) {
        // A null instance is rejected here instead of failing later on the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        } else {
            return new GsonConverterFactory(gson);
        }
    }

    private final p gson;

    private GsonConverterFactory(p gson) {
        this.gson = gson;
    }

    @Override
    public e_2<O, ?> a(Type type, Annotation[] annotations, w retrofit) {
        H<?> adapter = this.gson.a(b.d.c.c.a_2.a(type));
        return new GsonResponseBodyConverter<>(this.gson, adapter);
    }

    @Override
    public e_2<?, L> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, w retrofit) {
        H<?> adapter = this.gson.a(b.d.c.c.a_2.a(type));
        return new GsonRequestBodyConverter<>(this.gson, adapter);
    }
}
