/*
 * Lazily created uncaught-exception handler. It reports the throwable through GFAgent and then
 * hands it to the handler that was the default when this class loaded, so the usual crash handling
 * still follows.
 */
package com.vellazo.sdk.statitistics;

class CrashHandler implements Thread.UncaughtExceptionHandler
{
  /**
   * Read once when this class initializes; that handler receives every crash after it is reported.
   */
  private static Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
  /**
   * Set by the first getInstance call.
   */
  private static CrashHandler instance = null;

  public static CrashHandler getInstance()
  {
    // Created on the first call; later calls return the same instance.
    if (instance == null)
      instance = new CrashHandler();
    return instance;
  }

  /**
   * Gives other classes in the package the earlier handler, so they can restore or call it.
   */
  static Thread.UncaughtExceptionHandler getPreviousHandler()
  {
    return previousHandler;
  }

  // Reports the crash, then hands it on to the handler that was installed before
  @Override
  public void uncaughtException(Thread thread, Throwable e)
  {
    GFAgent.reportError(e);
    // If there was no earlier handler, the crash ends here after it is reported.
    if (previousHandler != null)
      previousHandler.uncaughtException(thread, e);
  }
}
