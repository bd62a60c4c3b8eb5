/*
 * A RelativeLayout with no behaviour of its own. Each constructor passes its arguments straight to
 * the matching superclass constructor, so the view can be built in code or inflated from XML.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LockScreenView extends RelativeLayout {

    public LockScreenView(final Context context) {
        super(context);
    }


    public LockScreenView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
