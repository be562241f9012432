/*
 * Passes a byte array through unchanged as the only element of the returned list.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

/**
 * 字节数组TLV Encoder.
 * 
 */
public class ByteArrayTLVEncoder implements TLVEncoder {

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		// The array itself is wrapped, not copied, so later changes to it appear in the output. A
		// non-array source throws ClassCastException.
		return Arrays.asList(new byte[][] { (byte[]) source });
	}

}
