package com.pelterel.foundation.util;

/**
 * Numbers as the TLV codec writes them: big-endian two's complement in 1 to 8 bytes.
 */
public class NumberCodec {

    public byte[] short2Bytes(short value, int byteSize) {
        return long2Bytes(value, byteSize);
    }

    public byte[] int2Bytes(int value, int byteSize) {
        return long2Bytes(value, byteSize);
    }

    /**
     * The low byteSize bytes of value, most significant first; a value wider than byteSize loses
     * its high bytes.
     */
    public byte[] long2Bytes(long value, int byteSize) {
        byte[] ret = new byte[byteSize];
        for (int i = byteSize - 1; i >= 0; i--) {
            ret[i] = (byte) value;
            value >>= 8;
        }
        return ret;
    }

    /**
     * Reads length bytes from offset, sign-extended from the first one, so any width reads back.
     */
    public long bytes2Long(byte[] bytes, int offset, int length) {
        long ret = length > 0 && bytes[offset] < 0 ? -1L : 0L;
        for (int i = 0; i < length; i++) {
            ret = (ret << 8) | (bytes[offset + i] & 0xff);
        }
        return ret;
    }
}
