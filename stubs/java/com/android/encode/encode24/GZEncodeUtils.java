// Stand-in for the encode24 library: the request/response body encoding, gzip then Base64 (and back).
package com.android.encode.encode24;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZEncodeUtils {
    private GZEncodeUtils() {
    }

    /** Encodes: gzip, then Base64. */
    public static String aEn3(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Decodes: Base64, then gunzip. */
    public static String aDe3(String text) {
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = gz.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return text;
        }
    }
}
