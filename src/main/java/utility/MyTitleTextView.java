/*
 * Draws title text in layered passes: a shadow pass, then a stroke pass with a two-colour vertical
 * gradient, then a fill pass with a three-stop vertical gradient on top. Colours, stroke size and
 * shadow come from XML attributes read once in SetAttribute, and the setShadowLayer override keeps
 * the shadow fields in step with code-set shadows. All passes share the one Paint from getPaint(),
 * so the order of its setters inside onDraw decides what each pass looks like. With the
 * one-argument constructor no attributes are read, so every field keeps its Java default of 0.
 */
package utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welneto.twentynineplus.R;

public class MyTitleTextView extends TextView {

    private int mGradientStartColor;
    private int mGradientEndColor;
    private int mGradientMidColor;

    private int mStrokeColorStart;
    private int mStrokeColorEnd;
    private int mStrokeSize;

    private float mShadowRadius, mShadowDx, mShadowDy;
    private int mShadowColor;

    public MyTitleTextView(Context context) {
        super(context);
    }

    public MyTitleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SetAttribute(attrs);
    }

    public MyTitleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SetAttribute(attrs);
    }


    /**
     * Sets defaults first, then overrides each one only when the XML supplies it. The stroke
     * colours and stroke size have no defaults here and stay 0 unless given in XML.
     */
    void SetAttribute(AttributeSet attrs) {
        setLetterSpacing(0.020f);
        int defaultGradientStartColor = Color.parseColor("#43C2F5");
        int defaultGradientEndColor = Color.parseColor("#2878E3");
        mGradientStartColor = defaultGradientStartColor;
        mGradientEndColor = defaultGradientEndColor;
        mGradientMidColor = defaultGradientStartColor;
        mShadowColor = Color.parseColor("#2C0302");
        mShadowRadius = 1;
        mShadowDx = 0;
        mShadowDy = 4;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyCustomTextView);
            if (a.hasValue(R.styleable.MyCustomTextView_GradientStartColor)) {
                mGradientStartColor = a.getColor(R.styleable.MyCustomTextView_GradientStartColor, defaultGradientStartColor);
            }
            if (a.hasValue(R.styleable.MyCustomTextView_GradientEndColor)) {
                mGradientEndColor = a.getColor(R.styleable.MyCustomTextView_GradientEndColor, defaultGradientEndColor);
            }
            if (a.hasValue(R.styleable.MyCustomTextView_GradientMidColor)) {
                mGradientMidColor = a.getColor(R.styleable.MyCustomTextView_GradientMidColor, defaultGradientStartColor);
            }
            if (a.hasValue(R.styleable.MyCustomTextView_StrokeColorStart)) {
                mStrokeColorStart = a.getColor(R.styleable.MyCustomTextView_StrokeColorStart, defaultGradientStartColor);
            }
            if (a.hasValue(R.styleable.MyCustomTextView_StrokeColorEnd)) {
                mStrokeColorEnd = a.getColor(R.styleable.MyCustomTextView_StrokeColorEnd, defaultGradientStartColor);
            }
            if (a.hasValue(R.styleable.MyCustomTextView_StrokeSize)) {
                mStrokeSize = a.getInteger(R.styleable.MyCustomTextView_StrokeSize, 5);
            }

            // The four shadow fields are replaced together when any one shadow attribute is
            // present, so missing ones take these fallbacks. For example, setting only shadowColor
            // gives radius 1, dx 0 and dy 5, not the dy of 4 set above.
            if (a.hasValue(R.styleable.TextViewOutline_android_shadowRadius) ||
                    a.hasValue(R.styleable.TextViewOutline_android_shadowDx) ||
                    a.hasValue(R.styleable.TextViewOutline_android_shadowDy) ||
                    a.hasValue(R.styleable.TextViewOutline_android_shadowColor)) {
                mShadowRadius = a.getFloat(R.styleable.TextViewOutline_android_shadowRadius, 1.0f);
                mShadowDx = a.getFloat(R.styleable.TextViewOutline_android_shadowDx, 0);
                mShadowDy = a.getFloat(R.styleable.TextViewOutline_android_shadowDy, 5.0f);
                mShadowColor = a.getColor(R.styleable.TextViewOutline_android_shadowColor, Color.TRANSPARENT);
            }
            // Must come after the last read, because the TypedArray goes back to the system for
            // reuse.
            a.recycle();
        }
    }

    /**
     * Each super.onDraw call paints the whole text with the current Paint state, so the passes run
     * back to front: the shadow first, then the stroke, then the fill over it.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Text Shadow

        super.onDraw(canvas);
        getPaint().setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
        getPaint().setShader(null);
        super.onDraw(canvas);

        // Cleared so the stroke and fill passes do not cast a second shadow.
        getPaint().clearShadowLayer();

        // stroke attribute
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(mStrokeSize);
        // The gradient runs from y=0 to y=textSize, and CLAMP repeats the end colour below that.
        // With a 40 px text size, the stroke blends from the start colour to the end colour over
        // the top 40 px.
        getPaint().setShader(new LinearGradient(0, 0, 0, getTextSize(), mStrokeColorStart, mStrokeColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);

        // fill attribute
        getPaint().setStyle(Paint.Style.FILL);
        int[] colors = {mGradientStartColor, mGradientMidColor, mGradientEndColor};
        // Above the 0.2 stop the start colour is clamped. With a 40 px text size, y 0–8 is the
        // solid start colour, y 8–28 blends start to mid, and y 28–40 blends mid to end.
        float[] positions = {0.2f, 0.7f, 1.0f};
        getPaint().setShader(new LinearGradient(0, 0, 0, getTextSize(), colors, positions, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }

    /**
     * onDraw clears the paint's shadow on every frame, so the values are kept here for onDraw to
     * apply again on the next draw.
     */
    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        super.setShadowLayer(radius, dx, dy, color);
        mShadowRadius = radius;
        mShadowDx = dx;
        mShadowDy = dy;
        mShadowColor = color;
    }
}
