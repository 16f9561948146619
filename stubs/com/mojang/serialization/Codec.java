// Stand-in for Mojang's Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {

    /**
     * Reads straight from JSON to the value, whereas DataFixerUpper's decode takes DynamicOps and
     * returns a DataResult.
     */
    A decode(JsonElement json);

    JsonElement encode(A value);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
