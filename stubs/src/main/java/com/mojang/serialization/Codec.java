// Stand-in for Mojang's serialization library (stubs/).
package com.mojang.serialization;

import com.google.gson.JsonElement;

/**
 * Decodes a value from a Gson JSON element. A bad or missing value is an
 * {@link IllegalArgumentException} whose message names the field it sits in.
 */
@FunctionalInterface
public interface Codec<A> {
    Codec<Integer> INT = json -> number(json).intValue();
    Codec<Float> FLOAT = json -> number(json).floatValue();

    /**
     * Throws on bad input, where the library's Codec instead returns an error DataResult when
     * parsing with a DynamicOps.
     */
    A parse(JsonElement json);

    static Codec<Integer> intRange(int min, int max) {
        return json -> {
            int value = INT.parse(json);
            if (value < min || value > max) {
                throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            }
            return value;
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            if (!object.has(name)) throw new IllegalArgumentException("No key " + name);
            return parseField(name, object.get(name));
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return object -> object.has(name) ? parseField(name, object.get(name)) : defaultValue;
    }

    private A parseField(String name, JsonElement value) {
        try {
            return parse(value);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(name + ": " + e.getMessage(), e);
        }
    }

    private static Number number(JsonElement json) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
            throw new IllegalArgumentException("Not a number: " + json);
        }
        return json.getAsNumber();
    }
}
