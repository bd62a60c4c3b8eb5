// Stand-in for the colour picker library (com.flask.colorpicker), which no registry here serves: only the
// members that EdgeMainSettingsActivity calls, written from those calls.
package unnamed;

/**
 * Told of every colour the user touches on the wheel, before ok or cancel.
 */
public interface ColorSelectedListener {
    void onColorSelected(int color);
}
