/*
 * Loads the bundled regular font from the app's assets through a held Context, and returns the
 * platform default typeface if loading throws.
 */
package com.evvotec.custom;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader
{
    private Context context;
    public FontLoader( Context context ){
        this.context = context;
    }

    public Typeface loadDefaultFont()
    {
        String fontFileName = "assets/fonts/"+ "Lato-Regular.ttf";
        // Asset paths for createFromAsset are relative to the assets root, so the prefix is
        // removed, leaving fonts/Lato-Regular.ttf.
        String relativeFilePathName = fontFileName.replace( "assets/", "" );


        Typeface typeface = Typeface.DEFAULT;


        try
        {
            typeface = Typeface.createFromAsset( context.getAssets(), relativeFilePathName );

        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        return typeface;
    }
}
