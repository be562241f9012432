package com.prinorio.backend;

import com.prinorio.net.beans.Game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Part of the backend replacement (stubs/, not the real servers): the files the data points at.
 * <ul>
 * <li>GET /img/NAME.png, NAME-WxH.png: a PNG of one colour taken from the name, W x H pixels
 * (96 x 96 without a size).</li>
 * <li>GET /apk/CODE.apk: the package of game CODE (or of the client, CODE "client"): as many bytes
 * as its declared size, made from its code and ending in an empty zip end record, so a game's
 * gameCheckKey (the Adler-32 the app checks, CRCUtils) is computed here when the data gives none;
 * sent at data "installs".apkBytesPerSecond.</li>
 * <li>GET /file/gamepkgnames.gz: the games' package names, one a line, gzipped (platform info's
 * gamePkgNamesFileUrl).</li>
 * </ul>
 */
class Media {
    private static final Pattern IMG = Pattern.compile("(.+?)(?:-(\\d+)x(\\d+))?\\.png");
    /** Check keys by code and size: the same for every Backend, so made once. */
    private static final Map<String, String> SUMS = new ConcurrentHashMap<>();
    private final Backend b;

    Media(Backend b) {
        this.b = b;
        for (Game g : b.games.values()) {
            if (g.getGameCheckKey() == null) {
                g.setGameCheckKey(checkKey(g.getGameCode(), g.getGameSize()));
            }
        }
        b.files("/img/", this::image);
        b.files("/apk/", name -> {
            String code = name.endsWith(".apk") ? name.substring(0, name.length() - 4) : null;
            Game g = code == null ? null : b.games.get(code);
            if (g != null) {
                return apk(code, g.getGameSize());
            }
            return "client".equals(code) ? apk(code, b.data.getJSONObject("client").getLongValue("apkSize")) : null;
        });
        // APKs come at data "installs".apkBytesPerSecond, so a download takes a while
        if (b.data.getJSONObject("installs") != null) {
            b.rate("/apk/", b.data.getJSONObject("installs").getIntValue("apkBytesPerSecond"));
        }
        b.files("/file/", name -> "gamepkgnames.gz".equals(name) ? packageNames() : null);
    }

    /** The Adler-32 of the package, as CRCUtils.checkCRC compares it. */
    static String checkKey(String code, long size) {
        return SUMS.computeIfAbsent(code + ":" + size, k -> {
            Adler32 sum = new Adler32();
            sum.update(apk(code, size));
            return String.valueOf(sum.getValue());
        });
    }

    static byte[] apk(String code, long size) {
        byte[] out = new byte[(int) size];
        new Random(code.hashCode()).nextBytes(out);
        // ends as a zip does: an empty end-of-central-directory record, where MCPTool keeps a channel
        if (size >= 22) {
            Arrays.fill(out, out.length - 22, out.length, (byte) 0);
            System.arraycopy(new byte[] { 0x50, 0x4b, 0x05, 0x06 }, 0, out, out.length - 22, 4);
        }
        return out;
    }

    private byte[] packageNames() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            for (Game g : b.games.values()) {
                gz.write((g.getGamePkgName() + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    private byte[] image(String name) throws IOException {
        Matcher m = IMG.matcher(name);
        if (!m.matches()) {
            return null;
        }
        int w = m.group(2) == null ? 96 : Integer.parseInt(m.group(2));
        int h = m.group(3) == null ? 96 : Integer.parseInt(m.group(3));
        int hash = m.group(1).hashCode();
        byte[] rgb = { (byte) (64 + (hash & 0x7f)), (byte) (64 + (hash >> 8 & 0x7f)), (byte) (64 + (hash >> 16 & 0x7f)) };
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + 3 * w]; // filter byte 0, then RGB
            for (int x = 0; x < w; x++) {
                System.arraycopy(rgb, 0, row, 1 + 3 * x, 3);
            }
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        png.write(ByteBuffer.allocate(4).putInt(body.length).array());
        png.write(t);
        png.write(body);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
