/*
 * Single-method callback that hands a user ID string to its implementer.
 */
package com.calvera.medical.fragments;

public interface OnLoginSuccessListener {
	void onLoginSuccess(String UserID);
}
