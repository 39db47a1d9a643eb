package core.task;

import android.content.Context;
import android.util.Log;

import core.bean.BaseBean;
import core.bean.EventsBean;
import core.bean.LoginBean;
import core.bean.PayBean;
import core.db.DBManger;

import java.util.LinkedList;

/**
 * The uploader thread: runs queued tasks one at a time in arrival order. When it starts online,
 * and whenever the net type turns from -1 to a network, it first sends the rows left in the
 * tables.
 */
public class UpLoadManger extends Thread {
	private static final String TAG = UpLoadManger.class.getSimpleName();
	private Context mContext = null;
	private BaseBean mBaseBean = null;
	/**
	 * volatile because run and sendStoredRows read it outside the lock.
	 */
	private volatile int mNetType = -1;
	private final LinkedList<Task> mTaskList = new LinkedList<Task>();
	private boolean mReload = false;
	private boolean mIsStop = false;

	public UpLoadManger(Context context) {
		mContext = context;
	}

	public void setBaseBean(BaseBean bean) {
		mBaseBean = bean;
	}

	public void setNetType(int netType) {
		synchronized (mTaskList) {
			// Only a change away from -1 starts a reload; switching between two networks does not.
			if (mNetType == -1 && netType != -1) {
				mReload = true;
				// notify is enough, since only the uploader thread waits on mTaskList.
				mTaskList.notify();
			}
			mNetType = netType;
		}
	}

	public void addTask(Task task) {
		synchronized (mTaskList) {
			mTaskList.add(task);
			mTaskList.notify();
		}
	}

	public void StopUpLoad() {
		synchronized (mTaskList) {
			mIsStop = true;
			mTaskList.notify();
		}
	}

	@Override
	public void run() {
		while (true) {
			Task task = null;
			synchronized (mTaskList) {
				// The loop rechecks the conditions after any wakeup.
				while (!mIsStop && !mReload && mTaskList.isEmpty()) {
					try {
						mTaskList.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				// Stop wins over queued tasks, which are left unrun.
				if (mIsStop) {
					return;
				}
				// A pending reload runs before the first queued task.
				if (mReload) {
					mReload = false;
				} else {
					task = mTaskList.removeFirst();
				}
			}
			try {
				if (task == null) {
					sendStoredRows();
				} else {
					task.Execute(mNetType != -1);
				}
			} catch (RuntimeException e) {
				Log.e(TAG, "upload error:" + e.getMessage());
			}
		}
	}

	/**
	 * Reads back the rows of each table and sends each as a task of its own.
	 */
	private void sendStoredRows() {
		// These beans only supply each table's SQL; every row is decoded into a fresh instance of
		// the same class.
		BaseBean[] tables = { new LoginBean(), new PayBean(), new EventsBean() };
		for (BaseBean table : tables) {
			for (String row : DBManger.sharedDBManger().query(table)) {
				BaseBean bean;
				try {
					bean = table.getClass().getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				// A row that fails to decode stays in its table.
				if (bean.DecodeData(row)) {
					new Task(mContext, bean, "0").Execute(mNetType != -1);
				}
			}
		}
	}
}
