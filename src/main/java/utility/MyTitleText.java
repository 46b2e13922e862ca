/*
 * Draws text filled with a vertical two-color gradient over a separately drawn drop shadow. The
 * colors and shadow come from XML attributes in SetAttribute or from later setShadowLayer calls,
 * and they are kept in fields so each draw can reapply them. onDraw paints the text twice: first
 * with the shadow and no shader, then again with the shadow cleared and the gradient shader set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welneto.twentynineplus.R;

public class MyTitleText extends AppCompatTextView {
    private float mShadowRadius;
    private float mShadowDx;
    private float mShadowDy;
    private int mShadowColor;
    private int mStartTextColor;
    private int mEndTextColor;

    /**
     * Skips SetAttribute, so the color and shadow fields keep their zero defaults.
     */
    public MyTitleText(@NonNull Context context) {
        super(context);
    }

    public MyTitleText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SetAttribute(attrs);
    }


    public MyTitleText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SetAttribute(attrs);
    }

    private void setPaintToOutline() {
        // Calls the TextView version directly, so the stored fields are applied without being
        // rewritten.
        super.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
    }

    private void setPaintToRegular() {
        getPaint().setStyle(Paint.Style.FILL);
        // Sets a simple two-stop gradient from y 0 to the text size, and clears the shadow through
        // super so the stored shadow values survive.
        getPaint().setShader(
                new LinearGradient(0.0f, 0.0f, 0.0f, this.getTextSize(), mStartTextColor, mEndTextColor, Shader.TileMode.CLAMP));
        super.setShadowLayer(0, 0, 0, 0);
    }

    void SetAttribute(AttributeSet attrs) {
        setLetterSpacing(0.015f);

        int defTStartCol = Color.parseColor("#ffea00");
        int defTEndCol = Color.parseColor("#ff9600");
        // The shadow defaults to fully transparent with no offset or blur, so no shadow shows
        // unless attributes or setShadowLayer set one.
        mShadowColor = Color.parseColor("#00000000");
        mShadowRadius = 0.0F;
        mShadowDx = 0.0F;
        mShadowDy = 0.0F;

        mEndTextColor = defTEndCol;
        mStartTextColor = defTStartCol;

        if (attrs != null) {

            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyCustomTextView);
            if (a.hasValue(R.styleable.MyCustomTextView_GradientStartColor)) {
                mStartTextColor = a.getColor(R.styleable.MyCustomTextView_GradientStartColor, defTStartCol);
            }
            if (a.hasValue(R.styleable.MyCustomTextView_GradientEndColor)) {
                mEndTextColor = a.getColor(R.styleable.MyCustomTextView_GradientEndColor, defTEndCol);
            }
            // If any of the four shadow attributes is present, all four are read, and the missing
            // ones fall back to 0.
            if (a.hasValue(R.styleable.TextViewOutline_android_shadowRadius)
                    || a.hasValue(R.styleable.TextViewOutline_android_shadowDx)
                    || a.hasValue(R.styleable.TextViewOutline_android_shadowDy)
                    || a.hasValue(R.styleable.TextViewOutline_android_shadowColor)) {
                mShadowRadius = a.getFloat(R.styleable.TextViewOutline_android_shadowRadius, 0);
                mShadowDx = a.getFloat(R.styleable.TextViewOutline_android_shadowDx, 0);
                mShadowDy = a.getFloat(R.styleable.TextViewOutline_android_shadowDy, 0);
                mShadowColor = a.getColor(R.styleable.TextViewOutline_android_shadowColor, 0);
            }
            // Returns the TypedArray to the system pool, so it must not be used after this.
            a.recycle();
        }
    }

    /**
     * A new gradient is allocated on every draw, so it matches the current text size.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The first pass draws the shadow under plain text, with any gradient from the previous
        // draw removed.
        getPaint().setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
        getPaint().setShader(null);
        super.onDraw(canvas);
        getPaint().clearShadowLayer();
        getPaint().setStyle(Paint.Style.FILL);

        // Example with text size 100: the start color fills y 0 to 20, then blends to the end
        // color by y 100, and CLAMP keeps the end color below that.
        getPaint().setShader(
                new LinearGradient(0.0f, 0.0f, 0.0f, this.getTextSize(),
                        new int[]{mStartTextColor, mStartTextColor, mEndTextColor},
                        new float[]{0.2f, 0.2f, 1f}, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reapplies the stored shadow before measuring.
        setPaintToOutline();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        // The values are kept so that onDraw and onMeasure can reapply them after the paint's
        // shadow is cleared.
        super.setShadowLayer(radius, dx, dy, color);

        mShadowRadius = radius;
        mShadowDx = dx;
        mShadowDy = dy;
        mShadowColor = color;
    }
	
}
