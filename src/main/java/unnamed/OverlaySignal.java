package unnamed;

import android.content.Context;

import io.reactivex.subjects.PublishSubject;

/**
 * One instance for the app. Its subject carries true once drawing over other apps is allowed.
 */
public class OverlaySignal {
    public static OverlaySignal instance;
    public PublishSubject<Boolean> subject;

    public static synchronized OverlaySignal getInstance(Context context) {
        if (instance == null) {
            instance = new OverlaySignal();
        }
        return instance;
    }
}
