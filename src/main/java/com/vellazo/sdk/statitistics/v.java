package com.vellazo.sdk.statitistics;

class v implements Thread.UncaughtExceptionHandler
{
  /**
   * Read once when this class initializes; that handler receives every crash after it is reported.
   */
  private static Thread.UncaughtExceptionHandler a = Thread.getDefaultUncaughtExceptionHandler();
  private static v b = null;

  public static v a()
  {
    // Created on the first call; later calls return the same instance.
    if (b == null)
      b = new v();
    return b;
  }

  static Thread.UncaughtExceptionHandler b()
  {
    return a;
  }

  // Reports the crash, then hands it on to the handler that was installed before
  @Override
  public void uncaughtException(Thread thread, Throwable e)
  {
    GFAgent.access$2000(e);
    if (a != null)
      a.uncaughtException(thread, e);
  }
}
