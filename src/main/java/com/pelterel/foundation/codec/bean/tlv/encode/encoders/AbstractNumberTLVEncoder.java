/*
 * Gives number encoders the byte width set on the target field's TLVAttribute annotation.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;

import java.lang.reflect.Field;

public class AbstractNumberTLVEncoder {
	/**
	 * Returns the annotation's bytes value, or -1 when there is no field or no annotation. Callers
	 * read -1 as "use the type's default width".
	 */
	protected static int getAnnotationByteSize(TLVEncodeContext context) {
		Field valueField = context.getValueField();
		if (valueField != null) {
			TLVAttribute annon = valueField.getAnnotation(TLVAttribute.class);
			if (annon != null) {
				return annon.bytes();
			}
		}
		return -1;
	}
}
