package net.norrato.b2b2c.android.bracode.task;

/**
 * Gives the implementation of an interface that this platform supports: here always the default.
 */
public abstract class PlatformSupportManager<T> {

  private final T defaultImplementation;

  protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
    this.defaultImplementation = defaultImplementation;
  }

  public final T build() {
    return defaultImplementation;
  }
}
