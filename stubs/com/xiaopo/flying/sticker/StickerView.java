// Small working replacement for the StickerView library (com.xiaopo.flying.sticker): a FrameLayout
// that lays text stickers over its children; while unlocked the newest is outlined and a touch
// drags a sticker, and save() writes the view with its stickers as a PNG.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * addSticker centres each sticker in its fixed box and makes it the one outlined; a down touch
 * picks the topmost sticker whose hit rectangle, translation included, holds the point, and each
 * move shifts it by the change since the last event, which is stored on every event.
 */
public class StickerView extends FrameLayout {
    private final Paint outline = new Paint();
    private boolean locked;
    private TextSticker newest, dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3);
        outline.setColor(Color.DKGRAY);
    }

    public void addSticker(TextSticker sticker) {
        addView(sticker, new LayoutParams(sticker.boxWidth, sticker.boxHeight, Gravity.CENTER));
        newest = sticker;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!locked && newest != null) {
            Rect box = new Rect();
            newest.getHitRect(box);
            canvas.drawRect(box, outline);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            Rect box = new Rect();
            for (int i = getChildCount() - 1; i >= 0 && dragged == null; i--) {
                View child = getChildAt(i);
                child.getHitRect(box);
                if (child instanceof TextSticker && box.contains((int) event.getX(), (int) event.getY())) {
                    dragged = (TextSticker) child;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null) {
            dragged.setTranslationX(dragged.getTranslationX() + event.getX() - lastX);
            dragged.setTranslationY(dragged.getTranslationY() + event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragged != null;
    }

    /** Writes the view as it is drawn now, children and stickers, to the file as a PNG. */
    public void save(File file) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
