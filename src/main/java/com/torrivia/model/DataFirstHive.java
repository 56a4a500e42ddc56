package com.torrivia.model;

/**
 * The "Data" object of a FirstHive subscription reply. The app reads only the reply's status, so
 * no member of this object is mapped.
 */
public class DataFirstHive {
}
