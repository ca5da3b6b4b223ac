/*
 * Number-only EditText that masks its input and caps it at INPUT_COUNT characters; callers check
 * isInputComplete before reading getContent.
 */
package com.sellavo.libuikit.widget.verifyedittextlibrary;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Numeric code input of a fixed number of digits (4).
 */
public class VerifyEditText extends AppCompatEditText {
    public static final int INPUT_COUNT = 4;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces filters set earlier, such as a maxLength from XML, so the cap is
        // always INPUT_COUNT.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_COUNT)});
    }

    public boolean isInputComplete() {
        // True only at exactly 4 characters; empty or partial input gives false.
        return getContent().length() == INPUT_COUNT;
    }

    public String getContent() {
        return getText() == null ? "" : getText().toString();
    }

    public void clearContent() {
        setText("");
    }
}
