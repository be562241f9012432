/*
 * A HashMap lookup from tag to class. Adding a tag again replaces its class, and find gives null
 * for an unknown tag.
 */
package com.pelterel.foundation.codec.bean.util.meta;

import java.util.HashMap;
import java.util.Map;

public class DefaultInt2TypeMetainfo implements Int2TypeMetainfo {

    private Map<Integer, Class<?>> types = new HashMap<Integer, Class<?>>();

    public void add(int tag, Class<?> type) {
        this.types.put(tag, type);
    }

    @Override
    public Class<?> find(int tag) {
        return types.get(tag);
    }

}
