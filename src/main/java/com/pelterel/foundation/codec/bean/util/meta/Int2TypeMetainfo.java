package com.pelterel.foundation.codec.bean.util.meta;

/**
 * Maps a type tag (a class's @TLVAttribute tag) to its class.
 */
public interface Int2TypeMetainfo {

    Class<?> find(int tag);
}
