/*
 * Runnable that refreshes the session list adapter of the FrontActivity held by the ActivityRef.
 */
package app.wearable.handlers;

import common.ActivityRef;

import net.obvalia.wearable.FrontActivity;

// --- Classes and interfaces ---------------------------------------------------------------------------------------

final public class RefreshRunnable implements Runnable
{
  public final ActivityRef holder;
  /**
   * Passed unchanged to listAdapter.refresh.
   */
  public final boolean notify;

  public RefreshRunnable(ActivityRef holder, boolean notify)
  {
    this.holder = holder;
    this.notify = notify;
  }

  @Override
  public void run()
  {
    ((FrontActivity) holder.target).listAdapter.refresh( notify );
  }

}
