package net.norrato.b2b2c.android.bracode.task;

import android.os.AsyncTask;

/**
 * Wraps the execution of an {@code AsyncTask} with the given arguments.
 */
public interface AsyncTaskExecInterface {

  <T> void execute(AsyncTask<T, ?, ?> task, T... args);
}
