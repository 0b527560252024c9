/*
 * Forces a bottom navigation bar to lay out its items without shifting. It takes the menu view,
 * expected as the bar's first child, writes false into its private shifting flag by reflection,
 * then clears shifting on each item view. A missing flag or refused access is only logged, and in
 * both cases the item loop is skipped because it sits in the same try block.
 */
package com.evvotec.custom;

import android.util.Log;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavHelper
{
    // Turns off the shifting mode of the menu view through reflection
    public static void disableShiftMode( BottomNavigationView view )
    {
        ViewGroup menuView = ( BottomNavigationMenuView ) view.getChildAt( 0 );
        try
        {
            // getDeclaredField looks only at fields declared by the menu view's exact runtime
            // class, not inherited ones, so the flag must live on that class or
            // NoSuchFieldException is thrown.
            Field shiftingMode = menuView.getClass().getDeclaredField( "mShiftingMode" );
            shiftingMode.setAccessible( true );
            shiftingMode.setBoolean( menuView, false );
            // Access is switched back off after the write; the written value stays in place.
            shiftingMode.setAccessible( false );
            for ( int i = 0; i < menuView.getChildCount(); i++ )
            {
                // Every child is cast to an item view; any other child type would throw
                // ClassCastException, which neither catch branch handles.
                BottomNavigationItemView item = ( BottomNavigationItemView ) menuView.getChildAt( i );
                item.setShifting( false );
            }
        }
        catch ( NoSuchFieldException e )
        {
            Log.e( "ERROR NO SUCH FIELD", "Unable to get shift mode field" );
        }
        catch ( IllegalAccessException e )
        {
            Log.e( "ERROR ILLEGAL ALG", "Unable to change value of shift mode" );
        }
    }
}
