// Small working replacement for the EasyImage picker library (pl.aprilapps.easyphotopicker):
// the callbacks through which EasyImage.handleActivityResult reports a pick.
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public abstract class DefaultCallback {
    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);

    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    public abstract void onCanceled(EasyImage.ImageSource source, int type);
}
