package core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import core.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the app's statistics database: login_log, event_log and pay_log, one row per record that
 * waits for upload. Each table's columns follow its bean's getFieldArray, named by the keys its
 * DecodeData reads; the beans' own SQL runs against them.
 */
public class DBManger {
	private static final String TAG = DBManger.class.getSimpleName();
	private static final String DB_NAME = "koodata.db";
	/**
	 * onUpgrade does nothing, so a new DB_VERSION leaves existing tables unchanged; CREATE_SQL
	 * runs only for a new file.
	 */
	private static final int DB_VERSION = 1;
	/**
	 * insert binds by position, so the columns after id must follow each bean's getFieldArray
	 * order. event_log starts with channelId, unlike the others.
	 */
	private static final String[] CREATE_SQL = {
		"CREATE TABLE login_log(id INTEGER PRIMARY KEY AUTOINCREMENT, gameId TEXT, gameVer TEXT, model TEXT,"
			+ " imei TEXT, sys TEXT, sysVer TEXT, channelId TEXT, imsi TEXT, time TEXT, isImmediately TEXT,"
			+ " channelList TEXT, SMSPayMethod TEXT, sdk TEXT, upload_count TEXT);",
		"CREATE TABLE event_log(id INTEGER PRIMARY KEY AUTOINCREMENT, channelId TEXT, gameId TEXT, gameVer TEXT,"
			+ " imei TEXT, imsi TEXT, isImmediately TEXT, model TEXT, eventInfo TEXT, eventParameter TEXT,"
			+ " eventParameter2 TEXT, time TEXT, sys TEXT, sysVer TEXT, upload_count TEXT);",
		"CREATE TABLE pay_log(id INTEGER PRIMARY KEY AUTOINCREMENT, gameId TEXT, gameVer TEXT, model TEXT,"
			+ " imei TEXT, sys TEXT, sysVer TEXT, channelId TEXT, imsi TEXT, time TEXT, isImmediately TEXT,"
			+ " pointInfo TEXT, price TEXT, payResult TEXT, payUse TEXT, payMethod TEXT, upload_count TEXT);"
	};

	private static DBManger msDBManger = null;
	private Context mAppContext = null;
	private SQLiteDatabase mDB = null;

	public static DBManger sharedDBManger() {
		if (msDBManger == null) {
			msDBManger = new DBManger();
		}
		return msDBManger;
	}

	private DBManger() {
	}

	private static class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (String sql : CREATE_SQL) {
				db.execSQL(sql);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Opens the database; a later call for the same application keeps the open one.
	 */
	public synchronized void init(Context context) {
		Context appContext = context.getApplicationContext();
		// Reuses the open database only for the same application context.
		if (mDB != null && mDB.isOpen() && appContext == mAppContext) {
			return;
		}
		mAppContext = appContext;
		// The first open creates the file and runs onCreate.
		mDB = new DBHelper(appContext).getWritableDatabase();
	}

	public synchronized void close() {
		if (mDB != null) {
			mDB.close();
			mDB = null;
		}
	}

	/**
	 * Stores the bean as a new row with its getFieldArray; gives the row's id.
	 */
	public synchronized String insert(BaseBean bean) {
		// Needs init first; before it or after close, mDB is null and this throws
		// NullPointerException.
		SQLiteStatement statement = mDB.compileStatement(bean.getInsertSQL());
		List<String> fields = bean.getFieldArray();
		for (int i = 0; i < fields.size(); i++) {
			if (fields.get(i) == null) {
				// Statement parameters are 1-based.
				statement.bindNull(i + 1);
			} else {
				statement.bindString(i + 1, fields.get(i));
			}
		}
		// executeInsert gives -1 when no row was added.
		long id = statement.executeInsert();
		statement.close();
		return Long.toString(id);
	}

	public synchronized void delete(BaseBean bean) {
		mDB.execSQL(bean.getDeleteSQL(), new Object[] { bean.getId() });
	}

	public synchronized void update(BaseBean bean) {
		// Arguments follow UPDATE_SQL: upload_count first, then id.
		mDB.execSQL(bean.getUpdateSQL(), new Object[] { bean.getUploadCount(), bean.getId() });
	}

	/**
	 * The rows of the bean's table, each a JSON object keyed by column name.
	 */
	public synchronized ArrayList<String> query(BaseBean bean) {
		ArrayList<String> rows = new ArrayList<String>();
		Cursor cursor = mDB.rawQuery(bean.getSelectSQL(), null);
		try {
			while (cursor.moveToNext()) {
				JSONObject row = new JSONObject();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// getString gives the integer id as text. A NULL column gives null, and
					// JSONObject.put with null leaves the key out.
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				rows.add(row.toString());
			}
		} catch (JSONException e) {
			Log.e(TAG, "query error:" + e.getMessage());
		} finally {
			cursor.close();
		}
		return rows;
	}
}
