package com.torrivia.helper;

import android.app.DatePickerDialog;
import android.support.v7.widget.AppCompatEditText;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Listener for a DatePickerDialog that writes the chosen date into the given field as
 * "dd MMM yyyy" (for example "05 Jan 1980"), the form the backend receives it in.
 */
public class CustomDatePicker implements DatePickerDialog.OnDateSetListener {

    private AppCompatEditText editText;

    public CustomDatePicker(AppCompatEditText editText) {
        this.editText = editText;
    }

    /**
     * The month is zero-based, as DatePicker reports it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        editText.setText(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(calendar.getTime()));
    }
}
