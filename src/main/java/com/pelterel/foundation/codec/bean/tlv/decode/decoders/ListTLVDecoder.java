package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * List类型TLV Decoder.<br>
 * <br>
 * Each element of a list field holds one item: it is decoded as the field's item type (List&lt;X&gt;)
 * and returned in a new list, which BeanTLVDecoder appends to the list the field already holds.
 * 
 */
public class ListTLVDecoder implements TLVDecoder {

	@Override
	public Object decode(int length, byte[] value, TLVDecodeContext context) {
		Field field = context.getValueField();
		Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
		TLVDecodeContextFactory factory = context.getDecodeContextFactory();
		List<Object> result = new ArrayList<Object>();
		result.add(factory.getDecoder(itemType).decode(length, value, factory.createDecodeContext(itemType, field)));
		return result;
	}

}
