/*
 * A text span that measures and draws its range with one fixed typeface at one fixed size given in
 * dp. Both paint callbacks go through a single shared helper, so measured width and drawn text
 * agree. Styles the covered text already had but the new typeface lacks are faked on the paint
 * instead of being dropped.
 */
package com.evvotec.custom;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;

public class CustomTypefaceSpan extends TypefaceSpan
{

    private final Typeface typeface;
    private final int textSize;

    /**
     * family only reaches the superclass; the overrides below never call super, so it does not
     * change the paint.
     */
    public CustomTypefaceSpan( String family, Typeface typeface, int size )
    {
        super( family );
        this.typeface = typeface;
        this.textSize = size;
    }

    private static void applyTypeface( Paint paint, Typeface newType, int size )
    {
        try
        {
            Typeface oldType = paint.getTypeface();
            int oldStyle = ( oldType == null ) ? 0 : oldType.getStyle();

            // Styles the new typeface lacks are simulated on the paint
            int fakeStyle = oldStyle & ~newType.getStyle();
            if ( ( fakeStyle & Typeface.BOLD ) != 0 )
                paint.setFakeBoldText( true );

            // For example an old style of BOLD_ITALIC (3) and a new style of BOLD (1) give 3 & ~1
            // = 2, only ITALIC, so the skew is applied and fake bold is not.
            if ( ( fakeStyle & Typeface.ITALIC ) != 0 )
                paint.setTextSkewX( -0.25f );

            // size is taken as dp and converted with the system display metrics, so 14 at density
            // 2.0 becomes 28 px; it overwrites any size already on the paint.
            paint.setTextSize( dpToPx( size ) );
            paint.setTypeface( newType );
        }
        catch ( Exception e )
        {
            // Any exception, such as a null typeface failing at getStyle, is only printed, and the
            // paint keeps whatever changes were made before it.
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState( TextPaint paint )
    {
        applyTypeface( paint, typeface, textSize );
    }

    /**
     * Applying the same settings while measuring keeps line width and height in step with what
     * updateDrawState draws.
     */
    @Override
    public void updateMeasureState( TextPaint paint )
    {
        applyTypeface( paint, typeface, textSize );
    }

    public static float dpToPx( float dp )
    {
        return TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics() );
    }
}
