/*
 * Shows toasts, a two-button alert and a blocking wait spinner on behalf of native code. Each
 * public method only posts a message to mHandler, which is bound to the looper of the thread that
 * built the object. Callers on other threads therefore get the UI work done on that thread, in
 * call order. Alert answers go back to native code as NativeAlertDialog(func, 1 or 0).
 */
package com.quarovo.lib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

public class PayDialog {
	
	/**
	 * The current wait dialog. Each open replaces this reference, and a close dismisses whichever
	 * dialog it points to.
	 */
	private ProgressDialog progressDialog;
	private final int MSG_OPEN_ALERT_MESSAGE = 0;
	private final int MSG_OPEN_ALERT_DIALOG = 1;
	private final int MSG_OPEN_WAITINGDIALOG = 3;
	private final int MSG_CLOSE_WAITINGDIALOG = 4;
	private final int MAX_PROGRESS = 100;
	
	/**
	 * Answer codes sent to NativeAlertDialog: 1 for the positive button, 0 for the negative one.
	 */
	private final int NO = 0;
	private final int YES = 1;
	
	private Context mContext = null;
	private Toast mToast = null;
	
	private Handler progressHandler = null;
	/**
	 * Tick count of the wait-dialog timer. It is reset to 0 whenever the dialog is dismissed, so
	 * the next dialog starts a full count.
	 */
	private int progress = 0;

	public PayDialog(Context context) {
		mContext = context;
	}

	private void sendMessage(int what, Object obj) {
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	public void showWaitingDialog() {
		sendMessage(MSG_OPEN_WAITINGDIALOG, "");
	}
	
	private void showWaitDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMax(MAX_PROGRESS);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;// when return false, it will not work.
				} else {
					return false;
				}
			}
		});
		progressDialog.show();
		// With the Back key also swallowed, taps outside cannot dismiss it; only the ticker or a
		// close message can.
		progressDialog.setCanceledOnTouchOutside(false);
		// Each tick adds one and reschedules itself 100 ms later. Starting from 0, the count
		// reaches 100 after about 10 seconds, and the next tick dismisses the dialog, so a wait
		// dialog closes itself even without closeWaitingDialog.
		progressHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (progress >= MAX_PROGRESS) {
					progress = 0;
					progressDialog.dismiss();
				} else {
					progress++;
					progressDialog.incrementProgressBy(1);
					progressHandler.sendEmptyMessageDelayed(1, 100);
				}
			}
		};
		progressDialog.setProgress(progress);
		progressHandler.sendEmptyMessage(1);
	}
	
	// Queued behind showWaitingDialog, so a close that follows at once finds the dialog open.
	public void closeWaitingDialog() {
		sendMessage(MSG_CLOSE_WAITINGDIALOG, "");
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_OPEN_ALERT_MESSAGE:
				OpenAlertMessage((String) msg.obj);
				break;
			case MSG_OPEN_ALERT_DIALOG: {
				Bundle bundle = (Bundle) msg.obj;
				// Keys must match those written in showAlertDialog: the text under the empty key
				// and the callback id under FUNC.
				String msgs = bundle.getString("");
				final int func = bundle.getInt("FUNC");
				OpenAlertDialog(msgs, func);
				break;
			}
			case MSG_OPEN_WAITINGDIALOG:
				showWaitDialog();
				break;
			case MSG_CLOSE_WAITINGDIALOG:
				// Stops the ticker too, so it cannot run on into the next dialog.
				progressHandler.removeMessages(1);
				progress = 0;
				progressDialog.dismiss();
				break;
			}
		};
	};
	
	@SuppressWarnings("static-access")
    private void OpenAlertDialog(String msgs, final int func){
		// msgs holds title#message#positive#negative. For example "Buy#Spend 6?#OK#Cancel" gives
		// the title "Buy", the message "Spend 6?" and the buttons "OK" and "Cancel". Fewer than
		// four parts throws ArrayIndexOutOfBoundsException.
		String[] msgStr = msgs.split("#");
		AlertDialog dlg = new AlertDialog.Builder(mContext).setTitle(msgStr[0])
				.setMessage(msgStr[1])
				.setPositiveButton(msgStr[2], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						XstarLink.NativeAlertDialog(func, YES);
					}
				})
				.setNegativeButton(msgStr[3], new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {	
						XstarLink.NativeAlertDialog(func, NO);
					}
				}).create();
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;// when return false, it will not work.
				} else {
					return false;
				}
			}
		});
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
	}

	public void showAlertDialog(String msgs, int func) {
		Bundle bundle = new Bundle();
		bundle.putString("", msgs);
		bundle.putInt("FUNC", func);
		sendMessage(MSG_OPEN_ALERT_DIALOG, bundle);
	}

	private void OpenAlertMessage(String msg) {
		// One Toast is reused, so a new message replaces the text on screen instead of queuing
		// another toast.
		if (mToast != null) {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		} else
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public void showAlertMessage(String msg) {
		sendMessage(MSG_OPEN_ALERT_MESSAGE, msg);
	}
}
