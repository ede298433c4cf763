/*
 * WorkManager worker whose doWork reports success at once without doing any work.
 */
package com.selnevex.chat.app.service

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

class HearBeatWorker(context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {

    override fun doWork(): Result {
        return Result.success()
    }

}
