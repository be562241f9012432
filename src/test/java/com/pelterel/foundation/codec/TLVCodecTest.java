/*
 * Tests a reflective tag-length-value codec for annotated bean fields. The encode and decode
 * helpers run BeanTLVEncoder and BeanTLVDecoder over whole beans, and enc and dec run one field
 * encoder or decoder against a field of Widths. Each record is a 4-byte big-endian tag and a
 * 4-byte length, then the value. The round trip covers inherited fields, nested beans, lists,
 * charsets and declared widths. A second bean with narrower or wider fields shows that unknown
 * tags are skipped and that values are read by their length.
 */
package com.pelterel.foundation.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.*;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.*;
import com.pelterel.foundation.util.ByteUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class TLVCodecTest {

	/**
	 * All extends Base, so the round trip of code and msg shows that superclass fields are encoded
	 * and decoded too.
	 */
	public static class Base {
		@TLVAttribute(tag = 1002) Integer code;
		@TLVAttribute(tag = 1003, charset = "UTF-8") String msg;
	}

	public static class Item {
		@TLVAttribute(tag = 1) String name;
		/**
		 * With bytes = 2, count takes two bytes: Item("A", 5) writes its value as 0, 5.
		 */
		@TLVAttribute(tag = 2, bytes = 2) Integer count;

		Item() {
		}

		Item(String name, Integer count) {
			this.name = name;
			this.count = count;
		}
	}

	public static class All extends Base {
		@TLVAttribute(tag = 10) String s;
		@TLVAttribute(tag = 11) Integer i;
		@TLVAttribute(tag = 12) int pi;
		@TLVAttribute(tag = 13) Long l;
		@TLVAttribute(tag = 14) long pl;
		@TLVAttribute(tag = 15) Short sh;
		@TLVAttribute(tag = 16) Byte b;
		@TLVAttribute(tag = 17) Boolean bo;
		@TLVAttribute(tag = 18) boolean pbo;
		@TLVAttribute(tag = 19) byte[] bytes;
		@TLVAttribute(tag = 20) Date date;
		@TLVAttribute(tag = 21) Item item;
		@TLVAttribute(tag = 22) List<Item> items;
		@TLVAttribute(tag = 23, charset = "GBK") List<String> strings;
		@TLVAttribute(tag = 24, bytes = 2) List<Integer> ints;
		@TLVAttribute(tag = 25) List<Long> longs;
		@TLVAttribute(tag = 26) String absent;
	}

	/** Knows some of All's tags, with other widths. */
	public static class Narrow {
		/**
		 * Each field takes a tag of All at another width, so decoding must follow the record
		 * length rather than the Java type.
		 */
		@TLVAttribute(tag = 11) Long i;
		@TLVAttribute(tag = 13) Integer l;
		@TLVAttribute(tag = 15) long sh;
		@TLVAttribute(tag = 21) Item item;
	}

	/**
	 * Its fields are never set; enc and dec only read their types and annotations to build
	 * contexts.
	 */
	public static class Widths {
		@TLVAttribute(tag = 1, bytes = 2) Integer i;
		@TLVAttribute(tag = 2, bytes = 4) Long l;
		@TLVAttribute(tag = 3) Short s;
		@TLVAttribute(tag = 4, charset = "GBK") String gbk;
		@TLVAttribute(tag = 5) String utf8;
	}

	/**
	 * The encoder returns one byte array per record, and union joins them; the null field marks a
	 * top-level bean.
	 */
	private static byte[] encode(Object bean) {
		BeanTLVEncoder encoder = new BeanTLVEncoder();
		return ByteUtils.union(encoder.encode(bean,
				encoder.getEncodeContextFactory().createEncodeContext(bean.getClass(), null)));
	}

	private static <T> T decode(byte[] bb, Class<T> type) {
		BeanTLVDecoder decoder = new BeanTLVDecoder();
		return type.cast(decoder.decode(bb.length, bb,
				decoder.getDecodeContextFactory().createDecodeContext(type, null)));
	}

	@Test
	public void everyFieldTypeRoundTrips() {
		All a = new All();
		a.code = 200;
		a.msg = "成功";
		a.s = "text";
		a.i = -5;
		a.pi = 70000;
		a.l = 1L << 40;
		a.pl = -2;
		a.sh = (short) -300;
		a.b = (byte) 7;
		a.bo = true;
		a.bytes = new byte[] { 1, 2, 3 };
		a.date = new Date(1500000000123L);
		a.item = new Item("nested", 3);
		a.items = Arrays.asList(new Item("x", 1), new Item(null, -2));
		a.strings = Arrays.asList("一", "two");
		a.ints = Arrays.asList(1, -1, 32000);
		a.longs = Arrays.asList(Long.MAX_VALUE, 0L);

		All d = decode(encode(a), All.class);
		assertEquals((Integer) 200, d.code);
		assertEquals("成功", d.msg);
		assertEquals("text", d.s);
		assertEquals((Integer) (-5), d.i);
		assertEquals(70000, d.pi);
		assertEquals((Long) (1L << 40), d.l);
		assertEquals(-2, d.pl);
		assertEquals((Short) (short) -300, d.sh);
		assertEquals((Byte) (byte) 7, d.b);
		assertEquals(true, d.bo);
		// pbo is never set, yet as a primitive it is still written and reads back false.
		assertEquals(false, d.pbo);
		assertArrayEquals(a.bytes, d.bytes);
		assertEquals(a.date, d.date);
		assertEquals("nested", d.item.name);
		assertEquals((Integer) 3, d.item.count);
		assertEquals(2, d.items.size());
		assertEquals("x", d.items.get(0).name);
		assertNull(d.items.get(1).name);
		assertEquals((Integer) (-2), d.items.get(1).count);
		assertEquals(a.strings, d.strings);
		assertEquals(a.ints, d.ints);
		assertEquals(a.longs, d.longs);
		// absent stays null, so no record carries tag 26 and the decoder leaves the field null.
		assertNull(d.absent);
	}

	@Test
	public void wireIsTagLengthValueBigEndian() {
		// Tag 1 is 0,0,0,1 with length 1 and 'A'; tag 2 has length 2 and value 0,5.
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 0, 0, 1, 'A', 0, 0, 0, 2, 0, 0, 0, 2, 0, 5 },
				encode(new Item("A", 5)));
		// null fields and empty lists write nothing; primitives always go: int, long, boolean
		All a = new All();
		a.pi = 1;
		a.items = Arrays.asList();
		// Each record has an 8-byte header, and the values take 4 (pi), 8 (pl, written even at 0)
		// and 1 (pbo) bytes, 37 in all; the empty items list writes nothing and decodes as null.
		assertEquals((8 + 4) + (8 + 8) + (8 + 1), encode(a).length);
		assertNull(decode(encode(a), All.class).items);
	}

	@Test
	public void unknownTagsSkippedAndWidthsReadByLength() {
		All a = new All();
		a.msg = "skipped";
		a.i = -9;
		a.l = 123L;
		a.sh = (short) -2;
		a.item = new Item("kept", 1);
		a.items = Arrays.asList(new Item("skipped", 2));
		// msg and items have no field in Narrow and are skipped. -9 comes from 4 bytes into a
		// Long, 123 from 8 bytes into an Integer, and -2 from a Short's bytes into a long, keeping
		// its sign.
		Narrow n = decode(encode(a), Narrow.class);
		assertEquals((Long) (-9L), n.i);
		assertEquals((Integer) 123, n.l);
		assertEquals(-2L, n.sh);
		assertEquals("kept", n.item.name);
	}

	/**
	 * A single-field encoder gives one chunk: the bare value, with no tag or length.
	 */
	private static byte[] enc(TLVEncoder encoder, String field, Object value) throws Exception {
		Field f = Widths.class.getDeclaredField(field);
		List<byte[]> out = encoder.encode(value,
				new BeanTLVEncoder().getEncodeContextFactory().createEncodeContext(f.getType(), f));
		assertEquals(1, out.size());
		return out.get(0);
	}

	private static Object dec(TLVDecoder decoder, String field, byte[] value) throws Exception {
		Field f = Widths.class.getDeclaredField(field);
		return decoder.decode(value.length, value,
				new BeanTLVDecoder().getDecodeContextFactory().createDecodeContext(f.getType(), f));
	}

	@Test
	public void encodersMatchTheirDecoders() throws Exception {
		byte[] v = enc(new IntTLVEncoder(), "i", -300);
		// -300 in two bytes is 65536 - 300 = 65236 = 0xFED4.
		assertArrayEquals(new byte[] { (byte) 0xfe, (byte) 0xd4 }, v);
		assertEquals(-300, dec(new IntTLVDecoder(), "i", v));
		v = enc(new LongTLVEncoder(), "l", 123456789L);
		assertEquals(4, v.length);
		assertEquals(123456789L, dec(new LongTLVDecoder(), "l", v));
		v = enc(new ShortTLVEncoder(), "s", (short) 513);
		// 513 = 2 × 256 + 1, written high byte first.
		assertArrayEquals(new byte[] { 2, 1 }, v);
		assertEquals((short) 513, dec(new ShortTLVDecoder(), "s", v));
		// The Date goes through field l, whose annotation asks for 4 bytes, yet it still takes 8.
		v = enc(new DateTLVEncoder(), "l", new Date(42));
		assertEquals(8, v.length);
		assertEquals(new Date(42), dec(new DateTLVDecoder(), "l", v));
		v = enc(new StringTLVEncoder(), "gbk", "中文");
		assertArrayEquals("中文".getBytes("GBK"), v);
		assertEquals("中文", dec(new StringTLVDecoder(), "gbk", v));
		v = enc(new StringTLVEncoder(), "utf8", "中文");
		// Without a charset the text is UTF-8, at three bytes for each of these characters.
		assertEquals(6, v.length);
		assertEquals("中文", dec(new StringTLVDecoder(), "utf8", v));
		// These three reuse field i's context and are checked only by round trip.
		assertEquals(true, dec(new BooleanTLVDecoder(), "i", enc(new BooleanTLVEncoder(), "i", true)));
		assertEquals((byte) -3, dec(new ByteTLVDecoder(), "i", enc(new ByteTLVEncoder(), "i", (byte) -3)));
		assertArrayEquals(new byte[] { 9 },
				(byte[]) dec(new ByteArrayTLVDecoder(), "i", enc(new ByteArrayTLVEncoder(), "i", new byte[] { 9 })));
	}
}
