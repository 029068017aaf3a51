/*
 * Runs a subclass's doInBackground on an executor and returns the outcome through one handler
 * shared by all tasks, which calls finish to pick onPostExecute or onCancelled. executeOnExecutor
 * moves the status from PENDING to RUNNING, calls onPreExecute on the calling thread, stores the
 * arguments in the worker, and hands the future that wraps the worker to the executor. cancel
 * raises the cancelled flag before cancelling the future, and finish reads that flag to choose the
 * callback.
 */
package com.lanrevia.talkball.emc.video;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;

    private static final ThreadFactory sThreadFactory = new TaskThreadFactory();

    /**
     * Bounded to 10 waiting tasks; once it is full the pool below adds threads.
     */
    @SuppressLint("NewApi")
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingDeque<Runnable>(10);

    /**
     * Keeps 5 core threads and grows up to 128 only when the 10-slot queue is full; extra threads
     * idle for 1 second are dropped. When both are full, DiscardOldestPolicy silently removes the
     * oldest queued task to make room.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * The choice comes from VersionUtils.useSerialExecutor(); the fallback is a single-threaded
     * executor that runs tasks one after another in the order they were submitted.
     */
    public static final Executor SERIAL_EXECUTOR = VersionUtils.useSerialExecutor() ? new SerialExecutor() : Executors.newSingleThreadExecutor(sThreadFactory);
    public static final Executor fixedThreadPool = Executors.newFixedThreadPool(2, sThreadFactory);
    private static final InternalHandler sHandler = new InternalHandler();
    /**
     * Executor used by execute(); volatile so a swap is seen by every thread.
     */
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;

    /**
     * Goes PENDING to RUNNING in executeOnExecutor, then to FINISHED in finish.
     */
    private volatile Status mStatus = Status.PENDING;
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    private final WorkerCallable<Params, Result> mWorker = new TaskWorker(this);

    private final FutureTask<Result> mFuture = new TaskFutureImpl(this, mWorker);

    /**
     * Indicates the current status of the task. Each status will be set only
     * once during the lifetime of a task.
     */
    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    @SuppressWarnings({"UnusedDeclaration"})
    protected void onPostExecute(Result result) {
    }

    @SuppressWarnings({"UnusedDeclaration"})
    protected void onProgressUpdate(Progress... values) {
    }

    @SuppressWarnings({"UnusedDeclaration"})
    protected void onCancelled(Result result) {
        onCancelled();
    }

    @SuppressWarnings("UnusedDeclaration")
    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * The flag is set even when the future cannot be cancelled, so a result that arrives later is
     * still routed to onCancelled. The return value is the future's own answer.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // A task instance can run at most once; a second call throws whether the first run is
        // still going or already done.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:" + " the task has already been executed (a task can be executed only once)");
            }
        }

        mStatus = Status.RUNNING;

        onPreExecute();

        // Must be stored before the future is submitted so the worker sees the arguments when it
        // runs.
        mWorker.params = params;
        exec.execute(mFuture);

        return this;
    }

    /**
     * Status becomes FINISHED only after the callback has returned.
     */
    final void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
    }

    /**
     * Posts the result only when mTaskInvoked is still false.
     */
    private void postResultIfNotInvoked(Result result) {
        if (!mTaskInvoked.get()) {
            postResult(result);
        }
    }

    // Message 1 hands the result to the handler, which calls finish()
    private Result postResult(Result result) {
        sHandler.obtainMessage(1, new AsyncTaskResult(this, result)).sendToTarget();
        return result;
    }
}
