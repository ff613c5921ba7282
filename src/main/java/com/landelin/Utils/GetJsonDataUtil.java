/*
 * Reads a named asset fully into memory and returns it as UTF-8 text, through an instance method
 * that keeps no state.
 */
package com.landelin.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetJsonDataUtil {

    // The whole asset as UTF-8 text; "" when it cannot be read.
    public String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buf = new byte[4096];
            int len;
            // Each read takes up to 4096 bytes and appends them to the buffer, until read returns
            // -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding happens only after all bytes are read, so multi-byte characters split
            // across two chunks stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
