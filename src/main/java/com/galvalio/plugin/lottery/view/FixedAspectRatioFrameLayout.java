/*
 * Reads a width-to-height scale from XML, defaulting to 1.3333 (4:3). In onMeasure it turns
 * whichever side the parent fixes into an exact size for the other side. setScale changes the
 * ratio for later measure passes but does not request a new layout itself.
 */
package com.galvalio.plugin.lottery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvalio.plugin.lottery.Attributes;

/**
 * A {@link FrameLayout} that measures itself to a fixed
 * width / height ratio.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {
    
    /**
     * Index of the aspect ratio attribute in the styleable array.
     */
    private static final int FIXED_ASPECT_RATIO = 0;
    
    private float scale; 

    /**
     * @param context The context of the application.
     * @param attrs The attributes of the XML tag used to define the 
     *            custom layout.
     */
    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyle(context, attrs);
    }
    
    private void readStyle(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Attributes.Styleable.FixedAspectRatioFrameLayout);
        // recycle returns the TypedArray to the framework's pool, so it must not be read after
        // this line.
        scale = a.getFloat(FIXED_ASPECT_RATIO, 1.3333f);
        a.recycle();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        boolean isFixedWidth = true;
        
        // When the height is exact, the width is derived from it unless the width is also exact
        // and non-zero; an exact width of 0 falls through with isFixedWidth still true.
        if (heightMode == MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
                isFixedWidth = false;
            }
            else if (widthMode != MeasureSpec.EXACTLY) {
                isFixedWidth = true;
            }
        }
        else {
            // With neither side exact, plain FrameLayout measuring applies and the ratio is
            // ignored.
            if (widthMode == MeasureSpec.EXACTLY) {
                isFixedWidth = false;
            }
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        
        // Casts truncate: at scale 1.3333 an exact height of 300 gives a width of 399, and an
        // exact width of 400 gives a height of 300.
        if (isFixedWidth) {
            widthMeasureSpec =
                    MeasureSpec.makeMeasureSpec((int) (heightSize * scale), MeasureSpec.EXACTLY);
        }
        else {
            heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec((int) (widthSize / scale), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
