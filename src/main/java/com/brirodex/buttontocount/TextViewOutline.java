package com.brirodex.buttontocount;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that draws its text with an outline (outlineColor, outlineSize) under the fill, and
 * takes the android shadow attributes for its shadow.
 */
public class TextViewOutline extends AppCompatTextView {
    private int outlineColor;
    private float outlineSize;
    private boolean drawingOutline;

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewOutline);
        outlineColor = a.getColor(R.styleable.TextViewOutline_outlineColor, getCurrentTextColor());
        outlineSize = a.getDimension(R.styleable.TextViewOutline_outlineSize, 0);
        setShadowLayer(a.getFloat(R.styleable.TextViewOutline_android_shadowRadius, 0),
                a.getFloat(R.styleable.TextViewOutline_android_shadowDx, 0),
                a.getFloat(R.styleable.TextViewOutline_android_shadowDy, 0),
                a.getColor(R.styleable.TextViewOutline_android_shadowColor, 0));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineSize > 0) {
            // The outline is the text stroked in the outline colour; the fill is drawn over it.
            int textColor = getCurrentTextColor();
            drawingOutline = true;
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(outlineSize);
            setTextColor(outlineColor);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            drawingOutline = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // Changing colours while drawing the outline must not ask for another frame.
        if (!drawingOutline) {
            super.invalidate();
        }
    }
}
