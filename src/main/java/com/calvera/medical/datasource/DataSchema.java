/*
 * Defines the database name and version and, for the account and exam-bank tables, the column
 * names and SQL that SchoolDB runs to build them. Queries elsewhere are built from these same
 * constants, so renaming a constant changes the schema and every query together. An existing
 * database only picks up a schema change after a version bump, because onCreate runs just once,
 * when the file is new.
 */
package com.calvera.medical.datasource;

import android.provider.BaseColumns;

public interface DataSchema {
	public static final String DATABASE_NAME = "sunlive.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the database file; a higher value
	 * here runs SchoolDB.onUpgrade the next time the database is opened.
	 */
	public static final int DATABASE_VERSION = 2;
	
	public static final String DROP_TABLE = "drop table if exists ";

	interface AccountTable extends BaseColumns {
		/**
		 * Values stored in IS_DEFAULT: getDefaultAccount searches for rows holding 1, and the
		 * insert trigger below writes 0.
		 */
		public static final int FLAG_IS_DEFAULT_ACCOUNT = 1;
		public static final int FLAG_NOT_DEFAULT_ACCOUNT = 0;
		/** account table */
		public static final String TABLE_NAME = "account";
		public static final String ACCOUNT_NAME = "account_name";
		public static final String ACCOUNT_PASSWORD = "account_password";
		public static final String TOKEN = "token";
		public static final String USER_TYPE = "user_type";
		public static final String IS_DEFAULT = "flag_is_default";
		public static final String REMEMBER = "remember";
		public static final String USER_TEL = "tel";

		/**
		 * _ID comes from BaseColumns. The unique constraint allows one row per account name, so
		 * inserting a name that already exists fails unless the insert resolves the conflict some
		 * other way.
		 */
		static final String CREATE_ACCOUNT_TABLE_SQL = "create table "
				+ TABLE_NAME + "(" + _ID + " integer primary key autoincrement,"
				+ ACCOUNT_NAME + " text not null,"

				+ ACCOUNT_PASSWORD + " text,"
				+ TOKEN + " text,"
				+ USER_TYPE + " integer,"
				+ IS_DEFAULT + " integer," 
				+ REMEMBER + " integer,"
				+ USER_TEL + " text,"
				+ "unique (" + ACCOUNT_NAME + ")"
				+ ");";
		
		/**
		 * Before each insert, every row currently flagged as default is reset to not-default.
		 * After the insert, only the new row can be the default, and only if its own values set
		 * the flag.
		 */
		static final String CREATE_TRIGGER_ACCOUNT_INSERT = "create trigger "
				+ "account_insert "
				+ "before insert on account "
				+ "begin "
				+ "update account set "+IS_DEFAULT+" = "+FLAG_NOT_DEFAULT_ACCOUNT
				+" where "+IS_DEFAULT+" = "+FLAG_IS_DEFAULT_ACCOUNT
				+ "; end;";

		static final String DROP_ACCOUNT_TABLE_SQL = DROP_TABLE + TABLE_NAME;
	}
	
	interface ExamBankTable extends BaseColumns {
		/** exam bank table */
		public static final String TABLE_NAME = "exam_bank";
		public static final String ACCOUNT_NAME = "account_name";
		public static final String EXAM_ID = "exam_id";
		public static final String RECORD_ID = "record_id";
		public static final String QUESTION_BELONG = "question_belong";
		public static final String QUESTION_TYPE = "question_type";
		public static final String QUESTION_NAME = "question_name";
		public static final String QUESTION_COVER = "question_cover";
		public static final String OPTION1_CONTENT = "option1_content";
		public static final String OPTION2_CONTENT = "option2_content";
		public static final String OPTION3_CONTENT = "option3_content";
		public static final String OPTION4_CONTENT = "option4_content";
		public static final String OPTION1_CONTENT_PIC = "option1_content_pic";
		public static final String OPTION2_CONTENT_PIC = "option2_content_pic";
		public static final String OPTION3_CONTENT_PIC = "option3_content_pic";
		public static final String OPTION4_CONTENT_PIC = "option4_content_pic";
		public static final String CORRECT_ANSWER = "correct_answer";
		public static final String QUESTION_ANALYSIS = "question_analysis";
		public static final String ACCOUT_ANSWER = "accout_answer";
		public static final String ACCOUT_ISCORRECT = "accout_iscorrect";
		/**
		 * Holds the question's 1-based position within the batch it was inserted with.
		 */
		public static final String INDEX = "exam_index";
		public static final String BANK_NAME = "bank_name";
		public static final String BANK_ID = "bank_id";
		public static final String BANK_TYPE = "bank_type";
		public static final String IS_COLLECT = "isCollect";
		public static final String PROVIDER_NAME = "provider_name";
		public static final String COMPLETE_TIME = "complete_time";

		/**
		 * Inserts name their columns, so the column order here is free. BANK_TYPE and
		 * PROVIDER_NAME are not in SchoolDB's insert list, so they stay null for inserted
		 * questions.
		 */
		static final String CREATE_EXAMBANK_TABLE_SQL = "create table "
				+ TABLE_NAME + "(" + _ID + " integer primary key autoincrement,"
				+ ACCOUNT_NAME + " text not null,"

				+ EXAM_ID + " integer,"
				+ RECORD_ID + " integer,"
				+ QUESTION_BELONG + " integer,"
				+ QUESTION_TYPE + " integer,"
				+ QUESTION_NAME + " text,"
				+ QUESTION_COVER + " text,"
				+ OPTION1_CONTENT + " text,"
				+ OPTION2_CONTENT + " text,"
				+ OPTION3_CONTENT + " text,"
				+ OPTION4_CONTENT + " text,"
				+ OPTION1_CONTENT_PIC + " text,"
				+ OPTION2_CONTENT_PIC + " text,"
				+ OPTION3_CONTENT_PIC + " text,"
				+ OPTION4_CONTENT_PIC + " text,"
				+ CORRECT_ANSWER + " text,"
				+ QUESTION_ANALYSIS + " text,"
				+ ACCOUT_ANSWER + " text,"
				+ ACCOUT_ISCORRECT + " integer,"
				+ INDEX + " integer,"
				+ BANK_NAME + " text,"
				+ BANK_ID + " integer,"
				+ BANK_TYPE + " integer,"
				+ IS_COLLECT + " text,"
				+ PROVIDER_NAME + " text,"
				+ COMPLETE_TIME + " integer"
				+ ");";
	}

}
