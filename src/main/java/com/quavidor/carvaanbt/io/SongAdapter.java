package com.quavidor.carvaanbt.io;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.quavidor.carvaanbt.model.AllSong;

import java.lang.reflect.Type;

/**
 * Gson deserializer for AllSong; the incoming element is read by a
 * plain Gson as the requested type.
 */
public class SongAdapter implements JsonDeserializer<AllSong> {


    @Override
    public AllSong deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
        return new Gson().fromJson(json, typeOfT);
    }
}
