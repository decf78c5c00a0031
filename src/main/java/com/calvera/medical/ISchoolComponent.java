/*
 * Gives access to the current account, its name and token expiry.
 */
package com.calvera.medical;

import com.calvera.medical.data.entity.Account;

public interface ISchoolComponent {

	Account getAccount();

	String getAccountName();

	void onTokenExpires();
}
