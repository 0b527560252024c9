/*
 * An AppCompatTextView that loads its typeface from a fontName XML attribute naming a file in the
 * assets fonts folder and always shows it bold. Views created only from code get null attributes
 * and keep the theme's typeface.
 */
package com.evvotec.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipayworld.R;

public class MyTextViewBold extends AppCompatTextView {
    public MyTextViewBold(Context context) {
        super(context);
        applyFontAttributes(null);
    }
    
    public MyTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(attrs);
    }
    
    public MyTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(attrs);
    }
    
    private void applyFontAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // The attribute comes from the MyTextView styleable shared by all these widgets.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            String fontName = typedArray.getString(R.styleable.MyTextView_fontName);
            
            if (fontName != null) {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                // Asking for the bold style lets TextView fake bold on the paint when the font
                // file has no bold face.
                setTypeface(font, Typeface.BOLD);
            }
            
            // Recycling the TypedArray is required once its values are read.
            typedArray.recycle();
        }
    }
}
