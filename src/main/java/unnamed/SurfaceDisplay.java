/*
 * Delegating SurfaceHolder. Tests subclass it and override getSurface, so an engine draws to a
 * surface of their choosing while callbacks, sizing and canvas calls still reach the engine's real
 * holder.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A wallpaper engine's surface holder for MediaPlayer.setDisplay. It hands every call on to the
 * engine's holder but setKeepScreenOn, which a wallpaper's holder refuses with an exception.
 */
public class SurfaceDisplay implements SurfaceHolder {
    public final SurfaceHolder holder;

    public SurfaceDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    /**
     * Empty body: the call is swallowed rather than forwarded, so the exception the engine's
     * holder would raise never happens.
     */
    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public void addCallback(Callback callback) {
        // Callbacks register on the engine's holder, so surface create and destroy events come
        // from it, not from this wrapper.
        this.holder.addCallback(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        this.holder.removeCallback(callback);
    }

    @Override
    public boolean isCreating() {
        return this.holder.isCreating();
    }

    @Override
    public void setType(int type) {
        this.holder.setType(type);
    }

    @Override
    public void setFixedSize(int width, int height) {
        this.holder.setFixedSize(width, height);
    }

    @Override
    public void setSizeFromLayout() {
        this.holder.setSizeFromLayout();
    }

    @Override
    public void setFormat(int format) {
        this.holder.setFormat(format);
    }

    @Override
    public Canvas lockCanvas() {
        return this.holder.lockCanvas();
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return this.holder.lockCanvas(dirty);
    }

    @Override
    public Canvas lockHardwareCanvas() {
        return this.holder.lockHardwareCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        this.holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public Rect getSurfaceFrame() {
        return this.holder.getSurfaceFrame();
    }

    @Override
    public Surface getSurface() {
        // A subclass can override this to hand out a different Surface; the canvas methods above
        // would still lock the engine's own surface.
        return this.holder.getSurface();
    }
}
