// Small working replacement for the colour picker library (com.flask.colorpicker): builds an
// AlertDialog holding a ColorPickerView, and hands its selected colour to the positive button.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * build() sets the one ColorPickerView as the dialog's content; the positive button reads that
 * view's colour when clicked and passes it both as the selected colour and as a one-element array.
 */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView colorPickerView;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /** Both wheel types are drawn as the same plain wheel. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorPickerView.setOnColorSelectedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickListener.onClick(dialog, colorPickerView.getSelectedColor(), new Integer[]{colorPickerView.getSelectedColor()});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public AlertDialog build() {
        return builder.setView(colorPickerView).create();
    }
}
