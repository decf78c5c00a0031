/*
 * Holds one stored account row: name, password, user type, remember flag, token and phone number.
 * fromCursor builds an instance by reading each field from a database Cursor by column name
 * through CursorHelper. The getters and setters then expose the same six fields.
 */
package com.calvera.medical.data.entity;

import android.database.Cursor;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.utils.CursorHelper;

public class Account extends BaseData{
	private static final long serialVersionUID = 1442766622367730593L;
	private String accountName;
	private String accountPassword;
	private int userType;
	private int remember;
	private String token;
	private String tel;

	/**
	 * Builds a new Account from the cursor's current row, so the caller positions the cursor
	 * before calling and keeps the cursor open or closes it afterwards, since this method does
	 * neither. Each field comes from a snake_case column, such as account_name into accountName.
	 */
	public static Account fromCursor(Cursor cursor) {
		CursorHelper helper = new CursorHelper(cursor);
		Account account = new Account();
		account.accountName = helper.getString("account_name");
		account.accountPassword = helper.getString("account_password");
		account.userType = helper.getInt("user_type");
		account.remember = helper.getInt("remember");
		account.token = helper.getString("token");
		account.tel = helper.getString("tel");
		return account;
	}

	@Override
	public String toString() {
		// Joins every field as label-value pairs in one line.
		StringBuilder sb = new StringBuilder();
		sb.append("accountName:").append(accountName).append(" ");
		sb.append("accountPassword:").append(accountPassword).append(" ");
		sb.append("type:").append(userType).append(" ");
		sb.append("remember").append(remember).append(".");
		sb.append("imAccessToken").append(token).append(".");
		sb.append("tel").append(tel).append(".");
		return sb.toString();
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountPassword() {
		return accountPassword;
	}

	public void setAccountPassword(String accountPassword) {
		this.accountPassword = accountPassword;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getRemember() {
		return remember;
	}

	public void setRemember(int remember) {
		this.remember = remember;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
