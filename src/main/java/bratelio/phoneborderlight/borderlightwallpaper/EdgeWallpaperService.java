/*
 * Draws a live wallpaper of a rounded screen outline stroked with a rotating six-colour sweep
 * gradient, optionally over a centred background image and with a name drawn in the middle. The
 * engine reads every setting from one private SharedPreferences file. onSurfaceChanged builds the
 * paints, gradient and outline path, then registers a listener that rebuilds the path, image or
 * text style when matching keys change. onVisibilityChanged starts or stops drawRunnable, which
 * renders a frame and reposts itself through the handler. Keyguard state, checked each frame,
 * drives getAnimationProgress, which blends the lock-screen and unlocked values for border width
 * and image tone.
 */
package bratelio.phoneborderlight.borderlightwallpaper;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import java.io.File;

import bratelio.phoneborderlight.R;

import unnamed.MathUtils;

public class EdgeWallpaperService extends WallpaperService {




    /**
     * One engine per wallpaper instance. Its fields are shared by the lifecycle callbacks, the
     * preference listener and drawRunnable. The paints, paths and preferences are first assigned
     * in onSurfaceChanged, and drawRunnable dereferences them.
     */
    public class BorderEngine extends WallpaperService.Engine {
        /**
         * Created in the constructor, so it posts to the looper of the thread that built the
         * engine.
         */
        public Handler handler;
        public boolean visible;

        public SharedPreferences preferences;
        public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
        public SurfaceHolder surfaceHolder;
        public int width, height;
        public Path maskPath;
        public Paint maskPaint;
        public Paint borderPaint;
        public Paint imagePaint;
        public Path borderPath;
        public Bitmap backgroundImage;
        public ColorMatrix saturationMatrix;
        public ColorMatrix scaleMatrix;
        /**
         * Both are System.nanoTime stamps, and getAnimationProgress compares them to pick the ramp
         * length. unlockTime is 0 until an unlock is seen after becoming visible.
         */
        public long visibleSince = 0;
        public long unlockTime = 0;
        /**
         * Set when the wallpaper becomes visible and cleared by an unlock transition. While it is
         * true and the device is unlocked, progress stays at 1.
         */
        public boolean visibilityStarted;
        public boolean locked;
        /**
         * True when the surface was laid out with swapped width and height.
         */
        public boolean landscape;
        public SweepGradient sweepGradient;
        /**
         * The six gradient colours are read only in onSurfaceChanged, because the listener does
         * not react to their keys, so new colours appear on the next surface change.
         */
        public int borderColor1;
        public int borderColor2;
        public int borderColor3;
        public int borderColor4;
        public int borderColor5;
        public int borderColor6;
        public Paint textPaint;



        /**
         * A size in dp. updateTextStyle turns 0.6 of it into pixels.
         */
        public int nameSize;
        public String displayName;
        public BorderEngine() {
            this.handler = new Handler();
        }

        /**
         * Traces the outline counter-clockwise on screen: top edge leftward, left edge down,
         * bottom edge rightward, right edge up. It is laid out in a box width+2 by height+2
         * shifted by shadowr, so the straight edges sit 1 px outside the surface. Example: width
         * 1080, topl 40 gives x 1082, a start at (1081, 39), and a top edge from (1041, -1) to
         * (39, -1).
         */
        public void updateBorderPath() {
            float shadowr = 1;
            float topl = preferences.getInt("bratelio.borderlight.borderlightwallpaper.radiustop", 0);
            float bottoml = preferences.getInt("bratelio.borderlight.borderlightwallpaper.radiusbottom", 0);
            float notchHeight = preferences.getInt("bratelio.borderlight.borderlightwallpaper.notchheight", 0);
            float notchWidthPrompt = preferences.getInt("bratelio.borderlight.borderlightwallpaper.notchwidth", 0);
            float notchWidth = notchWidthPrompt * 2;
            float notchToplRaw = preferences.getInt("bratelio.borderlight.borderlightwallpaper.notchradiustop", 0);
            float notchBottomlRaw = preferences.getInt("bratelio.borderlight.borderlightwallpaper.notchradiusbottom", 0);
            float x = width + 2;
            float y = height + 2;
            float x2 = x - (2 * topl);
            // y2 is the straight top run on each side of the notch. Example: width 1080, topl 40
            // and a notchwidth preference of 100 give x2 1002, notchWidth 200 and y2 401.
            float y2 = (x2 - notchWidth) / 2;
            // The preference moves the control point of the two lower notch corners. At 100 the
            // control point is (0, r) from the corner start, giving an ordinary quarter curve. At
            // 0 it is (-r, 0).
            float bottomFullness = (100 - preferences.getInt("bratelio.borderlight.borderlightwallpaper.notchfullnessbottom", 0)) / 100f;
            float notchToplBottom = notchBottomlRaw * bottomFullness;
            borderPath = new Path();
            borderPath.moveTo(x - shadowr, (-shadowr) + topl);
            borderPath.rQuadTo(0, -topl, -topl, -topl);
            // Landscape always uses a plain top edge, because the notch is drawn only in portrait
            // layout.
            if (landscape || !preferences.getBoolean("bratelio.borderlight.borderlightwallpaper.enablenotch", false)) {
                borderPath.rLineTo(-x2, 0);
            } else {
                // The notch segments add up to the same totals as the plain edge: horizontally
                // 2·(−y2 + rt) − 2rt − 2rb + (−w + 2rb) = −x2, and vertically +notchHeight down
                // then −notchHeight up. The path therefore still ends at the top-left corner.
                float topLeftOffset = -y2 + notchToplRaw;
                borderPath.rLineTo(topLeftOffset, 0);
                borderPath.rQuadTo(-notchToplRaw, 0, -notchToplRaw, notchToplRaw);
                borderPath.rLineTo(0, notchHeight - notchToplRaw - notchBottomlRaw);
                borderPath.rQuadTo(-notchToplBottom, notchBottomlRaw - notchToplBottom,-notchBottomlRaw, notchBottomlRaw);
                borderPath.rLineTo((-notchWidth) + notchBottomlRaw + notchBottomlRaw, 0);
                borderPath.rQuadTo(notchToplBottom + (-notchBottomlRaw), -notchToplBottom, -notchBottomlRaw, -notchBottomlRaw);
                borderPath.rLineTo(0, (-notchHeight) + notchToplRaw + notchBottomlRaw);
                borderPath.rQuadTo(0, -notchToplRaw, -notchToplRaw, -notchToplRaw);
                borderPath.rLineTo(topLeftOffset, 0);
            }
            borderPath.rQuadTo(-topl, 0, -topl, topl);
            float y3 = y - (topl + bottoml);
            borderPath.rLineTo(0, y3);
            borderPath.rQuadTo(0, bottoml, bottoml, bottoml);
            borderPath.rLineTo(x - (bottoml + bottoml), 0);
            borderPath.rQuadTo(bottoml, 0, bottoml, -bottoml);
            borderPath.rLineTo(0, -y3);
            borderPath.close();
            // The mask shares the outline. With the inverse fill rule, filling it paints only the
            // area outside the outline.
            maskPath = new Path(borderPath);
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        /**
         * Leaves backgroundImage null when bg.png is missing or BitmapFactory cannot decode it,
         * and drawRunnable then skips the image.
         */
        public void loadBackgroundImage() {
            Context context = EdgeWallpaperService.this.getApplicationContext();
            backgroundImage = new File(context.getFilesDir() + File.separator + "bg.png").exists() ? BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png") : null;
        }

        /**
         * Takes the lock state from KeyguardManager.inKeyguardRestrictedInputMode on every frame
         * and when the wallpaper becomes visible.
         */
        public final void updateKeyguardState() {
            boolean keyguardLocked = ((KeyguardManager) EdgeWallpaperService.this.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
            // unlockTime is stamped only on a locked-to-unlocked transition. Repeated calls while
            // unlocked leave it unchanged. The transition also clears visibilityStarted, so
            // getAnimationProgress runs the unlock animation instead of returning 1.
            if (keyguardLocked) {
                locked = true;
            } else if (locked) {
                locked = false;
                unlockTime = System.nanoTime();
                visibilityStarted = false;
            }
        }
        /**
         * Runs from the listener and again on every frame, so a changed name, size or font shows
         * on the next frame. Font numbers 1 to 12 each choose an asset, and any other value uses
         * the font of 12. Example size: nameSize 80 gives 48 dp, which at density 2.75 becomes 132
         * px.
         */
        public void updateTextStyle() {
            nameSize = preferences.getInt("bratelio.borderlight.borderlightwallpaper.namesize", 80);
            displayName = preferences.getString("bratelio.borderlight.borderlightwallpaper.name", "Edge");
            int fonttype = preferences.getInt("bratelio.borderlight.borderlightwallpaper.fonttype", 1);
            if (fonttype == 1) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "A HandMade Font.otf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 2) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "A Sweet Melody My Lady.ttf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 3) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "abaddon.TTF"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 4) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "adam_gorry_inline.otf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 5) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "adam_gorry_lights.otf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 6) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Adore You.ttf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 7) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Adventure Hollow.otf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 8) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "AfterWork.ttf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 9) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Akodia.ttf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 10) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "SAMARN_.TTF"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 11) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "OldLondon.ttf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else if (fonttype == 12) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Sketch 3D.otf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            } else {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Sketch 3D.otf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6d)));
            }
        }
        /**
         * Truncates toward zero. For example, 10 dp at density 1.5 is 15 px, and 7 dp at 1.5 is 10
         * px instead of 10.5.
         */
        public int dpToPx(float dp) {
            float density = getResources().getDisplayMetrics().density;
            return (int) (dp * density);
        }

        @Override
        public WallpaperColors onComputeColors() {
            // The reported colours come from the bundled banner drawable, not from the frames
            // actually drawn.
            return WallpaperColors.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.banner));
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Kept for drawRunnable, which locks and posts canvases on this holder's surface.
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops any queued frame. The null check covers an engine destroyed before
            // onSurfaceChanged ever assigned preferences.
            this.handler.removeCallbacks(this.drawRunnable);
            if (this.preferences != null) {
                this.preferences.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int surfaceWidth, int surfaceHeight) {
            super.onSurfaceChanged(holder, format, surfaceWidth, surfaceHeight);
            // In landscape, width and height are swapped so the path is always laid out in
            // portrait. drawRunnable rotates the canvas back.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.width = surfaceHeight;
                this.height = surfaceWidth;
                this.landscape = true;
            } else {
                this.width = surfaceWidth;
                this.height = surfaceHeight;
                this.landscape = false;
            }
            this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint = new Paint();
            this.maskPaint.setStyle(Paint.Style.FILL);
            this.maskPaint.setColor(Color.BLACK);
            this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setColor(Color.WHITE);
            this.imagePaint = new Paint();
            this.imagePaint.setColor(Color.WHITE);
            this.saturationMatrix = new ColorMatrix();
            this.scaleMatrix = new ColorMatrix();
            this.saturationMatrix.postConcat(this.scaleMatrix);
            this.imagePaint.setColorFilter(new ColorMatrixColorFilter(this.saturationMatrix));
            this.preferences = EdgeWallpaperService.this.getSharedPreferences("bratelio.phoneborderlight", MODE_PRIVATE);
            // The listener of an earlier surface is replaced, not kept beside the new one.
            this.preferences.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
            this.preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // Any geometry key rebuilds the path, and the next frame picks up the new
                    // borderPath and maskPath.
                    if (key.equals("bratelio.borderlight.borderlightwallpaper.enablenotch") || key.equals("bratelio.borderlight.borderlightwallpaper.radiustop") || key.equals("bratelio.borderlight.borderlightwallpaper.radiusbottom") || key.equals("bratelio.borderlight.borderlightwallpaper.notchwidth") || key.equals("bratelio.borderlight.borderlightwallpaper.notchheight") || key.equals("bratelio.borderlight.borderlightwallpaper.notchradiustop") || key.equals("bratelio.borderlight.borderlightwallpaper.notchradiusbottom") || key.equals("bratelio.borderlight.borderlightwallpaper.notchfullnessbottom")) {
                        synchronized (this) {
                            BorderEngine.this.updateBorderPath();
                        }
                    } else if (key.equals("bratelio.borderlight.borderlightwallpaper.hasnewimage") && BorderEngine.this.preferences.getBoolean("bratelio.borderlight.borderlightwallpaper.hasnewimage", false)) {
                        BorderEngine.this.preferences.edit().putBoolean("bratelio.borderlight.borderlightwallpaper.hasnewimage", false).apply();
                        BorderEngine.this.loadBackgroundImage();
                    }else if(key.equals("bratelio.borderlight.borderlightwallpaper.enablename")){
                        BorderEngine.this.updateTextStyle();
                    }
                }
            };

            borderColor1  = preferences.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor1", Color.BLUE);
            borderColor2  = preferences.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor2", Color.RED);
            borderColor3  = preferences.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor3", Color.GREEN);
            borderColor4  = preferences.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
            borderColor5  = preferences.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor5", Color.parseColor("#000080"));
            borderColor6  = preferences.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00"));
            // Passing null positions spreads the six colours evenly around a centre at the
            // portrait midpoint, which uses integer division. drawRunnable rotates it through its
            // local matrix.
            sweepGradient = new SweepGradient(width / 2, height / 2, new int[]{borderColor1, borderColor2, borderColor3, borderColor4, borderColor5, borderColor6},
                    null);

            borderPaint.setShader(sweepGradient);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setShader(sweepGradient);
            textPaint.setColor(Color.WHITE);
            // Registered only after the listener is fully built. The three calls that follow give
            // the first frame a path, an image and a text style.
            this.preferences.registerOnSharedPreferenceChangeListener(this.preferenceListener);
            updateBorderPath();
            loadBackgroundImage();
            updateTextStyle();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                this.visibleSince = System.nanoTime();
                updateKeyguardState();
                this.visibilityStarted = true;
                this.unlockTime = 0;
                this.handler.post(this.drawRunnable);
                return;
            }
            // drawRunnable also checks visible, so a frame already running still stops reposting.
            this.handler.removeCallbacks(this.drawRunnable);
        }

        /**
         * Delegates to MathUtils.lerp. Every caller passes the lock-screen value as start, the
         * unlocked value as stop, and getAnimationProgress as amount.
         */
        public final float lerp(float start, float stop, float amount) {
            return MathUtils.lerp(stop, start, amount, start);
        }

        /**
         * Returns 0 while locked, and 1 from becoming visible until the next unlock. Otherwise it
         * ramps from unlockTime in whole milliseconds: over 120 ms if the unlock came within 200
         * ms of becoming visible, else over 500 ms. Example: 250 ms after a late unlock, 250 / 500
         * gives 0.5.
         */
        public final float getAnimationProgress() {
            if (this.locked) {
                return 0;
            }
            if (this.visibilityStarted) {
                return 1;
            }
            if (this.unlockTime - this.visibleSince < 200000000) {
                return Math.min(1.0f, ((float) ((System.nanoTime() - this.unlockTime) / 1000000)) / 120.0f);
            }
            return Math.min(1.0f, ((float) ((System.nanoTime() - this.unlockTime) / 1000000)) / 500.0f);
        }

        // Draws one frame and reposts itself while the wallpaper is visible.
        public Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                if (BorderEngine.this.visible) {
                    BorderEngine.this.updateKeyguardState();
                    // Hardware canvas on the engine's own surface, posted back at the end of the
                    // frame.
                    Canvas canvas = BorderEngine.this.surfaceHolder.getSurface().lockHardwareCanvas();
                    if (BorderEngine.this.landscape) {
                        // Rotating by −90° then translating by width maps a portrait point (px,
                        // py) to (py, width − px). This fills the landscape surface, whose height
                        // equals the swapped width.
                        Matrix matrix = new Matrix();
                        matrix.preRotate(-90.0f);
                        matrix.postTranslate(0.0f, (float) BorderEngine.this.width);
                        canvas.setMatrix(matrix);
                    }
                    // elapsedMs counts ms from 300 ms after becoming visible. It is negative
                    // during the first 300 ms.
                    int elapsedMs = (int) ((System.nanoTime() - (BorderEngine.this.visibleSince + 300000000)) / 1000000);
                    float borderSize = BorderEngine.this.lerp((float) BorderEngine.this.preferences.getInt("bratelio.borderlight.borderlightwallpaper.bordersizelockscreen", 20), (float) BorderEngine.this.preferences.getInt("bratelio.borderlight.borderlightwallpaper.bordersize", 20), BorderEngine.this.getAnimationProgress());
                    // Clamping elapsedMs to 0..1000 grows the border from zero over one second, and
                    // the overshoot briefly pushes it past borderSize.
                    float strokeWidth = new OvershootInterpolator().getInterpolation(((float) Math.max(Math.min(elapsedMs, 1000), 0)) / 1000.0f) * borderSize;
                    // Clears the previous frame so the image, border and text are redrawn from
                    // nothing each time.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    if (BorderEngine.this.backgroundImage != null && BorderEngine.this.preferences.getBoolean("bratelio.borderlight.borderlightwallpaper.enableimage", false)) {
                        // Integer division centres the bitmap. A bitmap larger than the surface
                        // gets negative offsets and is cropped equally on both sides.
                        float imageLeft = (float) ((BorderEngine.this.width - BorderEngine.this.backgroundImage.getWidth()) / 2);
                        float imageTop = (float) ((BorderEngine.this.height - BorderEngine.this.backgroundImage.getHeight()) / 2);
                        // A desaturation of 50 gives saturation 0.5, and 0 keeps full colour.
                        float lockedSaturation = 1.0f - (((float) BorderEngine.this.preferences.getInt("bratelio.borderlight.borderlightwallpaper.imagedesaturationlocked", 50)) / 100.0f);
                        float unlockedSaturation = 1.0f - (((float) BorderEngine.this.preferences.getInt("bratelio.borderlight.borderlightwallpaper.imagedesaturationunlocked", 50)) / 100.0f);
                        float visibility = BorderEngine.this.lerp(((float) BorderEngine.this.preferences.getInt("bratelio.borderlight.borderlightwallpaper.imagevisibilitylocked", 50)) / 100.0f, ((float) BorderEngine.this.preferences.getInt("bratelio.borderlight.borderlightwallpaper.imagevisibilityunlocked", 50)) / 100.0f, BorderEngine.this.getAnimationProgress());
                        BorderEngine.this.saturationMatrix.setSaturation(BorderEngine.this.lerp(lockedSaturation, unlockedSaturation, BorderEngine.this.getAnimationProgress()));
                        // visibility scales the red, green and blue channels and leaves alpha at
                        // 1. For example, 50 halves the brightness.
                        BorderEngine.this.scaleMatrix.setScale(visibility, visibility, visibility, 1.0f);
                        BorderEngine.this.saturationMatrix.postConcat(new ColorMatrix(BorderEngine.this.scaleMatrix));
                        // A new filter is built from the matrix every frame, so the paint uses
                        // this frame's saturation and scale.
                        BorderEngine.this.imagePaint.setColorFilter(new ColorMatrixColorFilter(BorderEngine.this.saturationMatrix));
                        canvas.drawBitmap(BorderEngine.this.backgroundImage, imageLeft, imageTop, BorderEngine.this.imagePaint);
                    }
                    // A higher cyclespeed shrinks the divisor. Speed 10 gives 11^1.3 ≈ 22.6, about
                    // 44° of rotation per second. Speed 20 gives 1, which is 1000° per second.
                    double divisor = Math.pow((double) (21.0f - ((float) BorderEngine.this.preferences.getInt("bratelio.borderlight.borderlightwallpaper.cyclespeed", 10))), 1.3d);
                    float rotation = (float) (elapsedMs / divisor);
                    Matrix gradientMatrix = new Matrix();
                    // Rotates around the same portrait centre the gradient was built with. During
                    // the first 300 ms elapsedMs is negative, so the angle starts slightly behind
                    // 0.
                    gradientMatrix.preRotate(rotation, (float) (BorderEngine.this.width / 2), (float) (BorderEngine.this.height / 2));
                    BorderEngine.this.sweepGradient.setLocalMatrix(gradientMatrix);
                    BorderEngine.this.borderPaint.setStrokeWidth(strokeWidth);
                    // The centre is taken in portrait coordinates, which the canvas matrix rotates in
                    // landscape.
                    int centerX = BorderEngine.this.width / 2;
                    float centerY = (float) (BorderEngine.this.height / 2);
                    float descent = BorderEngine.this.textPaint.descent();
                    // ascent is negative, so subtracting the mean of descent and ascent puts the
                    // vertical middle of the first line on centerY.
                    int baseline = (int) (centerY - ((descent + BorderEngine.this.textPaint.ascent()) / 2.0f));
                    // Skips the path while the stroke width is effectively zero, as during the
                    // first 300 ms when elapsedMs is clamped to 0.
                    if (strokeWidth > 0.001f) {
                        canvas.drawPath(BorderEngine.this.borderPath, BorderEngine.this.borderPaint);
                    }
                    BorderEngine.this.updateTextStyle();
                    BorderEngine.this.textPaint.setStrokeWidth(strokeWidth);

                    if(BorderEngine.this.preferences.getBoolean("bratelio.borderlight.borderlightwallpaper.enablename",false)) {
                        for (String line : BorderEngine.this.displayName.split("\n")) {
                            canvas.drawText(line, (float) centerX, (float) baseline, BorderEngine.this.textPaint);
                            baseline = (int) (BorderEngine.this.textPaint.descent() + (baseline + -BorderEngine.this.textPaint.ascent()));
                        }
                    }
                    // Drawn last so the black fill covers the outer half of the border stroke and
                    // any image or text outside the outline.
                    canvas.drawPath(BorderEngine.this.maskPath, BorderEngine.this.maskPaint);
                    BorderEngine.this.surfaceHolder.getSurface().unlockCanvasAndPost(canvas);
                    // Queues the next frame at once, and the loop ends only when visible is false
                    // or the callbacks are removed.
                    BorderEngine.this.handler.post(BorderEngine.this.drawRunnable);
                }
            }
        };
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new BorderEngine();
    }
}
