package com.dorronor.crazychess;

import android.os.AsyncTask;

/**
 * Runs each callback's workToDo off the UI thread, then its onComplete on the UI thread.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, Boolean> {
	private IAsyncCallback[] mCallbacks;

	@Override
	protected Boolean doInBackground(IAsyncCallback... pCallbacks) {
		mCallbacks = pCallbacks;
		for (IAsyncCallback callback : pCallbacks) {
			callback.workToDo();
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean pResult) {
		for (IAsyncCallback callback : mCallbacks) {
			callback.onComplete();
		}
	}
}
