package com.calvera.medical.utils;

/**
 * A small key/value cache; the old LoginActivity only declares a field of this type.
 */
public class ACache {
}
