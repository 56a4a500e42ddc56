/*
 * A callback with one no-argument method; the implementer decides what it resets.
 */
package com.torrivia.Interface;

public interface OnClaimIntimatedListener {
    void setEmptyValues();
}
