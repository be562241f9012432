/*
 * Rebuilds a bean from a run of tag-length-value elements. It creates the target class through its
 * no-argument constructor, walks the elements, looks each tag up in a per-class table of tags and
 * fields, and sets the field from the decoder its type selects. The table is built once per class
 * from BeanTLVEncoder's field list and kept in a static cache, so encoding and decoding agree on
 * which fields and tags exist. Nested beans and list items recurse through the same factory.
 */
package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.meta.DefaultFieldMetainfo;
import com.pelterel.foundation.codec.bean.tlv.meta.TLVFieldMetainfo;
import com.pelterel.foundation.util.ArrayUtils;
import com.pelterel.foundation.util.NumberCodec;
import com.pelterel.foundation.util.SimpleCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Bean TLV Decoder: builds context.getValueType() from the elements BeanTLVEncoder writes (the
 * wire format is described there). Tags the class does not know are skipped.
 * 
 */
public class BeanTLVDecoder implements TLVDecoder {

	/**
	 * A 4-byte tag plus a 4-byte length, matching BeanTLVEncoder's TAG_SIZE and LENGTH_SIZE.
	 */
	private static final int HEADER_SIZE = 8;
	private static final SimpleCache<Class<?>, TLVFieldMetainfo> METAINFOS = new SimpleCache<Class<?>, TLVFieldMetainfo>();

	/**
	 * The factory routes unregistered classes back to this instance, which is how nested beans get
	 * decoded.
	 */
	private final TLVDecodeContextFactory decodeContextFactory = new TLVDecodeContextFactory(this);

	public TLVDecodeContextFactory getDecodeContextFactory() {
		return decodeContextFactory;
	}

	/**
	 * Throws on a class without a no-argument constructor and on an element running past length.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object decode(int length, byte[] value, TLVDecodeContext context) {
		TLVDecodeContextFactory factory = context.getDecodeContextFactory();
		NumberCodec codec = context.getNumberCodec();
		TLVFieldMetainfo metainfo = getFieldMetainfo(context.getValueType());
		try {
			Constructor<?> constructor = context.getValueType().getDeclaredConstructor();
			constructor.setAccessible(true);
			Object bean = constructor.newInstance();
			int pos = 0;
			while (pos < length) {
				// Both header fields are read as 4-byte big-endian numbers and cast to int. A
				// length with its top bit set comes out negative and is rejected below.
				int tag = (int) codec.bytes2Long(value, pos, 4);
				int len = (int) codec.bytes2Long(value, pos + 4, 4);
				pos += HEADER_SIZE;
				// Worked case: with length 20, an element at pos 0 that declares len 16 leaves pos
				// at 8, and 8 + 16 = 24 > 20, so it throws instead of reading past the value.
				if (len < 0 || pos + len > length) {
					throw new RuntimeException("BeanTLVDecoder: element past the end. [tag " + tag + "]");
				}
				Field field = metainfo.get(tag);
				// 未知的tag跳过
				if (field != null) {
					// The slice starts the field's value at index 0, since decoders read from the
					// start of their array.
					Object item = factory.getDecoder(field.getType()).decode(len,
							ArrayUtils.subarray(value, pos, pos + len),
							factory.createDecodeContext(field.getType(), field));
					// Reading the current value lets a repeated list tag accumulate. The first
					// item sets a new one-item list, and later items are appended to it.
					Object old = field.get(bean);
					// a list field's tag repeats once per item
					if (item instanceof List && old instanceof List) {
						((List<Object>) old).addAll((List<?>) item);
					} else {
						field.set(bean, item);
					}
				}
				// Advancing past the value happens for known and unknown tags alike, which is what
				// makes skipping work.
				pos += len;
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static TLVFieldMetainfo getFieldMetainfo(final Class<?> type) {
		return METAINFOS.get(type, new Callable<TLVFieldMetainfo>() {
			@Override
			public TLVFieldMetainfo call() {
				DefaultFieldMetainfo metainfo = new DefaultFieldMetainfo();
				// Using the encoder's field list means superclass fields are included and static
				// fields are not, exactly as when encoding.
				for (Field field : BeanTLVEncoder.getTLVFields(type)) {
					metainfo.add(field.getAnnotation(TLVAttribute.class).tag(), field);
				}
				return metainfo;
			}
		});
	}

}
