package com.pelterel.foundation.codec.bean.tlv.decode;

import com.pelterel.foundation.util.NumberCodec;

import java.lang.reflect.Field;

/**
 * What a decoder knows about the value it decodes: the type to produce and the bean field that
 * will hold it (null at the top level), whose @TLVAttribute gives the charset.
 * 
 */
public class TLVDecodeContext {

	private final TLVDecodeContextFactory factory;
	private final Class<?> valueType;
	private final Field valueField;

	public TLVDecodeContext(TLVDecodeContextFactory factory, Class<?> valueType, Field valueField) {
		this.factory = factory;
		this.valueType = valueType;
		this.valueField = valueField;
	}

	public TLVDecodeContextFactory getDecodeContextFactory() {
		return factory;
	}

	public Class<?> getValueType() {
		return valueType;
	}

	public Field getValueField() {
		return valueField;
	}

	public NumberCodec getNumberCodec() {
		return factory.getNumberCodec();
	}
}
