/*
 * Owns the SQLite database described by DataSchema and carries out the account and exam-bank reads
 * and writes that DataSource forwards. Some writes go through the update, insert and delete
 * helpers, which wrap one statement in a transaction and turn any exception into a zero result.
 * Others call the writable database directly, with no transaction. Default-account state lives in
 * the IS_DEFAULT column and is maintained jointly by setDefaultAccount, clearDefaultAccount and
 * the insert trigger. Exam questions are stored per record in one batch by insertExamBank, read
 * back by getExamBankAll and answered row by row through updateAccountAnswer.
 */
package com.calvera.medical.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.calvera.medical.data.entity.Account;
import com.calvera.medical.data.entity.Exam;
import com.calvera.medical.utils.CursorHelper;

import java.util.ArrayList;
import java.util.List;

public class SchoolDB extends SQLiteOpenHelper implements DataSchema{

    public SchoolDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// The trigger refers to the account table, so it must be created after that table exists.
    	db.execSQL(AccountTable.CREATE_ACCOUNT_TABLE_SQL);
    	db.execSQL(AccountTable.CREATE_TRIGGER_ACCOUNT_INSERT);
    	
    	db.execSQL(ExamBankTable.CREATE_EXAMBANK_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Drops rather than migrates, so an upgrade deletes all accounts and stored questions.
    	// SQLite drops the account trigger along with its table, and onCreate then recreates it.
    	deleteAllTable(db);
        onCreate(db);
    }

	private void deleteAllTable(SQLiteDatabase db) {
		 db.execSQL("DROP TABLE IF EXISTS "+AccountTable.TABLE_NAME);
		 
		 db.execSQL("DROP TABLE IF EXISTS "+ExamBankTable.TABLE_NAME);
	}
	
	public void beginTransaction() {
		getWritableDatabase().beginTransaction();
	}

	public void endTransaction() {
		getWritableDatabase().endTransaction();
	}

	public void setTransactionSuccessful() {
		getWritableDatabase().setTransactionSuccessful();
	}

	/**
	 * Returns the number of rows changed, or 0 if an exception was thrown. endTransaction in
	 * finally commits only if setTransactionSuccessful was reached; otherwise it rolls back.
	 */
	protected int update(String table, ContentValues values, String where,
			String[] whereArgs) {
		int num = 0;
		try {
			beginTransaction();
			num = getWritableDatabase().update(table, values, where, whereArgs);
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}
		return num;
	}
	
	protected long insert(String table, ContentValues values) {
		// Stays 0 if an exception is thrown, while SQLiteDatabase.insert itself returns -1 on a
		// failed insert, so callers can see either value for a failure.
		long id = 0L;
		try {
			beginTransaction();
			id = getWritableDatabase().insert(table, null, values);
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}
		return id;
	}
	
	protected Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		// The cursor is returned open, and the caller must close it.
		Cursor cursor = getReadableDatabase().query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);
		return cursor;
	}
	
	protected int delete(String table, String where, String[] whereArgs) {
		int num = 0;
		try {
			beginTransaction();
			num = getWritableDatabase().delete(table, where, whereArgs);
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}
		return num;
	}
	
	public long replaceAccount(ContentValues cv) {
		 return DBUtils.replaceValues(getWritableDatabase(), AccountTable.TABLE_NAME, cv);
	}

	public int setDefaultAccount(String name, boolean isRemember) {
		// Only the named row changes and other rows keep their flags. getDefaultAccount treats
		// more than one flagged row as no default at all.
		int isDefault = isRemember ? AccountTable.FLAG_IS_DEFAULT_ACCOUNT
				: AccountTable.FLAG_NOT_DEFAULT_ACCOUNT;
		ContentValues values = new ContentValues();
		values.put(AccountTable.IS_DEFAULT, isDefault);
		return update(AccountTable.TABLE_NAME, values, AccountTable.ACCOUNT_NAME
				+ "=?", new String[] { name });
	}

	public int clearDefaultAccount() {
		ContentValues values = new ContentValues();
		values.put(AccountTable.IS_DEFAULT,
				AccountTable.FLAG_NOT_DEFAULT_ACCOUNT);
		return update(AccountTable.TABLE_NAME, values, null, null);
	}

	public void updateAccount(String accountName, ContentValues cv) {
		// Unlike update(), this has no transaction or exception handling, and the row count is
		// discarded.
		getWritableDatabase().update(AccountTable.TABLE_NAME, cv,
				AccountTable.ACCOUNT_NAME + "=?", new String[] { accountName });
	}

	public void updateToken(String accountName, String token) {
		ContentValues cv = new ContentValues();
		cv.put(AccountTable.TOKEN, token);
		getWritableDatabase().update(AccountTable.TABLE_NAME, cv,
				AccountTable.ACCOUNT_NAME + "=?", new String[] { accountName });
	}

	public int deleteAccount(String name) {
		return delete(AccountTable.TABLE_NAME, AccountTable.ACCOUNT_NAME
				+ "=?", new String[] { name });
	}

	public Account[] getAccounts() {
		Cursor cursor = getReadableDatabase().query(AccountTable.TABLE_NAME,
				new String[] { AccountTable.ACCOUNT_NAME , AccountTable.ACCOUNT_PASSWORD, AccountTable.REMEMBER },
				null, null, null, null, null);
		int count = cursor.getCount();
		// On an empty table, count is 0, the loop never runs and an empty array is returned.
		// Column indices 0 to 2 follow the projection order above.
		cursor.moveToFirst();
		Account[] results = new Account[count];
		for (int i = 0; i < count; i++) {
			results[i] = new Account();
			results[i].setAccountName(cursor.getString(0));
			results[i].setAccountPassword(cursor.getString(1));
			results[i].setRemember(cursor.getInt(2));
			cursor.moveToNext();
		}
		cursor.close();
		return results;
	}

	public Account getDefaultAccount() {
		Account account = null;
		Cursor cursor = getReadableDatabase().query(AccountTable.TABLE_NAME,
				null, AccountTable.IS_DEFAULT + " = ?",
				new String[] { String.valueOf(AccountTable.FLAG_IS_DEFAULT_ACCOUNT) },
				null, null, null);

		int count = cursor.getCount();
		cursor.moveToFirst();

		// Only exactly one flagged row counts; with none or several, the method returns null.
		if (count == 1) {
			account = Account.fromCursor(cursor);
			cursor.close();
		} else {
			cursor.close();
		}
		return account;
	}
	
	public boolean insertExamBank(String account,List<Exam> exams,String name,long bankId){
		 // Twenty-four columns and twenty-four placeholders; the bind calls below must follow this
		 // column order exactly.
		 String sql = "insert into "+ExamBankTable.TABLE_NAME
				 +"("+ExamBankTable.ACCOUNT_NAME+","+ExamBankTable.EXAM_ID
		 +","+ExamBankTable.RECORD_ID+","+ExamBankTable.QUESTION_BELONG
		 +","+ExamBankTable.QUESTION_TYPE+","+ExamBankTable.QUESTION_NAME
		 +","+ExamBankTable.QUESTION_COVER+","+ExamBankTable.OPTION1_CONTENT
		 +","+ExamBankTable.OPTION2_CONTENT+","+ExamBankTable.OPTION3_CONTENT
		 +","+ExamBankTable.OPTION4_CONTENT+","+ExamBankTable.OPTION1_CONTENT_PIC
		 +","+ExamBankTable.OPTION2_CONTENT_PIC+","+ExamBankTable.OPTION3_CONTENT_PIC
		 +","+ExamBankTable.OPTION4_CONTENT_PIC+","+ExamBankTable.CORRECT_ANSWER
		 +","+ExamBankTable.QUESTION_ANALYSIS+","+ExamBankTable.ACCOUT_ANSWER
		 +","+ExamBankTable.ACCOUT_ISCORRECT+","+ExamBankTable.INDEX
         +","+ExamBankTable.BANK_NAME+","+ExamBankTable.BANK_ID+","+ExamBankTable.IS_COLLECT+","+ExamBankTable.COMPLETE_TIME+")values "
		 +"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		 
		 try {
			// One transaction covers the whole batch. If any row throws (for example, because
			// bindString rejects a null value), nothing is committed and false is returned.
			beginTransaction();
			SQLiteStatement stmt = getWritableDatabase().compileStatement(sql);
			int len = exams.size();
			for (int i = 0; i < len; i++) {
				Exam exam = exams.get(i);
				// Placeholders are 1-based. Every one is rebound on each pass, replacing the
				// previous row's values before execute.
				int pos = 1;
				stmt.bindString(pos++, account);
				stmt.bindLong(pos++, exam.getId());
				// The record id comes from each Exam, not from the parameters, and it is the value
				// getExamBankAll later filters on.
				stmt.bindLong(pos++, exam.getRecordId());
				stmt.bindLong(pos++, exam.getQuestionBelong());
				stmt.bindLong(pos++, exam.getQuestionType());
				stmt.bindString(pos++, exam.getQuestionName());
				stmt.bindString(pos++, exam.getQuestionCover());
				stmt.bindString(pos++, exam.getOption1Content());
				stmt.bindString(pos++, exam.getOption2Content());
				stmt.bindString(pos++, exam.getOption3Content());
				stmt.bindString(pos++, exam.getOption4Content());
				stmt.bindString(pos++, exam.getOption1ContentPic());
				stmt.bindString(pos++, exam.getOption2ContentPic());
				stmt.bindString(pos++, exam.getOption3ContentPic());
				stmt.bindString(pos++, exam.getOption4ContentPic());
				stmt.bindString(pos++, exam.getCorrectAnswer());
				stmt.bindString(pos++, exam.getQuestionAnalysis());
				// New questions start unanswered: an empty answer, -1 for correctness, index i+1
				// (so three exams get 1, 2 and 3) and complete time 0.
				stmt.bindString(pos++, "");
				stmt.bindLong(pos++, -1);
				stmt.bindLong(pos++, i+1);
				stmt.bindString(pos++, name);
				stmt.bindLong(pos++, bankId);
				stmt.bindString(pos++, exam.getIsCollect());
				stmt.bindLong(pos++, 0);
				stmt.execute();
			}
			stmt.close();
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			endTransaction();
		}
		 return true;
	}
	
	public List<Exam> getExamBankAll(String account,long record_id){
		StringBuilder selection = new StringBuilder();
		String[] args;

		// Rows must match both the account and the record id. No orderBy is given, so the query
		// does not fix the row order.
		args = new String[] {account,String.valueOf(record_id)};

		selection.append(ExamBankTable.ACCOUNT_NAME+"=? AND "+ExamBankTable.RECORD_ID + "=?");
		
		Cursor cursor = query(ExamBankTable.TABLE_NAME, null,
				selection.toString(), args, null, null, null, null);
		int count = cursor.getCount();
		cursor.moveToFirst();
		List<Exam> exams = new ArrayList<Exam>(count);
		for (int i = 0; i < count; i++) {
			// A helper is built for each row over the same cursor, which has already been moved to
			// that row.
			CursorHelper helper = new CursorHelper(cursor);
			Exam exam = Exam.fromCursorHelper(helper);
			exams.add(exam);
			cursor.moveToNext();
		}
		cursor.close();
		return exams;
	}
	
	public void updateAccountAnswer(String accountName, String examId, ContentValues cv) {
		// Matches on account and exam id only, so if one account has the same exam id under
		// several records, all of those rows are updated.
		getWritableDatabase().update(ExamBankTable.TABLE_NAME, cv,
				ExamBankTable.ACCOUNT_NAME +"=? And "+ExamBankTable.EXAM_ID
				+"=?", new String[] { accountName,examId });
	}
}
