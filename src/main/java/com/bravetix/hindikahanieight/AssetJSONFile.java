package com.bravetix.hindikahanieight;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a bundled asset, such as a category's JSON, as text.
 */
public class AssetJSONFile {
    /** Nothing is kept: the caller hands the context to each read. */
    public AssetJSONFile(Context context) {
    }

    /**
     * Returns the UTF-8 text of the named asset, or null when it can't be read.
     */
    public String AssetJSONFile(String name, Context context) {
        // The stream is closed only after the loop completes. An IOException from open or read
        // skips the close and returns null.
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // A read of -1 marks the end, so assets longer than 4096 bytes are copied in pieces.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // Decoding waits until every byte is in, so a multi-byte character split across two
            // reads stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
