/*
 * Draws an animated glowing border around the whole screen. The constructor reads colour, opacity,
 * speed, corner radius, thickness and lighting type from EdgePrefs and preferences. It sets the
 * supplied animator's duration and repeat count through updateAnimation or setTime, then starts
 * it. On each animator frame, lighting type 1 builds a diagonal LinearGradient that onDraw strokes
 * as rounded rectangles. Any other type recolours a GradientDrawable border used as the
 * background. Colour setters only redraw, while setSpeed and setTime also reconfigure the
 * animator.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import bratelio.phoneborderlight.R;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import unnamed.EdgePrefs;

public class EdgeLightingView extends View
        implements ValueAnimator.AnimatorUpdateListener {

    public AnimatorListenerAdapter animatorListener;
    public ValueAnimator animator;
    public Paint paint;
    public int[] gradientColors;
    public LinearGradient gradient;
    public float[] gradientPositions;
    public int alphaColor;
    public int lightingType;
    public int thickness;
    public boolean mixedColor;
    public int lightingColor;
    public int lightingColor2;
    public float radius;
    public float strokeWidth;
    public int[] defaultColors;
    public Context context;
    public EdgePrefs prefs;
    /**
     * Static and reallocated on every mixed-colour frame of the non-gradient type.
     */
    public static float[] hsvBuffer;
    public boolean isComing;
    @SuppressLint("WrongConstant")
    public EdgeLightingView(Context context, AnimatorListenerAdapter animatorListener, ValueAnimator animator, boolean time) {
        super(context, null);
        this.context = context;

        this.prefs = new EdgePrefs(context);
        this.defaultColors = new int[]{Color.YELLOW, Color.GREEN, Color.BLUE, Color.WHITE};
        // Four stops, one for each of the four colours in gradientColors; LinearGradient needs
        // both arrays to be the same length.
        this.gradientPositions = new float[]{0.0f, 0.4f, 0.8f, 1.0f};
        // Both music flags are false here, so the constructor always takes the edge-preference
        // branch below. Likewise contactMode is false, so the colour comes from
        // key_current_edge_color.
        this.playMusic = false;
        this.testMusic = false;
        this.isComing = false;
        this.contactMode = false;
        this.animator = animator;
        this.animatorListener = animatorListener;
        this.paint = new Paint();
        this.borderDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.background_border);
        Context context2 = getContext();
        int w, h;

        Display display = ((WindowManager) context2.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if(Build.VERSION.SDK_INT >= 17) {
            Point p = new Point();
            display.getRealSize(p);
            w = p.x;
            h = p.y;
        } else {
            Point point = new Point();
            display.getSize(point);
            w = point.x;
            h = point.y;
        }

        int orientation = getResources().getConfiguration().orientation;
        // Uses the full real screen size until a measure pass sets new values; onDraw sizes its
        // rectangles from these measured values.
        setMeasuredDimension(w, h);
        this.animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)this);
        this.animator.addListener(this.animatorListener);
        this.paint.setColor(Color.BLACK);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        setVisibility(View.VISIBLE);
        if (this.testMusic || this.playMusic) {
            this.lightingColor = this.context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_music_color", Color.BLUE);
            this.lightingColor2 = this.context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_music_color_2", Color.BLUE);
            alphaColor = this.prefs.sharedPrefs.getInt("key_current_music_opacity", 255);
            this.speed = this.prefs.sharedPrefs.getInt("key_current_music_speed", 300);
            this.mixedColor = this.prefs.sharedPrefs.getBoolean("key_edge_mix_color", true);
            this.radius = this.prefs.sharedPrefs.getInt("key_current_music_round_radius", 10);
            this.lightingType = this.prefs.sharedPrefs.getInt("key_current_music_type", 2);
            if (this.lightingType == 1) {
                this.strokeWidth = (float) this.prefs.sharedPrefs.getInt("key_current_music_thick", 20);
            } else {
                this.strokeWidth =  1.0f;
            }
        } else {
            this.lightingColor = this.contactMode ? this.prefs.sharedPrefs.getInt("key_current_edge_contact_color", Color.BLUE) : this.prefs.sharedPrefs.getInt("key_current_edge_color", Color.RED);
            this.lightingColor2 = this.prefs.sharedPrefs.getInt("key_current_edge_color_2", Color.BLUE);
            this.alphaColor = this.prefs.sharedPrefs.getInt("key_current_edge_alpha_color", 200);
            this.speed = this.context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_edge_speed", 500);
            // Total time budget in milliseconds; updateAnimation divides it by the cycle duration
            // to get the repeat count.
            this.time = 10000;
            this.mixedColor = this.prefs.sharedPrefs.getBoolean("key_edge_mix_color", false);
            this.radius = this.prefs.sharedPrefs.getInt("key_edge_radius_round", 10);
            this.lightingType = this.prefs.sharedPrefs.getInt("key_current_edge_lighting_type", 1);
            this.strokeWidth = this.lightingType == 1 ? (float) this.prefs.getThickness() : 1.0f;
        }
        // A stored radius of 10 becomes a corner radius of 60 pixels.
        this.radius *= 6.0f;
        // When time is true, setTime gives a 60,000,000 ms budget and so a very large repeat
        // count. Otherwise the 10,000 ms budget is used.
        if (time) {
            setTime(60000000);
        } else {
            updateAnimation();
        }
        this.animator.start();
    }

    public void setPlayMusic(boolean playMusic) {
        this.playMusic = playMusic;
    }
    public void setTestMusic(boolean testMusic) {
        this.testMusic = testMusic;
    }
    public boolean playMusic;
    public boolean testMusic;
    public boolean contactMode = true;

    public void setSpeed(int speed) {
        this.speed = speed;
        updateAnimation();
    }

    public void setTime(int time) {
        this.time = time;
        updateAnimation();
    }

    public final void updateAnimation() {
        Log.i("onDraw", "onDraw: qqbb" + time);
        // The cycle duration is |2000 − speed| for type 1 and |1000 − speed| otherwise. For
        // example, type 1 with speed 500 gives a 1500 ms cycle, and 10000 / 1500 = 6 repeats. A
        // result of 0 becomes 1. If speed, duration or stroke width is zero, the animator is left
        // unchanged, which also avoids dividing by zero.
        int newSpeed = Math.abs(this.lightingType == 1 ? 2000 - this.speed : 1000 - this.speed);
        Log.i("onDraw", "onDraw: absss" + newSpeed);
        if (this.speed != 0 && newSpeed != 0 && this.strokeWidth != 0.0f) {
            int showTime = this.time / newSpeed;
            if (showTime <= 0) {
                showTime = 1;
            }
            this.animator.setDuration(newSpeed);
            // INFINITE repeats forever while music plays or a call is incoming. Test mode uses 5
            // repeats.
            this.animator.setRepeatCount((this.playMusic || this.isComing) ? ValueAnimator.INFINITE : (this.testMusic ? 5 : showTime));
            Log.i("onDraw", "onDraw: bb" + (this.playMusic || this.isComing ? ValueAnimator.INFINITE : (this.testMusic ? 5 : showTime)));

            invalidate();
        }
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    public void onAnimationUpdate(ValueAnimator animation) {
        // Type 1 casts the animated value to Float, so the supplied animator must produce floats.
        // The value is cut to three decimals, so 0.12345 becomes 0.123.
        if (this.lightingType == 1) {
            float viewW = getWidth();
            float viewH = getHeight();

            float fraction = ((float) ((int) (((Float) animation.getAnimatedValue()).floatValue() * 1000.0f))) / 1000.0f;
            float startX = viewW * fraction;
            float startY = viewH * fraction;
            if (this.mixedColor) {
                try {
                    // setAlphaComponent throws for an alpha outside 0 to 255, and then the default
                    // colours are used. With mixed colour, the third stop is the second colour at
                    // alpha 160.
                    this.gradientColors = new int[]{ColorUtils.setAlphaComponent(this.lightingColor, this.alphaColor), ColorUtils.setAlphaComponent(this.lightingColor, alphaColor), ColorUtils.setAlphaComponent(this.lightingColor2, 160), ColorUtils.setAlphaComponent(this.lightingColor, alphaColor)};
                } catch (IllegalArgumentException e) {
                    this.gradientColors = this.defaultColors;
                }
            } else {
                Log.i("onDraw", "onDraw: onAnimationUpdate  " + alphaColor);
                try {
                    // Without mixed colour, the third stop is black at alpha 130, which gives a
                    // dark band in the moving gradient.
                    this.gradientColors = new int[]{ColorUtils.setAlphaComponent(this.lightingColor, this.alphaColor), ColorUtils.setAlphaComponent(this.lightingColor, this.alphaColor), ColorUtils.setAlphaComponent(Color.BLACK, 130), ColorUtils.setAlphaComponent(this.lightingColor, alphaColor)};
                } catch (IllegalArgumentException e) {
                    this.gradientColors = this.defaultColors;
                }
            }
            // The gradient spans the vector (width, height) and repeats. Sliding its start from 0
            // to 1 times that vector moves the bands diagonally by one full period, so an animated
            // value running from 0 to 1 loops smoothly.
            this.gradient = new LinearGradient(startX, startY, viewW + startX, viewH + startY, this.gradientColors, this.gradientPositions, Shader.TileMode.REPEAT);
        } else {
            if (!this.testMusic && !this.playMusic) {
                // Thickness is read from preferences on every frame, so changes to the stored
                // value show up without a setter.
                this.thickness = this.prefs.getThickness();
            } else {
                this.thickness = this.prefs.sharedPrefs.getInt("key_current_music_thick", 20);
            }
            int startingPoint = this.lightingColor;
            if (this.mixedColor) {
                // Hue sweeps from 0 to 300 degrees over each cycle at full saturation and
                // brightness; a fraction of 0.5 gives hue 150.
                hsvBuffer = new float[3];
                hsvBuffer[0] = animation.getAnimatedFraction() * 300.0f;
                hsvBuffer[1] = 1.0f;
                hsvBuffer[2] = 1.0f;
                startingPoint = Color.HSVToColor(hsvBuffer);
            } else {
                // Blends each channel linearly from the lighting colour, at fraction 0, to
                // black_75, at fraction 1. Color.rgb drops black_75's alpha, and alphaColor is
                // applied afterwards.
                int endingPoint = ContextCompat.getColor(this.context, R.color.black_75);
                float fraction = animation.getAnimatedFraction();

                int startR = Color.red(startingPoint);
                int endR = Color.red(endingPoint);
                int startG = Color.green(startingPoint);
                int endG = Color.green(endingPoint);
                int startB = Color.blue(startingPoint);
                int endB = Color.blue(endingPoint);
                startingPoint = Color.rgb((int) ((((float) startR) * (1.0f - fraction)) + (((float) endR) * fraction)), (int) ((((float) startG) * (1.0f - fraction)) + (((float) endG) * fraction)), (int) ((((float) startB) * (1.0f - fraction)) + (((float) endB) * fraction)));
            }
            GradientDrawable gradientDrawable = this.borderDrawable;
            int i = this.thickness;
            try {
                // If alphaColor is out of range, the colour keeps the alpha produced by rgb or
                // HSVToColor.
                startingPoint = ColorUtils.setAlphaComponent(startingPoint, this.alphaColor);
            } catch (IllegalArgumentException e) {
            }
            gradientDrawable.setStroke(i, startingPoint);
            this.borderDrawable.setShape(GradientDrawable.RECTANGLE);
            setBackground(this.borderDrawable);
        }
        invalidate();
    }

    public int time;
    public int speed;
    public final GradientDrawable borderDrawable;

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @SuppressLint({"WrongConstant"})
    public void onDetachedFromWindow() {
        // Cancels the animator and hides the view, so no update frames arrive after it leaves the
        // window.
        if (this.animator != null) {
            this.animator.cancel();
            setVisibility(View.GONE);
        }
        super.onDetachedFromWindow();
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("onDraw", "onDraw: edge");
        // Type 1 draws the outer rectangle with a stroke 1.5 times wider and the gradient shader,
        // then resets to the plain stroke with no shader for the rings. For other types the paint
        // keeps its default stroke width and black colour.
        if (this.lightingType == 1) {
            this.paint.setStrokeWidth(this.strokeWidth * 1.5f);
            this.paint.setShader(this.gradient);
        }
        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
        canvas.drawRoundRect(rectF, this.radius, this.radius, this.paint);
        if (this.lightingType == 1) {
            this.paint.setStrokeWidth(this.strokeWidth);
            this.paint.setShader(null);
        }
        // There are radius / 1.5 rings, each growing by half the stroke width beyond the view
        // bounds. With radius 60 and stroke 20, rings 1 to 39 extend 10, 20, … 390 pixels outward.
        float ringOffset = this.strokeWidth / 2.0f;
        int ringCount = (int) (this.radius / 1.5f);
        for (int i = 1; i < ringCount; i++) {
            rectF.set(-ringOffset * ((float) i), -ringOffset * ((float) i), ((float) getMeasuredWidth()) + (ringOffset * ((float) i)), ((float) getMeasuredHeight()) + (ringOffset * ((float) i)));
            canvas.drawRoundRect(rectF, this.radius, this.radius, this.paint);
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * alphaColor, mixedColor and lightingColor are read in onAnimationUpdate, so their changes
     * appear from the next animator frame.
     */
    public void setAlphaColor(int alphaColor) {
        this.alphaColor = alphaColor;
        invalidate();
    }

    public void setMixedColor(boolean checked) {
        this.mixedColor = checked;
        invalidate();
    }

    public void setLightingColor(int lightingColor) {
        this.lightingColor = lightingColor;
        invalidate();
    }

    /**
     * Read only when updateAnimation runs, so a change takes effect on the next setSpeed or
     * setTime call.
     */
    public void setIsComing(boolean checked) {
        this.isComing = checked;
    }

    public void setIsComingContact(boolean checked) {
        this.contactMode = checked;
    }
}
