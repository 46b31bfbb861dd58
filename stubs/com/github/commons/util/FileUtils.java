// Stand-in for the com.github commons library's file helper: the MD5 of a file as lower-case hex.
package com.github.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtils {
    private FileUtils() {
    }

    /** Null when the file cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) md.update(buf, 0, n);
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
