// Small working replacement for the colour picker library (com.flask.colorpicker).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
