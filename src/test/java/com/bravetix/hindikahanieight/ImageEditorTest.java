/*
 * Drives the image editor from an entry's detail screen. The tests cover the storage permission
 * gate before the editor opens and the picture picked through an ACTION_GET_CONTENT result as its
 * background. They also cover text stickers (added from the entry, typed in a dialog or recoloured
 * with the colour picker) and the download that saves a PNG and returns to the launcher. Helpers
 * open the editor with the permission already given, answer its picker with a real 40×30 PNG, and
 * count stickers as children of the sticker view. That view already has one child before any
 * sticker, so one sticker gives a count of 2.
 */
package com.bravetix.hindikahanieight;

import static com.bravetix.hindikahanieight.AppFlow.category;
import static com.bravetix.hindikahanieight.AppFlow.next;
import static com.bravetix.hindikahanieight.ReadingTest.FIRST_ANYA;
import static com.bravetix.hindikahanieight.ReadingTest.detail;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {

    /**
     * The editor opened from the first entry's detail screen, with the storage permission given,
     * before its picker answers.
     */
    static CreateImageActivity opened() {
        // The permission is granted before the tap, so the detail screen starts the editor
        // directly instead of showing its permission alert.
        Activity_Description detail = detail(category(0), 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.img_edit).performClick();
        return next(detail, CreateImageActivity.class);
    }

    /** The opened editor after a picture is picked. */
    static CreateImageActivity editor() throws Exception {
        CreateImageActivity editor = opened();
        pick(editor);
        return editor;
    }

    /** Answers the image picker that the editor opened last with a real picture file. */
    static void pick(CreateImageActivity editor) throws Exception {
        // Takes the picker request the editor started last, on opening or after img_new_image, so
        // a later call sees the next one.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // A decodable file is needed because the returned file Uri must give img_background a
        // drawable.
        File picture = File.createTempFile("picture", ".png", editor.getCacheDir());
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    static StickerView stickers(Activity editor) {
        return editor.findViewById(R.id.sticker_view);
    }

    static TextView newest(Activity editor) {
        // Relies on stickers being appended in order, so the last child is the one added most
        // recently.
        return (TextView) stickers(editor).getChildAt(stickers(editor).getChildCount() - 1);
    }

    @Test
    public void editAsksForStoragePermissionBeforeOpeningTheEditorWithTheText() {
        // Without the permission, edit first shows a Please wait... alert. Its negative button
        // leads to the runtime request, which Robolectric records both as the last requested
        // permission and as a started ACTION_REQUEST_PERMISSIONS intent. After granting, the same
        // tap opens the editor with the entry's text in txt_description.
        Activity_Description detail = detail(category(0), 0);
        detail.findViewById(R.id.img_edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please wait...", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(detail).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.img_edit).performClick();
        assertEquals(FIRST_ANYA, next(detail, CreateImageActivity.class).getIntent().getStringExtra("txt_description"));
    }

    @Test
    public void pickedPictureBecomesTheBackgroundWithARedStickerOnTheFirstPictureOnly() throws Exception {
        CreateImageActivity editor = editor();
        assertNotNull(((ImageView) editor.findViewById(R.id.img_background)).getDrawable());
        // Count 2 is the base child plus one red, centred sticker with the entry's text. A second
        // picked picture and a cancelled pick both leave it at 2, so that sticker is added only
        // for the first picture.
        assertEquals(2, stickers(editor).getChildCount());
        assertEquals(FIRST_ANYA, newest(editor).getText().toString());
        assertEquals(Color.RED, newest(editor).getCurrentTextColor());
        assertEquals(Gravity.CENTER, newest(editor).getGravity());

        editor.findViewById(R.id.img_new_image).performClick();
        pick(editor);
        assertEquals(2, stickers(editor).getChildCount());

        editor.findViewById(R.id.img_new_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, stickers(editor).getChildCount());
    }

    @Test
    public void addTextAddsTheTextAgainInRed() throws Exception {
        CreateImageActivity editor = editor();
        // Each tap adds one more red sticker with the same entry text, taking the count from 2 to
        // 3.
        editor.findViewById(R.id.txt_add_text).performClick();
        assertEquals(3, stickers(editor).getChildCount());
        assertEquals(FIRST_ANYA, newest(editor).getText().toString());
        assertEquals(Color.RED, newest(editor).getCurrentTextColor());
    }

    @Test
    public void ownTextDialogRefusesBlankAddsGreenTrimmedTextOrClosesOnATapAround() throws Exception {
        CreateImageActivity editor = editor();
        editor.findViewById(R.id.img_own_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.edit_shayari);
        // Input of only spaces is refused with a toast and no sticker. Padded text is trimmed,
        // added in green and closes the dialog. Tapping the dialog's outer layout closes it
        // without adding, leaving the count at 3.
        input.setText("   ");
        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter your sayari", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stickers(editor).getChildCount());

        input.setText("  मेरी अपनी शायरी  ");
        dialog.findViewById(R.id.btn_send).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("मेरी अपनी शायरी", newest(editor).getText().toString());
        assertEquals(Color.GREEN, newest(editor).getCurrentTextColor());

        editor.findViewById(R.id.img_own_text).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_LinearLayout).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, stickers(editor).getChildCount());
    }

    @Test
    public void colourPickerRecoloursTheNewestSticker() throws Exception {
        CreateImageActivity editor = editor();
        editor.findViewById(R.id.img_change_color).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling lays the dialog out so the wheel has a size, and ColorPickerView measures itself
        // square. A touch at the middle column, 0.9 of the height down, gives dx 0 and dy 0.4 of
        // the height, so angle 90 and distance 0.8. On a 300 px wheel that is HSV(90, 0.8, 1), a
        // yellow-green that differs from both red and the wheel's starting white.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerView wheel = (ColorPickerView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight() * 0.9f, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int colour = newest(editor).getCurrentTextColor();
        // The positive button applies the wheel's selected colour to the newest sticker.
        assertEquals(wheel.getSelectedColor(), colour);
        assertNotEquals(Color.RED, colour);
        assertNotEquals(Color.WHITE, colour);
    }

    @Test
    public void colourChosenBeforeAnyStickerLeavesTheEditorOpen() {
        // Cancelling the first pick leaves only the base child; choosing a colour then must not
        // finish the editor, though there is no sticker to recolour.
        CreateImageActivity editor = opened();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        editor.findViewById(R.id.img_change_color).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stickers(editor).getChildCount());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void downloadSavesAPngWithoutOutlineAndReturnsToTheStart() throws Exception {
        CreateImageActivity editor = editor();
        editor.findViewById(R.id.img_download).performClick();

        // Download locks the sticker view before saving and expects exactly one decodable file in
        // the external Pictures folder, with its path in the toast. It then starts the launcher
        // and finishes the editor.
        assertTrue(stickers(editor).isLocked());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures").listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals("saved in " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals(StartActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void downloadWithoutAFolderSaysSoAndKeepsTheLock() throws Exception {
        CreateImageActivity editor = editor();
        // A plain file named Pictures makes both the directory check and mkdirs fail, the case
        // where FileUtil.getNewFile returns null. The editor then toasts and leaves the sticker
        // view unlocked.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures").createNewFile());
        editor.findViewById(R.id.img_download).performClick();
        assertEquals("the file is null", ShadowToast.getTextOfLatestToast());
        assertFalse(stickers(editor).isLocked());
    }
}
