/*
 * A single no-argument callback whose implementer decides which values it sets.
 */
package com.torrivia.Interface;

public interface OnComplaintRaisedListener {
    void setValues();
}
