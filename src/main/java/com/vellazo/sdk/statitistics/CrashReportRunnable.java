/*
 * Runnable that reports one throwable through GFAgent on whatever thread runs it. It first
 * initializes GFAgent with the stored context if that hasn't happened yet.
 */
package com.vellazo.sdk.statitistics;

import android.content.Context;

final class CrashReportRunnable
  implements Runnable
{
  final Context context;
  final Throwable error;

  CrashReportRunnable(Context context, Throwable e)
  {
    this.context = context;
    this.error = e;
  }

  @Override
  public void run()
  {
    try
    {
      // Initializes the agent first if needed, then reports; any failure while reporting is
      // dropped.
      if (!GFAgent.initialized)
        GFAgent.init(this.context);
      GFAgent.reportError(this.error);
    }
    catch (Throwable e)
    {
    }
  }
}
