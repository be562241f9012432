package com.prinorio.download;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Keeps a channel code in an APK's zip comment (the end of the central directory record), where
 * installing does not look. The password is unused: callers pass null.
 */
public class MCPTool {
	private static final int EOCD_SIGNATURE = 0x06054b50;
	private static final int EOCD_SIZE = 22;

	/** The comment's text, or null when the file has none or is not a zip. */
	public static String readContent(File file, String password) {
		try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
			long eocd = findEocd(raf);
			if (eocd < 0) {
				return null;
			}
			raf.seek(eocd + EOCD_SIZE - 2);
			int len = Short.reverseBytes(raf.readShort()) & 0xffff;
			if (len == 0) {
				return null;
			}
			byte[] comment = new byte[len];
			raf.readFully(comment);
			return new String(comment, StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** Replaces the comment with content. */
	public static void write(File file, String content, String password) throws IOException {
		byte[] comment = content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			long eocd = findEocd(raf);
			if (eocd < 0) {
				throw new IOException("not a zip file: " + file);
			}
			raf.seek(eocd + EOCD_SIZE - 2);
			raf.writeShort(Short.reverseBytes((short) comment.length));
			raf.write(comment);
			raf.setLength(eocd + EOCD_SIZE + comment.length);
		}
	}

	private static long findEocd(RandomAccessFile raf) throws IOException {
		long length = raf.length();
		for (long pos = length - EOCD_SIZE; pos >= 0 && pos >= length - EOCD_SIZE - 0xffff; pos--) {
			raf.seek(pos);
			if (Integer.reverseBytes(raf.readInt()) == EOCD_SIGNATURE) {
				return pos;
			}
		}
		return -1;
	}
}
