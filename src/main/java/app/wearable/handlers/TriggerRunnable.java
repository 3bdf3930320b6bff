/*
 * Runnable that tells the FrontActivity list adapter's listener that its data changed.
 */
package app.wearable.handlers;

import common.ActivityRef;

import net.obvalia.wearable.FrontActivity;

// --- Classes and interfaces ---------------------------------------------------------------------------------------

final public class TriggerRunnable implements Runnable
{
  public final int kind;
  public final ActivityRef holder;

  public TriggerRunnable(ActivityRef holder, int kind)
  {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public void run()
  {
    // Both branches make the same onChanged call, so kind does not change the result.
    switch ( kind )
    {
      case 0:
        ((FrontActivity) holder.target).listAdapter.listener.onChanged();
        break;

      default:
        ((FrontActivity) holder.target).listAdapter.listener.onChanged();
        break;
    }
  }
}
