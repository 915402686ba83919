package app.json.convert;

import b.d.c.H;
import b.d.c.d.d_2;
import b.d.c.p;

import g.C;
import g.L;

import h.g_2;

import j.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Serializes a value into a request body through the adapter.
 */
final class GsonRequestBodyConverter<T> implements e_2<T, L> {
    /**
     * The charset declared here must match UTF_8, which the writer below uses for encoding.
     */
    private static final C MEDIA_TYPE = C.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final p gson;
    private final H<T> adapter;

    GsonRequestBodyConverter(p gson, H<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public L a(T value) throws IOException {
        g_2 buffer = new g_2();
        Writer writer = new OutputStreamWriter(buffer.v(), UTF_8);
        d_2 jsonWriter = this.gson.a(writer);
        this.adapter.a(jsonWriter, value);
        // Closed before the buffer is read, so nothing the writer still holds is left out of the
        // body.
        jsonWriter.close();
        return L.a(MEDIA_TYPE, buffer.x());
    }
}
