package com.vellazo.sdk.statitistics;

import android.content.Context;

final class g
  implements Runnable
{
  final Context a;
  final Throwable b;

  g(Context context, Throwable e)
  {
    this.a = context;
    this.b = e;
  }

  @Override
  public void run()
  {
    try
    {
      // Initializes the agent first if needed, then reports; any failure while reporting is
      // dropped.
      if (!GFAgent.A_2)
        GFAgent.init(this.a);
      GFAgent.access$2000(this.b);
    }
    catch (Throwable e)
    {
    }
  }
}
