/*
 * Array adapter over font asset paths: the default simple list row shows each path as text, and
 * getView then sets that row's typeface from the same path, so every label previews its own font.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The font grid: each cell shows its font's asset name written in that font.
 */
public class FontAdapter extends ArrayAdapter<String> {
    public final String[] fontPaths;

    public FontAdapter(Context context, String[] fontPaths) {
        super(context, android.R.layout.simple_list_item_1, fontPaths);
        this.fontPaths = fontPaths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) super.getView(position, convertView, parent);
        // A new Typeface is built from assets on every bind, recycled rows included.
        cell.setTypeface(Typeface.createFromAsset(getContext().getAssets(), this.fontPaths[position]));
        return cell;
    }
}
