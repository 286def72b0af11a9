/*
 * Creates the local SQLite schema for users, shops, orders, bills, comments and a channel id in
 * one file, V108.db, at version 1. onCreate builds all seven tables when the file is first made,
 * and onUpgrade leaves existing tables as they are.
 */
package com.aldato.data;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KSDBHelper extends SQLiteOpenHelper {

	/**
	 * Every constructor opens this file whatever name is passed in.
	 */
	private static final String DATABASE_NAME = "V108.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which is empty, so new tables or columns
	 * would not reach a file that already exists.
	 */
	private static final int DATABASE_VERSION = 1;

	public KSDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The name and version arguments are ignored; only factory, and errorHandler below, are passed
	 * on.
	 */
	public KSDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_NAME, factory, DATABASE_VERSION);
	}

	public KSDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, DATABASE_NAME, factory, DATABASE_VERSION, errorHandler);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// IF NOT EXISTS lets each statement run against a file that already holds some of the
		// tables. Declared types such as long are not SQLite keywords; SQLite gives such columns
		// NUMERIC affinity, so stored integers still compare as numbers.
		db.execSQL("CREATE TABLE IF NOT EXISTS db_user(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "user_id long,phone long,name VARCHAR,password VARCHAR,update_time VARCHAR,login_time VARCHAR,exit_time VARCHAR)");

		db.execSQL("CREATE TABLE IF NOT EXISTS db_shop(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "shop_id long,shop_name VARCHAR,user_id long,user_name long,shop_type int,open_time VARCHAR,close_time VARCHAR,"
				+ "address VARCHAR,latitude double,longitude double,license VARCHAR,wash_space int,phone VARCHAR,"
				+ "approval int,price double,score double,update_time long,wash_minute long,confirm_order long)");

		db.execSQL("CREATE TABLE IF NOT EXISTS db_order(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "order_Id long,user_Id long,car_Id long,shop_Id long,shopPrice doulbe,wash_Time long,"
				+ "status int,pay_Way int,pay_Order VARCHAR,score doulbe,update_Time long,car_Number VARCHAR,off_line int"
				+ ",phone VARCHAR,brand VARCHAR,content VARCHAR,user_name VARCHAR)");

		// db_now_order keeps only the order id, wash time, display status and plate of current
		// orders, not a full copy of db_order.
		db.execSQL("CREATE TABLE IF NOT EXISTS db_now_order(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "order_Id long,wash_Time long,show_Status int,car_Number VARCHAR)");

		// db_old_order repeats db_order's columns minus content and adds comment, shopType and
		// typename.
		db.execSQL("CREATE TABLE IF NOT EXISTS db_old_order(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "order_Id long,user_Id long,car_Id long,shop_Id long,shopPrice doulbe,wash_Time long,"
				+ "status int,pay_Way int,pay_Order VARCHAR,score doulbe,update_Time long,car_Number VARCHAR,off_line int"
				+ ",phone VARCHAR,brand VARCHAR,user_name VARCHAR,comment VARCHAR,shopType int,typename VARCHAR)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS db_bill(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "bill_id long,billNo VARCHAR,user_Id long,shop_Id long,begin_payoff long,end_payoff long,dueBank VARCHAR"
				+ ",ducAccount VARCHAR,createTime long,payTime long,money Double)");

		db.execSQL("CREATE TABLE IF NOT EXISTS db_comment(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "comment_id long,user_Id long,order_id long,shop_Id long,content VARCHAR,car_number VARCHAR,washTime long,score int)");

		db.execSQL("CREATE TABLE IF NOT EXISTS db_channel(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "chanelId VARCHAR)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
