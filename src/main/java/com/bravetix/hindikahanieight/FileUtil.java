package com.bravetix.hindikahanieight;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Names the files that the image editor saves.
 */
class FileUtil {
    /**
     * A new, not yet used .png file in the named folder on external storage; the folder is made
     * when missing, and null is returned when it can't be.
     */
    static File getNewFile(Context context, String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        // mkdirs also fails when a plain file holds the folder's name, and null is returned then
        // too.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        String name = "shayari_" + System.currentTimeMillis();
        File file = new File(folder, name + ".png");
        // Two saves in the same millisecond get suffixes: shayari_1234.png, then
        // shayari_1234_1.png, _2, until a name is free.
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, name + "_" + i + ".png");
        }
        return file;
    }
}
