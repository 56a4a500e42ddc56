package com.torrivia.helper;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * A spinner adapter over a fixed array of texts, using the given row layout (whose root must be a
 * TextView) for the closed spinner and its drop-down alike.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int layoutResource, String[] items) {
        super(context, layoutResource, items);
        setDropDownViewResource(layoutResource);
    }
}
