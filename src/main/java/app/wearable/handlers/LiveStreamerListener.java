/*
 * Confirm listener that opens an info item's link in the browser once the user accepts a dialog.
 */
package app.wearable.handlers;

import callbacks.ConfirmListener;
import items.InfoItem;
import web.Browser;

import net.obvalia.wearable.LiveActivity;

// --- Classes and interfaces ---------------------------------------------------------------------------------------

final public class LiveStreamerListener implements ConfirmListener
{
  public final LiveScreen activity;
  public final Object item;

  public LiveStreamerListener(LiveScreen activity, Object item)
  {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onConfirm()
  {
    // The casts require activity to be a LiveActivity and item an InfoItem; otherwise a
    // ClassCastException is thrown.
    Browser.open( (LiveActivity) activity, ((InfoItem) item).link );
  }

}
