package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContextFactory;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;
import com.pelterel.foundation.util.ByteUtils;
import com.pelterel.foundation.util.NumberCodec;
import com.pelterel.foundation.util.SimpleCache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Bean TLV Encoder, the root of the codec; BeanTLVDecoder reads what it writes.<br>
 * <br>
 * Wire format (requests and responses alike):
 * <pre>
 * bean     = element*            a request or response body is one bean, with no header
 * element  = tag length value
 * tag      = 4 bytes             the field's @TLVAttribute tag, big-endian signed int
 * length   = 4 bytes             number of value bytes, big-endian
 * </pre>
 * Values:
 * <ul>
 * <li>Integer/int, Long/long, Short/short: big-endian two's complement in
 * {@code @TLVAttribute(bytes)} bytes, else 4, 8 and 2; decoders read any width of 1 to 8 bytes
 * by the element's length, sign-extended.</li>
 * <li>Byte/byte and Boolean/boolean: 1 byte (true is 1, any nonzero reads as true).</li>
 * <li>java.util.Date: epoch milliseconds, 8 bytes as a long.</li>
 * <li>String: its bytes in the annotation's charset, UTF-8 when none. byte[]: as is.</li>
 * <li>nested bean (a field of any other class): the bean's own elements.</li>
 * <li>List: one element per non-null item under the list field's tag, so the tag repeats; the
 * decoder appends them in order. An empty list writes nothing and reads back as null.</li>
 * </ul>
 * Only fields with @TLVAttribute take part, found on the class and all its superclasses
 * (superclass fields first); null fields are left out; a decoder skips tags it does not know.
 * 
 */
public class BeanTLVEncoder implements TLVEncoder {

	private static final int TAG_SIZE = 4;
	private static final int LENGTH_SIZE = 4;
	private static final SimpleCache<Class<?>, List<Field>> FIELDS = new SimpleCache<Class<?>, List<Field>>();

	private final TLVEncodeContextFactory encodeContextFactory = new TLVEncodeContextFactory(this);

	public TLVEncodeContextFactory getEncodeContextFactory() {
		return encodeContextFactory;
	}

	/**
	 * Returns one value: the bean's elements joined, in field order.
	 */
	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		TLVEncodeContextFactory factory = context.getEncodeContextFactory();
		NumberCodec codec = context.getNumberCodec();
		List<byte[]> parts = new ArrayList<byte[]>();
		for (Field field : getTLVFields(context.getValueType())) {
			Object value;
			try {
				value = field.get(source);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			if (value == null) {
				continue;
			}
			List<byte[]> values = factory.getEncoder(field.getType()).encode(value,
					factory.createEncodeContext(field.getType(), field));
			// null is the string encoder's answer to an unsupported charset: the field is left out
			if (values == null) {
				continue;
			}
			byte[] tag = codec.int2Bytes(field.getAnnotation(TLVAttribute.class).tag(), TAG_SIZE);
			for (byte[] v : values) {
				parts.add(tag);
				parts.add(codec.int2Bytes(v.length, LENGTH_SIZE));
				parts.add(v);
			}
		}
		return Arrays.asList(new byte[][] { ByteUtils.union(parts) });
	}

	/**
	 * The non-static fields with @TLVAttribute of type and its superclasses, superclass fields
	 * first, made accessible.
	 */
	public static List<Field> getTLVFields(final Class<?> type) {
		return FIELDS.get(type, new Callable<List<Field>>() {
			@Override
			public List<Field> call() {
				List<Field> fields = new ArrayList<Field>();
				for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
					List<Field> own = new ArrayList<Field>();
					for (Field f : c.getDeclaredFields()) {
						if (f.isAnnotationPresent(TLVAttribute.class) && !Modifier.isStatic(f.getModifiers())) {
							f.setAccessible(true);
							own.add(f);
						}
					}
					fields.addAll(0, own);
				}
				return fields;
			}
		});
	}

}
