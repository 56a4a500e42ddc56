package com.torrivia.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

/**
 * Attaches link spans to text, such as the phone numbers and e-mail addresses in the guides.
 */
public class ClickableSpanSetter {

    /**
     * Makes start..end of the text clickable. Callers pass the result of indexOf, so a range that
     * is not inside the text (the word was not found) leaves the text as it is.
     */
    public static void setSpan(SpannableString spannableString, ClickableSpan clickableSpan, int start, int end) {
        if (start < 0 || end > spannableString.length() || start >= end) {
            return;
        }
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
