/*
 * Chooses how each TLV value is decoded according to its Java type, and creates the contexts that
 * decoders receive. Exact classes map to built-in decoders, with boxed and primitive forms sharing
 * one decoder. Any List subtype goes to the list decoder, and every other class falls through to
 * the bean decoder that owns this factory, so nested beans recurse. All contexts created here
 * share one NumberCodec.
 */
package com.pelterel.foundation.codec.bean.tlv.decode;

import com.pelterel.foundation.codec.bean.tlv.decode.decoders.BooleanTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.ByteArrayTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.ByteTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.DateTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.UUIDTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.IntTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.ListTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.LongTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.ShortTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.StringTLVDecoder;
import com.pelterel.foundation.util.NumberCodec;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.UUID;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates decode contexts and picks the decoder for a type: the built-in types, List, and the
 * bean decoder for any other class.
 * 
 */
public class TLVDecodeContextFactory {

	private final NumberCodec numberCodec = new NumberCodec();
	private final Map<Class<?>, TLVDecoder> decoders = new HashMap<Class<?>, TLVDecoder>();
	private final TLVDecoder listDecoder = new ListTLVDecoder();
	/**
	 * Passed in by BeanTLVDecoder, which builds this factory with itself, so unknown classes loop
	 * back to bean decoding.
	 */
	private final TLVDecoder beanDecoder;

	public TLVDecodeContextFactory(TLVDecoder beanDecoder) {
		this.beanDecoder = beanDecoder;
		put(new StringTLVDecoder(), String.class);
		// Both forms map to one decoder, so an int field and an Integer field read the same bytes
		// the same way.
		put(new IntTLVDecoder(), Integer.class, int.class);
		put(new LongTLVDecoder(), Long.class, long.class);
		put(new ShortTLVDecoder(), Short.class, short.class);
		put(new ByteTLVDecoder(), Byte.class, byte.class);
		put(new BooleanTLVDecoder(), Boolean.class, boolean.class);
		put(new ByteArrayTLVDecoder(), byte[].class);
		put(new DateTLVDecoder(), Date.class);
		put(new UUIDTLVDecoder(), UUID.class);
	}

	private void put(TLVDecoder decoder, Class<?>... types) {
		for (Class<?> type : types) {
			decoders.put(type, decoder);
		}
	}

	public TLVDecodeContext createDecodeContext(Class<?> valueType, Field valueField) {
		return new TLVDecodeContext(this, valueType, valueField);
	}

	public TLVDecoder getDecoder(Class<?> type) {
		// Lookup is by exact class. A subclass of a registered type, such as java.sql.Date, misses
		// the map and is treated as a bean.
		TLVDecoder decoder = decoders.get(type);
		if (decoder == null) {
			// Checked only after the map, so ArrayList, LinkedList or List itself all reach the
			// list decoder; byte[] never gets here because it is registered.
			decoder = List.class.isAssignableFrom(type) ? listDecoder : beanDecoder;
		}
		return decoder;
	}

	public NumberCodec getNumberCodec() {
		return numberCodec;
	}
}
