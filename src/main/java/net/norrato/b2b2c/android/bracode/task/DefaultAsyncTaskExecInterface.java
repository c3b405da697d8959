package net.norrato.b2b2c.android.bracode.task;

import android.os.AsyncTask;

/**
 * Runs tasks side by side on the shared thread pool.
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

  @Override
  public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
  }
}
