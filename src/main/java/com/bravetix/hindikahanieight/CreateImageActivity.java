/*
 * Lets the user build an image from a picked background photo with movable text stickers on top,
 * then save it to a file. onCreate opens the gallery at once. The pick comes back through
 * onActivityResult to EasyImage, whose callback passes the files to onPhotosReturned; that method
 * sets the background and, on the first pick only, adds the passed-in description as a red
 * sticker. The sticker field points at the most recently added sticker, and the colour picker
 * recolours that one only. Saving writes the sticker view to a new file and restarts at
 * StartActivity with a cleared task.
 */
package com.bravetix.hindikahanieight;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class CreateImageActivity extends AppCompatActivity {
    private StickerView stickerView;
    EditText edit_own_shayri;
    /**
     * Stays true until the first picked photo has added the description sticker; later picks only
     * replace the background.
     */
    Boolean firstTime =true;
    /**
     * Text from the launching intent's txt_description extra; it is null if the extra is absent.
     */
    String str_description;
    /**
     * Last colour chosen in the picker, as an ARGB int.
     */
    private int SelectedColor;
    ImageView img_background,img_change_color,img_new_image,img_own_text,img_download,img_share;
    Button txt_add_text,txt_change_color,txt_own_text,txt_new_image,txt_save_image;
    /**
     * sticker is the most recently added text sticker, and it is the one the colour picker
     * changes.
     */
    private TextSticker sticker,stickerOwn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_image);
        str_description=getIntent().getStringExtra("txt_description");
        stickerView=(StickerView)findViewById(R.id.sticker_view);
        img_background=(ImageView)findViewById(R.id.img_background);
        edit_own_shayri=(EditText)findViewById(R.id.edit_own_shayri);
        txt_add_text=(Button) findViewById(R.id.txt_add_text);
        txt_change_color=(Button)findViewById(R.id.txt_change_color);
        txt_own_text=(Button)findViewById(R.id.txt_own_text);
        txt_new_image=(Button)findViewById(R.id.txt_new_image);
        txt_save_image=(Button)findViewById(R.id.txt_save_image);
        img_change_color=(ImageView)findViewById(R.id.img_change_color);
        img_new_image=(ImageView)findViewById(R.id.img_new_image);
        img_own_text=(ImageView)findViewById(R.id.img_own_text);
        img_download=(ImageView)findViewById(R.id.img_download);
        img_share=(ImageView)findViewById(R.id.img_share);
        // Opens the gallery picker straight away with type 0; the result arrives in
        // onActivityResult.
        EasyImage.openGallery(this,0);

        txt_add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds another copy of the description in red and makes it the current
                // sticker.
                sticker = new TextSticker(CreateImageActivity.this);
                sticker.setText(str_description);
                sticker.setTextColor(Color.RED);
                sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                sticker.resizeText();

                stickerView.addSticker(sticker);
            }
        });
        img_change_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder
                        .with(CreateImageActivity.this)
                        .setTitle("Choose color")
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                // Called as the wheel moves; it only records the colour, which is
                                // applied when ok is pressed. Cancel leaves the sticker unchanged,
                                // even though the recorded colour may already differ.
                                Log.d("onColorSelected: 0x", String.valueOf(selectedColor));
                                SelectedColor = selectedColor;
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                SelectedColor = selectedColor;
                                // sticker is null until a sticker has been added; then there is
                                // nothing to recolour.
                                if (sticker != null) {
                                    sticker.setTextColor(SelectedColor);
                                    // Redraws the view so the new text colour shows.
                                    stickerView.invalidate();
                                }
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();

            }
        });
        img_new_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EasyImage.openGallery(CreateImageActivity.this, 0);
            }
        });
        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips the lock state before saving. The failure branch flips it back, so a null
                // file leaves the view as it was.
                stickerView.setLocked(!stickerView.isLocked());

                File file = FileUtil.getNewFile(CreateImageActivity.this, "Pictures");
                // A null file skips saving and shows a toast instead.
                if (file != null) {

                    stickerView.save(file);
                    Toast.makeText(CreateImageActivity.this, "saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(CreateImageActivity.this,StartActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes this editor and every screen below
                    // it, so StartActivity becomes the only screen and back cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(CreateImageActivity.this, "the file is null", Toast.LENGTH_SHORT).show();
                    stickerView.setLocked(!stickerView.isLocked());
                }
            }
        });
        img_own_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Full-screen translucent dialog for typing custom text; tapping its outer layout
                // dismisses it without adding anything.
                final Dialog dialog = new Dialog(CreateImageActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.custom_dialog);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.dialog_LinearLayout);
                final EditText edit_shayari =(EditText)dialog.findViewById(R.id.edit_shayari);
                ImageButton btnSend = (ImageButton) dialog.findViewById(R.id.btn_send);
                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input made only of spaces counts as empty: the toast shows and the
                        // dialog stays open.
                        if (TextUtils.isEmpty(edit_shayari.getText().toString().trim())){
                            Toast.makeText(CreateImageActivity.this,"Please enter your sayari",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Custom text is added in green and becomes the current sticker, so
                            // the colour picker now acts on it.
                            sticker = new TextSticker(CreateImageActivity.this);
                            sticker.setText(edit_shayari.getText().toString().trim());
                            sticker.setTextColor(Color.GREEN);
                            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                            sticker.resizeText();
                            stickerView.addSticker(sticker);
                            edit_shayari.setText("");
                            dialog.dismiss();
                        }
                    }
                });
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });



    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to EasyImage, which reports it through one of the three callbacks
        // below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
                Toast.makeText(CreateImageActivity.this, "Could not open the image", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                onPhotosReturned(imageFiles);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // For a cancelled camera capture, the file EasyImage reports for that capture is
                // deleted. A cancelled gallery pick leaves the current background as it is.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(CreateImageActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });


    }

    /**
     * Uses only the first returned file, turning its path string into a Uri for the background
     * view. The description sticker is added after the background is set, and only on the first
     * pick, because firstTime is then cleared.
     */
    private void onPhotosReturned(List<File> returnedPhotos) {

        Log.d("PhotosReturned", String.valueOf(returnedPhotos.get(0)));

        img_background.setImageURI(Uri.parse(String.valueOf(returnedPhotos.get(0))));
        if(firstTime) {
            sticker = new TextSticker(this);
            sticker.setText(str_description);
            sticker.setTextColor(Color.RED);
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            sticker.resizeText();
            stickerView.addSticker(sticker);
            firstTime =false;
        }
    }

}
