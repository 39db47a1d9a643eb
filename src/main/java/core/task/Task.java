package core.task;

import android.content.Context;
import android.util.Log;

import core.bean.BaseBean;
import core.db.DBManger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One record to upload: it is saved as a row of its table, then posted to its upload URL.
 */
public class Task {
	private static final String TAG = Task.class.getSimpleName();
	private static final int TIMEOUT = 10000;
	private Context mContext = null;
	private BaseBean mBaseBean = null;
	private String mType = null;

	public Task(Context context, BaseBean bean, String type) {
		mContext = context;
		mBaseBean = bean;
		mType = type;
	}

	/**
	 * Saves a bean that has no row yet; online, posts it: on HTTP 200 the row is deleted, else its
	 * upload_count goes up by one.
	 */
	public void Execute(boolean online) {
		DBManger db = DBManger.sharedDBManger();
		// "-1" marks a bean with no row yet; rows read back carry their id and are not inserted
		// again.
		if ("-1".equals(mBaseBean.getId())) {
			mBaseBean.setId(db.insert(mBaseBean));
		}
		// Offline, the row just waits in its table for a later reload.
		if (!online) {
			return;
		}
		if (post()) {
			db.delete(mBaseBean);
		} else {
			// For example, "2" becomes "3". Non-digit text throws NumberFormatException, which the
			// uploader's RuntimeException handler logs.
			mBaseBean.setUploadCount(Integer.toString(Integer.parseInt(mBaseBean.getUploadCount()) + 1));
			db.update(mBaseBean);
		}
	}

	private boolean post() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mBaseBean.getUpLoadUrl()).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// The body must be written and closed before the response code is read.
			OutputStream out = conn.getOutputStream();
			out.write(mBaseBean.EncodeData().getBytes(StandardCharsets.UTF_8));
			out.close();
			int code = conn.getResponseCode();
			Log.d(TAG, "post " + mBaseBean.getTable() + " id=" + mBaseBean.getId() + " answer " + code);
			// Only 200 counts as sent; any other code, 2xx included, counts as a failure.
			return code == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			Log.e(TAG, "post " + mBaseBean.getTable() + " error:" + e.getMessage());
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
