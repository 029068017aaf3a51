/*
 * Measures its width by comparing two size strings and takes the height from the parent's spec.
 * The first instance constructed stores a third of the display width in a static field that every
 * instance shares. onMeasure uses that whole third when the first size is at least the second, and
 * half of it otherwise. setSizes should be called before measuring, and it records whether either
 * size is a percentage.
 */
package com.lanrevia.talkball.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class WidthImageView extends View {
    /**
     * Zero means the value has not been computed yet; once a constructor sets it, it is not
     * computed again.
     */
    private static int thirdScreenWidth = 0;

    private String firstSize;
    private String secondSize;
    private boolean percentMode;
    
    public WidthImageView(Context context) {
        super(context);
        if (thirdScreenWidth == 0) {
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            thirdScreenWidth = manager.getDefaultDisplay().getWidth() / 3;
        }
    }
    
    public WidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (thirdScreenWidth == 0) {
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            thirdScreenWidth = manager.getDefaultDisplay().getWidth() / 3;
        }
    }
    
    public WidthImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (thirdScreenWidth == 0) {
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            thirdScreenWidth = manager.getDefaultDisplay().getWidth() / 3;
        }
    }

    /**
     * Strips the percent sign and parses an integer, so 75% gives 75, while null, decimals or
     * other text give 0.
     */
    private static int parseSize(String size) {
        if (size != null && size.endsWith("%")) {
            size = size.replace("%", "");
        }
        
        int value = 0;
        
        try {
            value = Integer.valueOf(size);
        } catch (Exception e) {
            // unparsable sizes count as 0
        }
        
        return value;
    }
    
    public final void setSizes(String firstSize, String secondSize) {
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        
        // Both arguments must be non-null, because endsWith is called on each of them.
        if (firstSize.endsWith("%") || secondSize.endsWith("%")) {
            percentMode = true;
        } else {
            percentMode = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int firstValue = parseSize(firstSize);
        int secondValue = parseSize(secondSize);
        
        // For example, on a display 1080 pixels wide the third is 360: sizes 4 and 3 give width
        // 360, sizes 3 and 4 give 180, and equal or unset sizes give 360.
        if (firstValue >= secondValue) {
            setMeasuredDimension(thirdScreenWidth,
                    MeasureSpec.getSize(heightMeasureSpec));
        } else if (firstValue < secondValue) {
            setMeasuredDimension(thirdScreenWidth / 2,
                    MeasureSpec.getSize(heightMeasureSpec));
        }
        
    }

}
