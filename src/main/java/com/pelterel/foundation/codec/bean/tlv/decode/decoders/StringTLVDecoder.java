/*
 * Turns TLV value bytes into a String, using the charset named on the target field's TLVAttribute
 * annotation, or UTF-8.
 */
package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

/**
 * String类型TLV Decoder.
 * 
 */
public class StringTLVDecoder implements TLVDecoder {

	@Override
	public Object decode(int length, byte[] value ,TLVDecodeContext context) {
		// 1.查找注解
		String charset = null;
		Field valueField = context.getValueField();
		// No target field, no annotation or an empty charset all fall back to UTF-8.
		if (valueField != null) {
			TLVAttribute annon = valueField.getAnnotation(TLVAttribute.class);
			if (annon != null && !"".equals(annon.charset())) {
				charset = annon.charset();
			}
		}
		if (charset == null) {
			charset = "UTF-8";
		}
		// Only the first length bytes are decoded. An unsupported charset name makes the method
		// return null instead of throwing.
		try {
			return new String(value, 0, length, charset);
		} catch (UnsupportedEncodingException e) {
			// 不支持的字符集时返回null
		}
		return null;
	}

}
