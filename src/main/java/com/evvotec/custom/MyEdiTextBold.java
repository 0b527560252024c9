/*
 * An EditText that loads its typeface from a fontName XML attribute naming a file in the assets
 * fonts folder and then shows that font in bold. Views created only from code pass null attributes
 * and keep the default typeface.
 */
package com.evvotec.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ipayworld.R;

public class MyEdiTextBold extends EditText {
    public MyEdiTextBold(Context context) {
        super(context);
        applyFontAttributes(null);
    }
    
    public MyEdiTextBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(attrs);
    }
    
    public MyEdiTextBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(attrs);
    }
    
    private void applyFontAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            // The name comes from the shared MyTextView styleable, the same attribute the other
            // widgets read.
            String fontName = typedArray.getString(R.styleable.MyTextView_fontName);
            
            if (fontName != null) {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(font);
                // The two-argument call replaces the plain typeface just set with its bold style;
                // TextView fakes bold on the paint when the font file has no bold face.
                setTypeface(font, Typeface.BOLD);
            }
            
            // Recycling returns the TypedArray for reuse and runs on both the found and
            // missing-name paths.
            typedArray.recycle();
        }
    }
}
