// Stand-in for the cn.wandersnail common-full library's file helper (obfuscated name kept as the app imports it).
package cn.wandersnail.commons.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class l_2 {
    private l_2() {
    }

    /** Copies the stream into the file; on failure the file is not left half written. */
    public static void P(InputStream in, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        } catch (IOException e) {
            file.delete();
        }
    }
}
