/*
 * Shared zero-length String and Object arrays for returning empty results.
 */
package com.calvera.medical.utils;

public interface EmptyInstance {

    static final String[] EMPTY_STRINGS = new String[0];
    static final Object[] EMPTY_ARRAY = new Object[0];
}
