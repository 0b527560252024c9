/*
 * Sets up a text field for a one-time PIN the same way from every constructor: numeric input with
 * the password variation, so digits are masked, capped at PIN_LENGTH characters.
 */
package com.evvotec.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The entry field of a one-time PIN: digits only, six at most. */
public class PinEntryEditText extends AppCompatEditText {

    public static final int PIN_LENGTH = 6;

    public PinEntryEditText(Context context) {
        super(context);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces the whole filter array, so any filters set through XML attributes
        // are dropped and only the length cap of six remains.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
    }
}
