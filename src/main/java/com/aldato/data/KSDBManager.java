/*
 * Stores and reads the app's local SQLite data through KSDBHelper: a push channel id, users,
 * shops, orders, comments, bills, offline orders and upcoming orders grouped by wash time. Each
 * method first stores a fresh handle from the helper in the shared db field and then runs its
 * statements, so closeDB closes whichever handle the most recent call obtained. Several readers
 * return nothing and instead fill fields and lists on Common (mUserBean, mShop, mOrder,
 * AHistoryOrder, AComment, ABill, AOffOrder), which callers read afterwards. Batch inserts give
 * each non-null list its own transaction, and the index-based methods use one table mapping: 0
 * user, 1 shop, 2 order, 3 comment, 4 bill.
 */
package com.aldato.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldato.sql.BillBean;
import com.aldato.jsonbean.set.CommentBean;
import com.aldato.sql.OrderBean;
import com.aldato.sql.OrderNowBean;
import com.aldato.sql.OrderNowListBean;
import com.aldato.jsonbean.shop.ShopBean;
import com.aldato.sql.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @see 增删改查
 */
public class KSDBManager {
	/**
	 * Opens the database on first use; the constructor only creates it, so no database work
	 * happens until a method runs.
	 */
	private KSDBHelper helper;
	/**
	 * Shared handle, reassigned at the start of every method and closed only by closeDB.
	 */
	private SQLiteDatabase db;

	public KSDBManager(Context context) {
		helper = new KSDBHelper(context);
		// 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName,
		// 0, mFactory);
		// 所以要确保context已初始化,我们可以把实例化dbhelper的步骤放在Activity的onCreate里
	}

	/**
	 * @function 插入推送ID
	 */
	public void isInsertChannel() {
		// Adds one db_channel row holding Common.PushChannel_ID, with null in the leading column;
		// a second call adds another row instead of replacing the first.
		db = helper.getWritableDatabase();
		db.beginTransaction(); // 手动设置开始事务
		try {
			db.execSQL("INSERT INTO db_channel VALUES(null, ?)",
					new Object[] { Common.PushChannel_ID });
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} finally {
			// Runs even if execSQL throws: the transaction then ends without the success flag, the
			// insert is rolled back and the exception still reaches the caller.
			db.endTransaction(); // 处理完成
		}
	}

	/**
	 * @function 获取推送ID
	 */
	public String getChannel() {
		db = helper.getWritableDatabase();
		// Takes the first row the query yields; if the table has several rows, the others are
		// ignored.
		Cursor _cursor = db.rawQuery("SELECT * FROM db_channel", new String[] {});
		String mID = null;
		// On a fresh cursor this moves to the first row; it is false for an empty table, so null
		// is returned.
		if (_cursor.moveToNext()) {
			mID = _cursor.getString(_cursor.getColumnIndex("chanelId"));
		}
		return mID;
	}

	/**
	 * @function 离线订单存储
	 */
	public void isInsertOrder(OrderBean poOrderBeans,
			List<OrderBean> pOrderBeans, List<OrderNowBean> pNowOrderBeans) {
		// Three independent sections follow, each in its own transaction. A failure in a later
		// section does not undo rows an earlier section already committed.
		if (poOrderBeans != null) {
			db = helper.getWritableDatabase();
			db.beginTransaction(); // 手动设置开始事务
			try {
				// The 19 bound values must follow db_old_order's column order after the leading
				// null; the loop below uses the same order.
				db.execSQL(
						"INSERT INTO db_old_order VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
						new Object[] { poOrderBeans.getOrderId(),
								poOrderBeans.getUserId(),
								poOrderBeans.getCarId(),
								poOrderBeans.getShopId(),
								poOrderBeans.getShopPrice(),
								poOrderBeans.getWashTime(),
								poOrderBeans.getStatus(),
								poOrderBeans.getPayWay(),
								poOrderBeans.getPayOrder(),
								poOrderBeans.getScore(),
								poOrderBeans.getUpdateTime(),
								poOrderBeans.getCarNumber(),
								poOrderBeans.getOffLine(),
								poOrderBeans.getPhone(),
								poOrderBeans.getCarModel(),
								poOrderBeans.getUserName(),
								poOrderBeans.getComment(),
								poOrderBeans.getShopType(),
								poOrderBeans.getTypeName() });
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				db.endTransaction(); // 处理完成
			}
		}
		if (pOrderBeans != null) {
			db = helper.getWritableDatabase();
			db.beginTransaction(); // 手动设置开始事务
			try {
				for (OrderBean bean : pOrderBeans) {
					db.execSQL(
							"INSERT INTO db_old_order VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { bean.getOrderId(),
									bean.getUserId(), bean.getCarId(),
									bean.getShopId(), bean.getShopPrice(),
									bean.getWashTime(), bean.getStatus(),
									bean.getPayWay(), bean.getPayOrder(),
									bean.getScore(), bean.getUpdateTime(),
									bean.getCarNumber(), bean.getOffLine(),
									bean.getPhone(), bean.getCarModel(),
									bean.getUserName(), bean.getComment(),
									bean.getShopType(), bean.getTypeName() });
				}
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				db.endTransaction(); // 处理完成
			}
		}
		if (pNowOrderBeans != null) {
			db = helper.getWritableDatabase();
			db.beginTransaction(); // 手动设置开始事务
			try {
				// Each OrderNowBean becomes one row per entry in its order list, and all of those
				// rows share the bean's wash time and show status. Example: a bean holding two
				// entries writes two rows with num 0 and 1, while a bean with an empty list writes
				// a single row. getOrderList must not return null, or size() throws.
				for (OrderNowBean bean : pNowOrderBeans) {
					int num = 0;
					do {
						// The do-while runs the body once even for an empty list: num 0 writes a
						// row with null order id and car number, then the condition 1 < 0 ends the
						// loop. These rows keep a wash time slot with no orders.
						if (bean.getOrderList().size() == 0) {
							db.execSQL(
									"INSERT INTO db_now_order VALUES(null, ?, ?, ?, ?)",
									new Object[] { null, bean.getWashTime(),
											bean.getShowStatus(), null });
						} else {
							db.execSQL(
									"INSERT INTO db_now_order VALUES(null, ?, ?, ?, ?)",
									new Object[] {
											((OrderNowListBean) bean.getOrderList().get(num))
													.getOrderId(),
											bean.getWashTime(),
											bean.getShowStatus(),
											((OrderNowListBean) bean.getOrderList().get(num))
													.getCarNumber() });
						}
						num++;
					} while (num < bean.getOrderList().size());
				}
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				db.endTransaction(); // 处理完成
			}
		}
	}

	/**
	 * @function 离线订单查询
	 */
	public void isQueryOrder() {
		// Appends every db_old_order row to Common.AOffOrder without clearing the list first, so
		// calling this twice adds each row twice.
		db = helper.getReadableDatabase();
		Cursor _cursor = db.rawQuery("SELECT * FROM db_old_order", null);
		while (_cursor.moveToNext()) {
			OrderBean _OrderBean = new OrderBean();
			// The thirteenth argument, which isQuery fills from off_line, is the constant 1 here,
			// and the bean takes 20 values, where isQuery passes 18.
			_OrderBean.isData(
					_cursor.getLong(_cursor.getColumnIndex("order_Id")),
					_cursor.getLong(_cursor.getColumnIndex("user_Id")),
					_cursor.getLong(_cursor.getColumnIndex("car_Id")),
					_cursor.getLong(_cursor.getColumnIndex("shop_Id")),
					_cursor.getDouble(_cursor.getColumnIndex("shopPrice")),
					_cursor.getLong(_cursor.getColumnIndex("wash_Time")),
					_cursor.getInt(_cursor.getColumnIndex("status")),
					_cursor.getInt(_cursor.getColumnIndex("pay_Way")),
					_cursor.getString(_cursor.getColumnIndex("pay_Order")),
					_cursor.getDouble(_cursor.getColumnIndex("score")),
					_cursor.getLong(_cursor.getColumnIndex("update_Time")),
					_cursor.getString(_cursor.getColumnIndex("car_Number")),
					1,
					_cursor.getString(_cursor.getColumnIndex("phone")),
					_cursor.getString(_cursor.getColumnIndex("brand")),
					null,
					_cursor.getString(_cursor.getColumnIndex("user_name")),
					_cursor.getString(_cursor.getColumnIndex("comment")),
					_cursor.getInt(_cursor.getColumnIndex("shopType")),
					_cursor.getString(_cursor.getColumnIndex("typename")));
			// Results reach callers only through this shared list; the method itself returns
			// nothing.
			Common.AOffOrder.add(_OrderBean);
		}
	}

	/**
	 * @function 即将订单查询
	 */
	public List<OrderNowBean> isQueryNowOrder() {
		// Rebuilds the grouped form that isInsertOrder flattens. Rows are read in ascending wash
		// time; each becomes an entry in the group with the same wash time, or starts a new group.
		// Example: rows (100, order 5), (100, order 6), (200, no order) give groups 100 → [5, 6]
		// and 200 → [].
		List<OrderNowBean> mNowBeans = new ArrayList<OrderNowBean>();
		db = helper.getReadableDatabase();
		Cursor _cursor = db.rawQuery(
				"SELECT * FROM db_now_order ORDER BY wash_Time ASC", null);
		while (_cursor.moveToNext()) {
			OrderNowBean _OrderBean = new OrderNowBean();
			OrderNowListBean _nowListBean = new OrderNowListBean();
			List<OrderNowListBean> _orderListBeans = new ArrayList<OrderNowListBean>();
			// A candidate group is prepared for each row; it is only kept if no existing group
			// matches the row's wash time.
			_OrderBean.isData(
					_cursor.getLong(_cursor.getColumnIndex("wash_Time")),
					_cursor.getInt(_cursor.getColumnIndex("show_Status")),
					_orderListBeans);
			_nowListBean.isData(
					_cursor.getLong(_cursor.getColumnIndex("order_Id")),
					_cursor.getString(_cursor.getColumnIndex("car_Number")));
			// A null car number together with order id 0 marks a row with no order, such as the
			// placeholder rows isInsertOrder writes for an empty list; such a row becomes its own
			// group with an empty list and is not merged.
			if (_nowListBean.getCarNumber() == null
					&& _nowListBean.getOrderId() == 0) {
				mNowBeans.add(_OrderBean);
			} else {
				boolean isCreat = true;
				// Linear search over the groups built so far. The comparison uses longValue
				// because getWashTime returns a boxed Long, and == on two Long objects compares
				// references, not values.
				for (int i = 0; i < mNowBeans.size(); i++) {
					if (_OrderBean.getWashTime().longValue() == mNowBeans.get(i)
							.getWashTime().longValue()) {
						mNowBeans.get(i).getOrderList().add(_nowListBean);
						isCreat = false;
						break;
					}
				}
				// No group with this wash time exists yet, so this row's entry seeds the list
				// handed to the new group's isData call.
				if (isCreat) {
					_orderListBeans.add(_nowListBean);
					mNowBeans.add(_OrderBean);
				}
			}
		}
		return mNowBeans;
	}

	/**
	 * @function 按时间统计即将订单条数
	 */
	public int getNowOrderTimeCount(long pTime, boolean up) {
		// up true counts rows with wash time strictly before pTime; up false counts those at or
		// after it. Together the two cover every row whose wash time is not null. Example: times
		// 100, 200, 300 with pTime 200 give 1 for up and 2 otherwise.
		db = helper.getWritableDatabase();
		Cursor mCursor;
		if (up) {
			mCursor = db.rawQuery(
					"select wash_Time from db_now_order where wash_Time <?",
					new String[] { pTime + "" });
		} else {
			mCursor = db.rawQuery(
					"select wash_Time from db_now_order where wash_Time >=?",
					new String[] { pTime + "" });
		}
		// Only the number of matching rows is used; the selected wash_Time values are never read.
		return mCursor.getCount();
	}

	/**
	 * @function 线下订单查询
	 */
	public int getPlusOrder(String pPhone) {
		db = helper.getReadableDatabase();
		// Counts db_old_order rows for this phone whose off_line value is 1, with both values
		// bound as strings.
		Cursor mCursor = db.rawQuery(
				"select * from db_old_order where phone=? and off_line=?",
				new String[] { pPhone, "1" });
		return mCursor.getCount();
	}

	/**
	 * @function 查询线下订单条数
	 */
	public int getCountOrder() {
		db = helper.getReadableDatabase();
		// A query with no selection returns all rows, so the count is the table's size.
		Cursor mCursor = db.query("db_old_order", null, null, null, null, null,
				null);
		return mCursor.getCount();
	}

	/**
	 * @function 删除线下预约订单
	 */
	public void isDeleteOrder(int index) {
		// Removes every row whose _id is index or higher, not just one row. Example: index 3
		// deletes ids 3, 4, 5 and any above.
		db = helper.getWritableDatabase();
		db.delete("db_old_order", "_id >= ?", new String[] { String
				.valueOf(index) });
	}

	/**
	 * @function 删除即将预约订单
	 */
	public void isDeleteNowOrder(long pId, boolean position) {
		// position true treats pId as an _id lower bound and deletes that row and all later ones;
		// false deletes every row whose wash time equals pId.
		db = helper.getWritableDatabase();
		if (position) {
			db.delete("db_now_order", "_id >= ?", new String[] { String
					.valueOf((int) pId) });
		} else {
			db.delete("db_now_order", "wash_Time = ?", new String[] { String
					.valueOf(pId) });
		}
	}

	/**
	 * @function 即时订单完成，删除
	 */
	public void isFinishNowOrder(long pID) {
		db = helper.getWritableDatabase();
		// Removes only this order's rows; other orders with the same wash time remain, so
		// isQueryNowOrder still shows that group with fewer entries.
		db.delete("db_now_order", "order_Id = ?", new String[] { String
				.valueOf(pID) });

	}

	/**
	 * @function 删除即将预约订单
	 */
	public void isDeleteNowOrderTime(long time) {
		db = helper.getWritableDatabase();
		// Deletes the whole wash time group, including any placeholder row, just as
		// isDeleteNowOrder does with position false.
		db.delete("db_now_order", "wash_Time = ?", new String[] { String
				.valueOf(time) });
	}

	/**
	 * @function 数据插入
	 */
	@SuppressWarnings("deprecation")
	public void isInsert(List<UserBean> pUserBeans, List<ShopBean> pShopBeans,
			List<OrderBean> pOrderBeans, List<CommentBean> pCommentBeans,
			List<BillBean> pBillBeans) {
		// Inserts run in the order user, shop, order, bill, comment, each non-null list in its own
		// transaction; an empty list just commits an empty transaction.
		if (pUserBeans != null) {
			db = helper.getWritableDatabase();
			db.beginTransaction(); // 手动设置开始事务
			try {
				for (UserBean bean : pUserBeans) {
					db.execSQL(
							"INSERT INTO db_user VALUES(null, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { bean.getUserId(), bean.getPhone(),
									bean.getUserName(), bean.getPassword(),
									bean.getUpdateTime(), bean.getLoginTime(),
									bean.getExitTime(), });
				}
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				db.endTransaction(); // 处理完成
			}
		}
		if (pShopBeans != null) {
			db = helper.getWritableDatabase();
			db.beginTransaction(); // 手动设置开始事务
			try {
				for (ShopBean bean : pShopBeans) {
					// The 19 values must match db_shop's column order after the leading null;
					// isQuery case 1 reads the same columns back by name.
					db.execSQL(
							"INSERT INTO db_shop VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { bean.getShopId(),
									bean.getShopName(), bean.getUserId(),
									bean.getUserName(), bean.getShopType(),
									bean.getOpenTime(), bean.getCloseTime(),
									bean.getAddress(), bean.getLatitude(),
									bean.getLongitute(), bean.getLicense(),
									bean.getWashSpace(), bean.getPhone(),
									bean.getApproval(), bean.getPrice(),
									bean.getScore(), bean.getUpdateTime(),
									bean.getWashMinute(), bean.getConfirmOrder() });
				}
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				db.endTransaction(); // 处理完成
			}
		}
		if (pOrderBeans != null) {
			db = helper.getWritableDatabase();
			db.beginTransaction(); // 手动设置开始事务
			try {
				for (OrderBean bean : pOrderBeans) {
					// db_order takes 17 values: unlike db_old_order there is no shop type or type
					// name, and the comment comes before the user name here.
					db.execSQL(
							"INSERT INTO db_order VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { bean.getOrderId(),
									bean.getUserId(), bean.getCarId(),
									bean.getShopId(), bean.getShopPrice(),
									bean.getWashTime(), bean.getStatus(),
									bean.getPayWay(), bean.getPayOrder(),
									bean.getScore(), bean.getUpdateTime(),
									bean.getCarNumber(), bean.getOffLine(),
									bean.getPhone(), bean.getCarModel(),
									bean.getComment(), bean.getUserName() });
				}
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				db.endTransaction(); // 处理完成
			}
		}
		if (pBillBeans != null) {
			db = helper.getWritableDatabase();
			db.beginTransaction(); // 手动设置开始事务
			try {
				for (BillBean bean : pBillBeans) {
					db.execSQL(
							"INSERT INTO db_bill VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { bean.getBillId(), bean.getBillNo(),
									bean.getUserId(), bean.getShopId(),
									bean.getbeginPayoff(), bean.getendPayoff(),
									bean.getdueBank(), bean.getdueAccount(),
									bean.getcreateTime(), bean.getpayTime(),
									bean.getmoney() });
				}
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				db.endTransaction(); // 处理完成
			}
		}
		if (pCommentBeans != null) {
			db = helper.getWritableDatabase();
			db.beginTransaction(); // 手动设置开始事务
			try {
				for (CommentBean bean : pCommentBeans) {
					db.execSQL(
							"INSERT INTO db_comment VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { bean.getCommentId(),
									bean.getUserId(), bean.getOrderId(),
									bean.getShopId(), bean.getContent(),
									bean.getCarNumber(), bean.getWashTime(),
									bean.getScore() });
				}
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				db.endTransaction(); // 处理完成
			}
		}
	}

	/**
	 * @function 数据更新
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	public void updateUser(String ChangeName, int upstatus, String KeyName) {
		db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Writes the int into the column named by ChangeName in table User, for rows whose name
		// equals KeyName; the count of updated rows is discarded.
		cv.put(ChangeName, upstatus);
		db.update("User", cv, "name = ?", new String[] { KeyName });
	}

	@SuppressWarnings("deprecation")
	public void upData(String sql) {
		// Runs the caller's SQL text as one statement with no bound arguments; execSQL returns no
		// rows, so this suits only statements such as UPDATE or DELETE.
		db = helper.getWritableDatabase();
		db.execSQL(sql);
	}

	/**
	 * @function 数据更新
	 */
	@SuppressWarnings("deprecation")
	public void updateAge(String ChangeName, String upstatus, String KeyName) {
		db = helper.getWritableDatabase();
		// Placeholders cannot bind a column name, so ChangeName is joined into the text, while the
		// new value and username are bound. The square brackets quote the table name Shop.
		String sql = "update [Shop] set " + ChangeName
				+ " = ? where username=?";
		db.execSQL(sql, new Object[] { upstatus, KeyName });
	}

	/**
	 * @function 依据查询电话
	 */
	public UserBean getUserBean(String keyString) {
		// Returns the first db_user row with this phone, or null when none matches; the bean made
		// up front is discarded in that case.
		UserBean mUser = new UserBean();
		db = helper.getWritableDatabase();
		Cursor _cursor = db.rawQuery("SELECT * FROM db_user where phone=?",
				new String[] { keyString });
		if (_cursor.moveToNext()) {
			// Only the five core fields are filled here; isQuery case 0 also sets login and exit
			// times.
			mUser.isData(_cursor.getLong(_cursor.getColumnIndex("user_id")),
					_cursor.getLong(_cursor.getColumnIndex("phone")),
					_cursor.getString(_cursor.getColumnIndex("name")),
					_cursor.getString(_cursor.getColumnIndex("password")),
					_cursor.getString(_cursor.getColumnIndex("update_time")));
		} else {
			mUser = null;
		}
		return mUser;
	}

	/**
	 * @function 数据删除
	 */
	public void isDelete(int index, int id) {
		db = helper.getWritableDatabase();
		// Each case deletes rows with _id at or above id in the table the index selects; any other
		// index deletes nothing.
		switch (index) {
		case 0:
			db.delete("db_user", "_id >= ?", new String[] { String
					.valueOf(id) });
			break;
		case 1:
			db.delete("db_shop", "_id >= ?", new String[] { String
					.valueOf(id) });
			break;
		case 2:
			// For orders only rows with off_line 0 are removed, so offline orders stored in
			// db_order survive this bulk delete.
			db.delete("db_order", "_id >= ?and off_line =?", new String[] {
					String.valueOf(id), "0" });
			break;
		case 3:
			db.delete("db_comment", "_id >= ?", new String[] { String
					.valueOf(id) });
			break;
		case 4:
			db.delete("db_bill", "_id >= ?", new String[] { String
					.valueOf(id) });
			break;
		default:
			break;
		}
	}

	/**
	 * @function 数据查询
	 */
	@SuppressWarnings("deprecation")
	public void isQuery(int index, Boolean first, String name) {
		// Cases 0 and 1 load only the first row, into Common.mUserBean or Common.mShop. On an
		// empty table the matching field is not touched and keeps its previous value.
		db = helper.getReadableDatabase();
		Cursor _cursor;
		switch (index) {
		case 0:
			_cursor = db.rawQuery("SELECT * FROM db_user", null);
			if (_cursor.moveToFirst()) {
				Common.mUserBean = new UserBean();
				Common.mUserBean.isData(
						_cursor.getLong(_cursor.getColumnIndex("user_id")),
						_cursor.getLong(_cursor.getColumnIndex("phone")),
						_cursor.getString(_cursor.getColumnIndex("name")),
						_cursor.getString(_cursor.getColumnIndex("password")),
						_cursor.getString(_cursor.getColumnIndex("update_time")));
				Common.mUserBean.setLoginTime(_cursor.getString(_cursor
						.getColumnIndex("login_time")));
				Common.mUserBean.setExitTime(_cursor.getString(_cursor
						.getColumnIndex("exit_time")));
			}
			break;
		case 1:
			_cursor = db.rawQuery("SELECT * FROM db_shop", null);
			if (_cursor.moveToFirst()) {
				Common.mShop = new ShopBean();
				Common.mShop.isData(
						_cursor.getLong(_cursor.getColumnIndex("shop_id")),
						_cursor.getString(_cursor.getColumnIndex("shop_name")),
						_cursor.getLong(_cursor.getColumnIndex("user_id")),
						_cursor.getString(_cursor.getColumnIndex("user_name")),
						_cursor.getInt(_cursor.getColumnIndex("shop_type")),
						_cursor.getString(_cursor.getColumnIndex("open_time")),
						_cursor.getString(_cursor.getColumnIndex("close_time")),
						_cursor.getString(_cursor.getColumnIndex("address")),
						_cursor.getDouble(_cursor.getColumnIndex("longitude")),
						_cursor.getDouble(_cursor.getColumnIndex("latitude")),
						_cursor.getString(_cursor.getColumnIndex("license")),
						_cursor.getInt(_cursor.getColumnIndex("wash_space")),
						_cursor.getString(_cursor.getColumnIndex("phone")),
						_cursor.getInt(_cursor.getColumnIndex("approval")),
						_cursor.getDouble(_cursor.getColumnIndex("price")),
						_cursor.getDouble(_cursor.getColumnIndex("score")),
						_cursor.getLong(_cursor.getColumnIndex("update_time")),
						_cursor.getLong(_cursor.getColumnIndex("wash_minute")),
						_cursor.getLong(_cursor.getColumnIndex("confirm_order")));
			}
			break;
		case 2:
			// first is a boxed Boolean, so a null value throws NullPointerException here when
			// index is 2.
			if (first) {
				// Loads only the first order matching name into Common.mOrder; with no match,
				// Common.mOrder keeps its previous value.
				_cursor = db.rawQuery("SELECT * FROM db_order where name=?",
						new String[] { name });
				if (_cursor.moveToFirst()) {
					Common.mOrder = new OrderBean();
					Common.mOrder
							.isData(_cursor.getLong(_cursor
									.getColumnIndex("order_Id")),
									_cursor.getLong(_cursor
											.getColumnIndex("user_Id")),
									_cursor.getLong(_cursor
											.getColumnIndex("car_Id")),
									_cursor.getLong(_cursor
											.getColumnIndex("shop_Id")),
									_cursor.getDouble(_cursor
											.getColumnIndex("shopPrice")),
									_cursor.getLong(_cursor
											.getColumnIndex("wash_Time")),
									_cursor.getInt(_cursor
											.getColumnIndex("status")),
									_cursor.getInt(_cursor
											.getColumnIndex("pay_Way")),
									_cursor.getString(_cursor
											.getColumnIndex("pay_Order")),
									_cursor.getDouble(_cursor
											.getColumnIndex("score")),
									_cursor.getLong(_cursor
											.getColumnIndex("update_Time")),
									_cursor.getString(_cursor
											.getColumnIndex("car_Number")),
									_cursor.getInt(_cursor
											.getColumnIndex("off_line")),
									_cursor.getString(_cursor
											.getColumnIndex("phone")),
									_cursor.getString(_cursor
											.getColumnIndex("brand")),
									_cursor.getString(_cursor
											.getColumnIndex("content")),
									_cursor.getString(_cursor
											.getColumnIndex("user_name")), null);
				}
			} else {
				// Clearing before the reload makes AHistoryOrder mirror db_order exactly rather
				// than gathering duplicates across calls.
				Common.AHistoryOrder.clear();
				_cursor = db.rawQuery("SELECT * FROM db_order", null);
				while (_cursor.moveToNext()) {
					OrderBean _OrderBean = new OrderBean();
					_OrderBean.isData(
							_cursor.getLong(_cursor.getColumnIndex("order_Id")),
							_cursor.getLong(_cursor.getColumnIndex("user_Id")),
							_cursor.getLong(_cursor.getColumnIndex("car_Id")),
							_cursor.getLong(_cursor.getColumnIndex("shop_Id")),
							_cursor.getDouble(_cursor
									.getColumnIndex("shopPrice")),
							_cursor.getLong(_cursor.getColumnIndex("wash_Time")),
							_cursor.getInt(_cursor.getColumnIndex("status")),
							_cursor.getInt(_cursor.getColumnIndex("pay_Way")),
							_cursor.getString(_cursor.getColumnIndex("pay_Order")),
							_cursor.getDouble(_cursor.getColumnIndex("score")),
							_cursor.getLong(_cursor.getColumnIndex("update_Time")),
							_cursor.getString(_cursor.getColumnIndex("car_Number")),
							_cursor.getInt(_cursor.getColumnIndex("off_line")),
							_cursor.getString(_cursor.getColumnIndex("phone")),
							_cursor.getString(_cursor.getColumnIndex("brand")),
							_cursor.getString(_cursor.getColumnIndex("content")),
							_cursor.getString(_cursor.getColumnIndex("user_name")),
							null);
					Common.AHistoryOrder.add(_OrderBean);
				}
			}
			break;
		case 3:
			// Reloads the comment list from scratch in the same clear-then-fill way as the history
			// orders.
			Common.AComment.clear();
			_cursor = db.rawQuery("SELECT * FROM db_comment", null);
			while (_cursor.moveToNext()) {
				CommentBean _CommentBean = new CommentBean();
				_CommentBean
						.isData(_cursor.getLong(_cursor
								.getColumnIndex("comment_id")),
								_cursor.getLong(_cursor
										.getColumnIndex("user_Id")),
								_cursor.getLong(_cursor
										.getColumnIndex("order_id")),
								_cursor.getLong(_cursor
										.getColumnIndex("shop_Id")),
								_cursor.getString(_cursor
										.getColumnIndex("content")),
								_cursor.getString(_cursor
										.getColumnIndex("car_number")),
								_cursor.getLong(_cursor
										.getColumnIndex("washTime")),
								_cursor.getInt(_cursor
										.getColumnIndex("score")));
				Common.AComment.add(_CommentBean);
			}
			break;
		case 4:
			// Same clear-then-fill pattern for bills, read into Common.ABill.
			Common.ABill.clear();
			_cursor = db.rawQuery("SELECT * FROM db_bill", null);
			while (_cursor.moveToNext()) {
				BillBean _BillBean = new BillBean();
				_BillBean.isData(
						_cursor.getLong(_cursor.getColumnIndex("bill_id")),
						_cursor.getString(_cursor.getColumnIndex("billNo")),
						_cursor.getLong(_cursor.getColumnIndex("user_Id")),
						_cursor.getLong(_cursor.getColumnIndex("shop_Id")),
						_cursor.getLong(_cursor.getColumnIndex("begin_payoff")),
						_cursor.getLong(_cursor.getColumnIndex("end_payoff")),
						_cursor.getString(_cursor.getColumnIndex("dueBank")),
						_cursor.getString(_cursor.getColumnIndex("ducAccount")),
						_cursor.getLong(_cursor.getColumnIndex("createTime")),
						_cursor.getLong(_cursor.getColumnIndex("payTime")),
						_cursor.getDouble(_cursor.getColumnIndex("money")));
				Common.ABill.add(_BillBean);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @function 历史订单查询
	 */
	public List<OrderBean> getOrders(String keyword) {
		List<OrderBean> mOrderBeans = new ArrayList<OrderBean>();
		db = helper.getWritableDatabase();
		// The two tables are listed with no join condition, so each order can appear once for each
		// shop row. The keyword is wrapped in % and matched as a substring of order id, car number
		// or shop phone.
		Cursor _cursor = db
				.rawQuery(
						"SELECT * FROM db_order,db_shop where db_order.'order_id' like ?or db_order.'car_Number' like ?or db_shop.'phone' like ?",
						new String[] { "%" + keyword + "%",
								"%" + keyword + "%", "%" + keyword + "%" });
		while (_cursor.moveToNext()) {
			OrderBean _OrderBean = new OrderBean();
			_OrderBean.isData(
					_cursor.getLong(_cursor.getColumnIndex("order_Id")),
					_cursor.getLong(_cursor.getColumnIndex("user_Id")),
					_cursor.getLong(_cursor.getColumnIndex("car_Id")),
					_cursor.getLong(_cursor.getColumnIndex("shop_Id")),
					_cursor.getDouble(_cursor.getColumnIndex("shopPrice")),
					_cursor.getLong(_cursor.getColumnIndex("wash_Time")),
					_cursor.getInt(_cursor.getColumnIndex("status")),
					_cursor.getInt(_cursor.getColumnIndex("pay_Way")),
					_cursor.getString(_cursor.getColumnIndex("pay_Order")),
					_cursor.getDouble(_cursor.getColumnIndex("score")),
					_cursor.getLong(_cursor.getColumnIndex("update_Time")),
					_cursor.getString(_cursor.getColumnIndex("car_Number")),
					_cursor.getInt(_cursor.getColumnIndex("off_line")),
					_cursor.getString(_cursor.getColumnIndex("phone")),
					_cursor.getString(_cursor.getColumnIndex("brand")),
					_cursor.getString(_cursor.getColumnIndex("content")),
					_cursor.getString(_cursor.getColumnIndex("user_name")),
					null);
			// A bean is appended only when its order id differs from the last element's id.
			// Earlier iterations never add, and the break stops after the append. Example: ids
			// arriving as 5, 5, 6 give [5, 6].
			if (mOrderBeans.size() == 0) {
				mOrderBeans.add(_OrderBean);
			} else {
				for (int i = 0; i < mOrderBeans.size(); i++) {
					if (_OrderBean.getOrderId().longValue() != mOrderBeans.get(i)
							.getOrderId().longValue()) {
						if (i == mOrderBeans.size() - 1) {
							mOrderBeans.add(_OrderBean);
							break;
						}
					}
				}
			}
		}
		return mOrderBeans;
	}

	/**
	 * @function 获取数据表条数
	 */
	public int getCount(int index) {
		// Uses the same 0 to 4 table mapping as isDelete and isQuery, and counts by fetching every
		// row of the selected table.
		db = helper.getReadableDatabase();
		Cursor _cursor = null;
		switch (index) {
		case 0:
			_cursor = db.query("db_user", null, null, null, null, null, null);
			break;
		case 1:
			_cursor = db.query("db_shop", null, null, null, null, null, null);
			break;
		case 2:
			_cursor = db.query("db_order", null, null, null, null, null, null);
			break;
		case 3:
			_cursor = db.query("db_comment", null, null, null, null, null, null);
			break;
		case 4:
			_cursor = db.query("db_bill", null, null, null, null, null, null);
			break;
		default:
			break;
		}
		return _cursor.getCount();
	}

	/**
	 * @function 关闭数据库
	 */
	public void closeDB() {
		// Closes only the handle saved by the most recent method call, so at least one other
		// method must have run first or db is still null.
		db.close();
	}
}
