package com.pelterel.foundation.codec.bean.tlv.meta;

import java.lang.reflect.Field;

/**
 * The fields of a bean class by their TLV tag.
 */
public interface TLVFieldMetainfo {

    /**
     * The field that carries tag, or null when the class has none.
     */
    Field get(int tag);
}
