/*
 * Forwards account and exam-bank calls to one SchoolDB, created in the constructor and reused by
 * every call. It adds no logic of its own, so return values and failure handling are exactly those
 * of SchoolDB.
 */
package com.calvera.medical.datasource;

import android.content.ContentValues;
import android.content.Context;

import com.calvera.medical.data.entity.Account;
import com.calvera.medical.data.entity.Exam;

import java.util.List;

public class DataSource{
	private Context mAppContext;
	private SchoolDB mSchoolDb;
	
	public DataSource(Context app) {
		mAppContext = app;
		getDb();
	}

	/**
	 * Creates the helper lazily; since the constructor already calls this, mSchoolDb is set for
	 * the object's whole lifetime. The database file is not opened until SchoolDB asks for a
	 * readable or writable database.
	 */
	private SchoolDB getDb() {
		if (mSchoolDb == null) {
			mSchoolDb = new SchoolDB(mAppContext);
		}
		return mSchoolDb;
	}
	
	/**
	 * 添加用户
	 * @param cv
	 * @return
	 */
	public long addAccount(ContentValues cv) {
		return getDb().replaceAccount(cv);
	}
	
	public void updateAccount(String account,ContentValues values){
		getDb().updateAccount(account,values);
	}
	
	/**
	 * 获取默认的用户
	 * @return
	 */
	public Account getDefaultAccount() {
		return getDb().getDefaultAccount();
	}
	
	/**
	 * 获取所有用户
	 * @return
	 */
	public Account[] getAccounts() {
		return getDb().getAccounts();
	}
	
	/**
	 * 设置默认的用户
	 * @param name
	 * @return
	 */
	public int setDefaultAccount(String name, boolean remember) {
		return getDb().setDefaultAccount(name,remember);
	}
	
	/**
	 * 清除用户默认
	 * @return
	 */
	public int clearDefaultAccount() {
		return getDb().clearDefaultAccount();
	}
	
	/**
	 * 根据用户名删除用户
	 * @param name
	 * @return
	 */
	public int deleteAccount(String name) {
		return getDb().deleteAccount(name);
	}
	
	/**
	 * 保存试卷
	 * @param account
	 * @param exams
	 */
	public void insertExamBank(String account,List<Exam> exams,String name,long bankId){
		getDb().insertExamBank(account,exams,name,bankId);
	}
	
	/**
	 * 更新做题情况
	 * @param accountName
	 * @param examId
	 * @param cv
	 */
	public void updateAccountAnswer(String accountName,String examId,ContentValues cv){
		getDb().updateAccountAnswer(accountName,examId,cv);
	}
	
	/**
	 * 获取回顾的所有做题情况
	 * @param record_id
	 * @return
	 */
	public List<Exam> getExamBankAll(String account,long record_id){
		return getDb().getExamBankAll(account,record_id);
	}
	
}
