package net.norrato.b2b2c.android.bracode.task;

/**
 * Creates an instance of the platform-specific support class for AsyncTask execution.
 *
 */
public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

  public AsyncTaskExecManager() {
    // The default instance is the fallback used when no platform-specific implementation is
    // chosen.
    super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
  }

}
