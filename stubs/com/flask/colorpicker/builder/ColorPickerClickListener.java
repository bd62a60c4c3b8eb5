// Stand-in for the colour picker library (com.flask.colorpicker), which no registry here serves: only the
// members that EdgeMainSettingsActivity calls, written from those calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Receives the picked colour when the dialog's positive button is tapped.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
