/*
 * Chooses how each value is encoded according to its Java type, and creates the contexts that
 * encoders receive. Registered built-in types come first, with boxed and primitive forms sharing
 * an encoder. Next, any List subtype goes to the list encoder; otherwise the bean encoder that
 * created this factory is used, so a field of any other class is written as a nested bean. All
 * contexts share one NumberCodec.
 */
package com.pelterel.foundation.codec.bean.tlv.encode;

import com.pelterel.foundation.codec.bean.tlv.encode.encoders.BooleanTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.ByteArrayTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.ByteTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.DateTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.UUIDTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.IntTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.ListTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.LongTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.ShortTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.StringTLVEncoder;
import com.pelterel.foundation.util.NumberCodec;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.UUID;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates encode contexts and picks the encoder for a type: the built-in types, List, and the
 * bean encoder for any other class.
 * 
 */
public class TLVEncodeContextFactory {

	private final NumberCodec numberCodec = new NumberCodec();
	private final Map<Class<?>, TLVEncoder> encoders = new HashMap<Class<?>, TLVEncoder>();
	private final TLVEncoder listEncoder = new ListTLVEncoder();
	/**
	 * BeanTLVEncoder passes itself, so nested beans recurse into the same encoder and its field
	 * cache.
	 */
	private final TLVEncoder beanEncoder;

	public TLVEncodeContextFactory(TLVEncoder beanEncoder) {
		this.beanEncoder = beanEncoder;
		put(new StringTLVEncoder(), String.class);
		put(new IntTLVEncoder(), Integer.class, int.class);
		put(new LongTLVEncoder(), Long.class, long.class);
		put(new ShortTLVEncoder(), Short.class, short.class);
		put(new ByteTLVEncoder(), Byte.class, byte.class);
		put(new BooleanTLVEncoder(), Boolean.class, boolean.class);
		put(new ByteArrayTLVEncoder(), byte[].class);
		put(new DateTLVEncoder(), Date.class);
		// Each type registered here has a matching registration in TLVDecodeContextFactory, so
		// every type that encodes also decodes.
		put(new UUIDTLVEncoder(), UUID.class);
	}

	private void put(TLVEncoder encoder, Class<?>... types) {
		for (Class<?> type : types) {
			encoders.put(type, encoder);
		}
	}

	public TLVEncodeContext createEncodeContext(Class<?> valueType, Field valueField) {
		return new TLVEncodeContext(this, valueType, valueField);
	}

	/**
	 * Called with the declared field type, not the runtime class. A field declared as Object
	 * therefore goes to the bean encoder even when it holds a String.
	 */
	public TLVEncoder getEncoder(Class<?> type) {
		TLVEncoder encoder = encoders.get(type);
		if (encoder == null) {
			// Both factories test for List in the same way, so a field declared as ArrayList goes
			// through the list codecs in both directions.
			encoder = List.class.isAssignableFrom(type) ? listEncoder : beanEncoder;
		}
		return encoder;
	}

	public NumberCodec getNumberCodec() {
		return numberCodec;
	}
}
