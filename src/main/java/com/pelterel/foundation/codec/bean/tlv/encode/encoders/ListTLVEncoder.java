package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContextFactory;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * List类型TLV Encoder.<br>
 * <br>
 * One value per item, each encoded by its own type with the list field's annotation, so the
 * field's tag repeats once per item. Null items are left out.
 * 
 */
public class ListTLVEncoder implements TLVEncoder {

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		TLVEncodeContextFactory factory = context.getEncodeContextFactory();
		List<byte[]> values = new ArrayList<byte[]>();
		for (Object item : (List<?>) source) {
			if (item == null) {
				continue;
			}
			List<byte[]> temp = factory.getEncoder(item.getClass()).encode(item,
					factory.createEncodeContext(item.getClass(), context.getValueField()));
			if (temp != null) {
				values.addAll(temp);
			}
		}
		return values;
	}

}
