package com.torrivia.helper;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.torrivia.R;

/**
 * Makes the adapters of the app's plain text spinners, with the shared spinner_item row for both
 * the closed spinner and its drop-down.
 */
public class CustomSpinner {

    private Context context;

    public CustomSpinner(Context context) {
        this.context = context;
    }

    /**
     * An adapter over the given items, in their order. Callers compare the selected item by its
     * text, so the items are shown unchanged.
     */
    public ArrayAdapter<String> setSpinnerArrayString(String[] items) {
        return new SpinnerAdapter(context, R.layout.spinner_item, items);
    }
}
