/*
 * Runs registered methods on one background thread and reports their results through the caller's
 * Handler. Execute finds the method by its lowercased function name, queues it as a Task for the
 * DoAyncExecute worker and returns an empty string at once. The worker takes tasks in FIFO order
 * under the queue's lock and runs each one outside it. A method answers by calling
 * executeAyncMethod, which posts a RESPONSECHANNEL message holding a ResponseArgs.
 */
package com.quarovo.koomarket.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quarovo.koomarket.export.Constant;
import com.quarovo.koomarket.export.Method;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AyncModuleAdapter extends com.quarovo.koomarket.export.Module {
	private static final String TAG = AyncModuleAdapter.class.getSimpleName();
	
	private DoAyncExecute mDoAyncExecute = null;
	private Map<String, Method> mMethod = null;
	private Handler mHandler = null;
	
	public AyncModuleAdapter(Context ctx, Handler handler){
		mHandler = handler;
		if(mMethod == null){
			mMethod = new HashMap<String, Method>();			
		}
		mMethod.clear();
		if(mDoAyncExecute == null){
			mDoAyncExecute = new DoAyncExecute();
			// The worker starts here, so each adapter owns a running thread from construction on.
			mDoAyncExecute.start();
		}
		Register("downnetdata", new DownNetData());
		
		Log.i(TAG, "Init");
	}
	
	
	@Override
	public String Execute(String function, String args, String callBack) {
		// With no handler, a null or empty name, or an unknown function, nothing is queued.
		if(mHandler != null && 
		   function != null && 
		   !function.equals("")){
			Method method = Find(function.toLowerCase());
			if(method != null){
				// The function name, in the caller's case, fills the task's callBack slot, so the
				// response is tagged with that name rather than with the callBack argument.
				Task task = new Task(method, args, function);
				mDoAyncExecute.addTask(task);				
			}
		}
		return "";
	}
	
	/**
	 * Runs on the worker thread; sendMessage hands the response over to the handler's own thread.
	 */
	public void executeAyncMethod(String callBack, String args){
		Message msg = mHandler.obtainMessage();
		msg.what = Constant.RESPONSECHANNEL;
		ResponseArgs response = new ResponseArgs(callBack, args);
		msg.obj = response;			
		mHandler.sendMessage(msg);		
	}
	
	
	class DownNetData implements Method{
		@Override
		public String Execute(String args, String callBack) {
			executeAyncMethod(callBack, "callback testing......");
			return "";
		}
		
	}
	
	
	private class DoAyncExecute extends Thread {
		private LinkedList<Task> taskList = null;
		private boolean mIsStop = false;
		
		public DoAyncExecute(){
			taskList = new LinkedList<Task>();
		}
		
        public void addTask(Task task) {
        	assert(task != null);
        	if(task == null) return ;
        	
         	synchronized (taskList) {
        		taskList.add(task);
        		taskList.notify();
        	}
        }

        public void stopTask(){
        	synchronized (taskList) {
        		mIsStop = true;
        		taskList.notify();
			}
        }
        
        @Override
        public void run() {
        	Log.d(TAG, "run begin");
 
        	while(!mIsStop){
        		Task task = null;
        		synchronized (taskList) {
            		try {
        				// Skipping the wait once a stop is pending keeps the thread from blocking
        				// after stopTask.
        				if(taskList.size() == 0 && mIsStop != true){
            				taskList.wait();
            			}
            			
        				// Null when a stop request or a spurious wakeup ends the wait.
        				task = taskList.pollFirst();
					} catch (InterruptedException e) {
						// An interrupt is only logged; the loop keeps running.
						Log.e("DoExecute.run", "error:" + e.getMessage());
					}
        		}		
        		// Runs outside the queue lock, so addTask never waits for a task to finish.
        		if(task != null)
        			task.method.Execute(task.args, task.callBack);
			}
        	
        	Log.d(TAG, "run end");
        }
    }
	
	private class Task{
		private String callBack;
		private String args;
		private Method method;
		
		public Task(Method method, String args, String callBack) {
			this.method = method;
			this.args = args;
			this.callBack = callBack;
		}
	}
}
