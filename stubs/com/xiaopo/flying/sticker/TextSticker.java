// Small working replacement for the StickerView library (com.xiaopo.flying.sticker): a text
// sticker is a TextView in a fixed box, whose text size resizeText() fits to that box.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here, whereas the library's TextSticker is a Sticker drawn by StickerView rather than
 * a child View.
 */
public class TextSticker extends TextView {
    private static final float MAX_TEXT_SIZE_SP = 40, MIN_TEXT_SIZE_SP = 8;
    final int boxWidth, boxHeight;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public TextSticker(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boxWidth = metrics.widthPixels * 4 / 5;
        boxHeight = metrics.widthPixels / 2;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        setGravity(Gravity.CENTER_VERTICAL | (alignment == Layout.Alignment.ALIGN_CENTER ? Gravity.CENTER_HORIZONTAL
                : alignment == Layout.Alignment.ALIGN_OPPOSITE ? Gravity.END : Gravity.START));
    }

    /** Takes the largest text size, in steps of 1sp, at which the text fits the sticker's box. */
    public void resizeText() {
        float size = MAX_TEXT_SIZE_SP;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        while (size > MIN_TEXT_SIZE_SP && new StaticLayout(getText(), getPaint(), boxWidth, alignment, 1f, 0f, false)
                .getHeight() > boxHeight) {
            size--;
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
