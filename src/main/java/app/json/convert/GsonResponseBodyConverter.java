package app.json.convert;

import b.d.c.H;
import b.d.c.d.b_2;
import b.d.c.d.c_2;
import b.d.c.p;
import b.d.c.v;

import g.O;

import j.e_2;

final class GsonResponseBodyConverter<T> implements e_2<O, T> {
    private final p gson;
    private final H<T> adapter;

    GsonResponseBodyConverter(p gson, H<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T a(O value) {
        b_2 jsonReader = this.gson.a(value.j());
        T result;
        try {
            T resultSwitch = this.adapter.a(jsonReader);
            // Trailing content after the first value fails the conversion instead of being
            // silently dropped.
            if(jsonReader.z() != c_2.END_DOCUMENT) {
                throw new v("JSON document was not fully consumed.");
            } else {
                result = resultSwitch;
            }
        } finally {
            value.close();
        }

        return result;
    }
}
