/*
 * Keeps the current login Account cached in memory, loads it from the DataSource's default
 * account, and tells registered listeners when a reload changes it. Every read or write of the
 * cached account and the listener list is synchronized on that list. The constructor reads
 * SchoolApp.getInstance() and its data source, so both must be set before an AccountManager is
 * built.
 */
package com.calvera.medical;

import com.calvera.medical.data.entity.Account;
import com.calvera.medical.datasource.DataSource;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AccountManager {

	private SchoolApp mSchoolApp;
	private DataSource mDataSource;

	private Account mCurAccount;
	private List<OnAccountChangedListener> mAccountChangedListeners;

	public AccountManager() {
		mSchoolApp = SchoolApp.getInstance();
		mDataSource = mSchoolApp.getDataSource();

		mAccountChangedListeners = new LinkedList<OnAccountChangedListener>();
	}

	/**
	 * Reloads under the same lock as getAccount, so a background sync cannot interleave with a
	 * read.
	 */
	private void init() {
		synchronized (mAccountChangedListeners) {
			mCurAccount = mDataSource.getDefaultAccount();
		}
	}

	/**
	 * Loads lazily; if the data source has no default account this returns null and retries the
	 * load on every later call.
	 */
	public Account getAccount() {
		synchronized (mAccountChangedListeners) {
			if (mCurAccount == null) {
				mCurAccount = mDataSource.getDefaultAccount();
			}
			return mCurAccount;
		}
	}

	public Account getAccountFromdb() {
		return mDataSource.getDefaultAccount();
	}

	/**
	 * Clears the stored default flag for the cached account's name and drops the cache; does
	 * nothing when nothing is cached.
	 */
	public void logout() {
		synchronized (mAccountChangedListeners) {
			if (mCurAccount != null) {
				mDataSource.setDefaultAccount(mCurAccount.getAccountName(), false);
				mCurAccount = null;
			}
		}
	}

	/**
	 * Accounts are compared by name, with null counted as "", so null to null sends nothing, while
	 * "a" to null notifies with a null newAccount. Listeners run inside the lock, so one must not
	 * register or unregister during its callback, or the LinkedList iterator fails.
	 */
	public void notifyAccountChanged() {
		synchronized (mAccountChangedListeners) {
			Account oldAccount = mCurAccount;

			init();

			String oldAccountName = "";
			String curAccountName = "";
			if (oldAccount != null) {
				oldAccountName = oldAccount.getAccountName();
			}

			if (mCurAccount != null) {
				curAccountName = mCurAccount.getAccountName();
			}

			if (!curAccountName.equals(oldAccountName)) {
				Iterator<OnAccountChangedListener> it = mAccountChangedListeners.iterator();
				while (it.hasNext()) {
					it.next().onAccountChanged(oldAccount, mCurAccount);
				}
			}
		}
	}

	public void registerAccountChangedListener(
			OnAccountChangedListener listener) {
		synchronized (mAccountChangedListeners) {
			mAccountChangedListeners.add(listener);
		}
	}

	public void unregisterAccountChangedListener(
			OnAccountChangedListener listener) {
		synchronized (mAccountChangedListeners) {
			mAccountChangedListeners.remove(listener);
		}
	}

	/**
	 * With true, init runs on a new thread and this returns before the account is loaded.
	 */
	public void sync(boolean inThread) {
		if (inThread) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					init();
				}
			}).start();
		} else {
			init();
		}
	}

	public interface OnAccountChangedListener {

		void onAccountChanged(Account oldAccount, Account newAccount);
	}

	public interface OnAccountLogoutListener {

		void onAccountLogout();
	}
}
