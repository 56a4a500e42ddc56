package com.torrivia.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the dates the backend sends into the "dd MMM yyyy" form the screens show.
 */
public class DateFormatter {

    /**
     * Accepted input forms, tried in order. Each is matched from the start of the text, so a time
     * after the date ("2019-03-31T00:00:00", "31 Mar 2019 10:30 AM") is ignored.
     */
    private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd", "dd MMM yyyy"};
    private static final String OUTPUT_PATTERN = "dd MMM yyyy";

    /**
     * Returns the date as "dd MMM yyyy" (for example "31 Mar 2019"), or null when the text is null
     * or in none of the accepted forms.
     */
    public String setDateTimeValue(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        String text = dateTime.trim();
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat inputFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            inputFormat.setLenient(false);
            try {
                Date date = inputFormat.parse(text);
                return new SimpleDateFormat(OUTPUT_PATTERN, Locale.ENGLISH).format(date);
            } catch (ParseException e) {
                // Not this form; try the next one.
            }
        }
        return null;
    }
}
