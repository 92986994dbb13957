package com.zaldezo.textonphoto.phototexteditor.notification

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    /**
     * This only logs a line and returns ListenableWorker.Result.success() on every run. No work is performed
     * yet.
     */
    override fun doWork(): ListenableWorker.Result {
        Log.d(TAG, "Performing long running task in scheduled job")
        // TODO(developer): add long running task here.
        return ListenableWorker.Result.success()
    }

    companion object {
        private const val TAG = "MyWorker"
    }
}
