/*
 * Encodes a String to bytes in the charset from the field's TLVAttribute annotation. With no
 * field, no annotation or an empty charset it uses UTF-8, the same lookup the string decoder uses.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class StringTLVEncoder implements TLVEncoder {

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		// The cast throws ClassCastException for non-String sources. A null source gets through
		// the cast and throws NullPointerException at getBytes.
		String strSource = (String) source;
		// 1.查找注解
		String charset = null;
		Field valueField = context.getValueField();
		if (valueField != null) {
			TLVAttribute annon = valueField.getAnnotation(TLVAttribute.class);
			if (annon != null && !"".equals(annon.charset())) {
				charset = annon.charset();
			}
		}
		if (charset == null) {
			charset = "UTF-8";
		}
		// An unsupported charset name returns a null list instead of throwing.
		try {
			return Arrays.asList(new byte[][] { strSource.getBytes(charset) });
		} catch (UnsupportedEncodingException e) {
			// 不支持的字符集时返回null
		}
		return null;
	}

}
