package com.pelterel.foundation.codec.bean.tlv.encode;

import java.util.List;

/**
 * Encodes one value into TLV value bytes.
 * 
 */
public interface TLVEncoder {

	/**
	 * Returns the values for source: one for most types, one per item for a list. The bean codec
	 * writes each under the field's tag.
	 */
	List<byte[]> encode(Object source, TLVEncodeContext context);
}
