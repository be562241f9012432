/*
 * Computes checksums of files on disk: a CRC32 value for a named file, and an Adler-32 comparison
 * against a checksum string received from the server. Both read the file in fixed-size chunks and
 * close their streams in finally blocks, logging failures through JLog instead of throwing.
 */
package com.prinorio.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class CRCUtils {

    private static final String LOG_TAG = "ChecksumCRC32";

    /**
     * Returns the file's CRC32 as a long, or 0 when the file cannot be opened or a read fails,
     * since fileSize is assigned only after the whole stream is consumed.
     */
    public static long doChecksum(String fileName) {
        CheckedInputStream cis = null;
        long fileSize = 0;

        try {
            try {
                cis = new CheckedInputStream(new FileInputStream(fileName), new CRC32());
            } catch (FileNotFoundException e) {
                JLog.info("File not found.");
            }
            byte[] buf = new byte[128];

            if (cis == null) {
                return fileSize;
            }

            // CheckedInputStream updates the CRC with every byte read, so the loop only drains the
            // stream in 128-byte chunks until read returns -1.
            while (true) {
                if (!(cis.read(buf) >= 0)) break;
            }
            fileSize = cis.getChecksum().getValue();

            JLog.info(fileSize + " " + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (cis != null) {
                try {
                    cis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileSize;
    }

    /**
     * Returns true when server_crc is null or empty or the file does not exist, so only an
     * existing file with a known server value can fail the check. The Adler-32 value is compared
     * as its decimal string, so a checksum of 255 must match the text "255" exactly.
     */
    public static boolean checkCRC(String filepath, String server_crc) {
        if (TextUtils.isEmpty(server_crc)) {
            return true;
        }
        File infile = new File(filepath);
        if (!infile.exists()) {
            return true;
        }
        Adler32 adler32 = new Adler32();
        FileInputStream inputStream = null;
        BufferedInputStream dis = null;
        String load_crc = null;
        try {
            inputStream = new FileInputStream(infile);
            dis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[8192];
            int read = dis.read(buffer, 0, 8192);
            while (read != -1) {
                adler32.update(buffer, 0, read);
                read = dis.read(buffer, 0, 8192);
            }
            dis.close();
            inputStream.close();
        } catch (Exception e) {
            JLog.e(LOG_TAG, "file read failed");
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e2) {
                    JLog.e(LOG_TAG, "maybe some file not closed");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    JLog.e(LOG_TAG, "maybe some file not closed");
                }
            }
        }

        // a failed read still compares whatever was checksummed so far
        load_crc = String.valueOf(adler32.getValue());
        JLog.vipLog("load is " + load_crc + ", server is " + server_crc);
        if (server_crc.equals(load_crc)) {
            return true;
        } else {
            return false;
        }
    }
}
