// Small working replacement for the EasyImage picker library (pl.aprilapps.easyphotopicker):
// opens the system's image picker and hands the picked picture back as a file in the app's cache.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class EasyImage {
    public enum ImageSource {GALLERY, CAMERA}

    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3f5;
    private static int galleryType;

    public static void openGallery(Activity activity, int type) {
        galleryType = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        // Only gallery picks are handled, whereas the library also handles camera and document
        // results.
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(ImageSource.GALLERY, galleryType);
            return;
        }
        try {
            File file = File.createTempFile("picked", ".img", activity.getCacheDir());
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            callbacks.onImagesPicked(Collections.singletonList(file), ImageSource.GALLERY, galleryType);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, galleryType);
        }
    }

    /** This replacement opens no camera, so there is never a cancelled photo to clean up. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        return null;
    }
}
