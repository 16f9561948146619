// Stand-in for Mojang's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.function.Function;

/** A record codec of one JSON field. */
public final class RecordCodecBuilder<O, F> {

    private final String name;
    private final Codec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(String name, Codec<F> codec, Function<O, F> getter) {
        this.name = name;
        this.codec = codec;
        this.getter = getter;
    }

    /**
     * Hands the builder a bare Instance that keeps no fields of its own.
     */
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /** Reading hands the field's value to the constructor; writing takes it from the getter. */
    public Codec<O> apply(Instance<O> instance, Function<F, O> constructor) {
        return new Codec<>() {
            @Override
            public O decode(JsonElement json) {
                // A missing field passes null to the field's codec, whereas DataFixerUpper reports
                // the missing key as an error result.
                return constructor.apply(codec.decode(json.getAsJsonObject().get(name)));
            }

            @Override
            public JsonElement encode(O value) {
                JsonObject json = new JsonObject();
                json.add(name, codec.encode(getter.apply(value)));
                return json;
            }
        };
    }

    public static final class Instance<O> {

        /**
         * Takes one field and returns it, so each record codec here has exactly one JSON field;
         * DataFixerUpper's group accepts up to sixteen.
         */
        public <F> RecordCodecBuilder<O, F> group(RecordCodecBuilder<O, F> field) {
            return field;
        }
    }
}
