package com.calvera.medical.Free;

/**
 * Held by FreeListsActivity; no member of it is read or written there.
 */
public class CountBean {
}
