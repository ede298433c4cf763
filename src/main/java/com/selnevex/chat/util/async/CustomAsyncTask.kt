package com.selnevex.chat.util.async

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A replacement for android.os.AsyncTask: onPreExecute runs on the calling thread, doInBackground
 * on a worker thread, and onPostExecute on the main thread with its result, unless the task was
 * cancelled first. A task runs at most once.
 */
abstract class CustomAsyncTask<P, Pr, R> {
    private val cancelled = AtomicBoolean(false)
    private val started = AtomicBoolean(false)
    @Volatile
    private var future: Future<*>? = null

    val isCancelled: Boolean
        get() = cancelled.get()

    open fun onPreExecute() {}

    abstract fun doInBackground(vararg params: P): R

    open fun onPostExecute(result: R) {}

    /** @throws IllegalStateException when the task was already executed */
    fun execute(vararg params: P): CustomAsyncTask<P, Pr, R> {
        check(started.compareAndSet(false, true)) { "Cannot execute task: the task has already been executed" }
        onPreExecute()
        future = EXECUTOR.submit {
            val result = try {
                doInBackground(*params)
            } catch (t: Throwable) {
                if (!cancelled.get()) {
                    Handler(Looper.getMainLooper()).post {
                        throw RuntimeException("An error occurred while executing doInBackground()", t)
                    }
                }
                return@submit
            }
            if (!cancelled.get()) {
                Handler(Looper.getMainLooper()).post {
                    if (!cancelled.get()) onPostExecute(result)
                }
            }
        }
        return this
    }

    /**
     * Keeps onPostExecute from running; with mayInterruptIfRunning the worker thread is also
     * interrupted. Returns false when the task was already cancelled.
     */
    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        val first = cancelled.compareAndSet(false, true)
        future?.cancel(mayInterruptIfRunning)
        return first
    }

    companion object {
        private val EXECUTOR: ExecutorService = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "CustomAsyncTask").apply { isDaemon = true }
        }
    }
}
