/*
 * Maps integer tags to reflected fields; add replaces any field already stored under the same tag,
 * and get returns null for an unregistered tag.
 */
package com.pelterel.foundation.codec.bean.tlv.meta;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DefaultFieldMetainfo implements TLVFieldMetainfo {
    
    private Map<Integer, Field> tags = new HashMap<Integer, Field>();
    
    public void add(int tag, Field field) {
        this.tags.put(tag, field);
    }

    @Override
    public Field get(int tag) {
        return tags.get(tag);
    }

}
