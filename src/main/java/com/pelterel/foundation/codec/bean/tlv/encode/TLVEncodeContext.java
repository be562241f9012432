package com.pelterel.foundation.codec.bean.tlv.encode;

import com.pelterel.foundation.util.NumberCodec;

import java.lang.reflect.Field;

/**
 * What an encoder knows about the value it encodes: its declared type and the bean field that
 * holds it (null at the top level), whose @TLVAttribute gives width and charset.
 * 
 */
public class TLVEncodeContext {

	private final TLVEncodeContextFactory factory;
	private final Class<?> valueType;
	private final Field valueField;

	public TLVEncodeContext(TLVEncodeContextFactory factory, Class<?> valueType, Field valueField) {
		this.factory = factory;
		this.valueType = valueType;
		this.valueField = valueField;
	}

	public TLVEncodeContextFactory getEncodeContextFactory() {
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
