/*
 * Runs one of three UI updates on a LiveActivity held through an ActivityRef, chosen by kind. It
 * either registers the activity with the application, or refreshes the streamer-mode row, using
 * the current master mode or a fixed single-channel label.
 */
package app.wearable.handlers;

import common.ActivityRef;
import common.StreamerModes;
import items.InfoItem;

import net.obvalia.ObvaliaApplication;
import net.obvalia.wearable.LiveActivity;
import net.obvalia.wearos.R;
import net.dortevo.xctool.StreamerState;

// --- Classes and interfaces ---------------------------------------------------------------------------------------

final public class LiveActivityRunnable implements Runnable
{
  /**
   * 0 registers the activity, 1 uses the current master mode, and any other value uses the
   * single-channel label.
   */
  public final int kind;
  public final ActivityRef holder;

  public LiveActivityRunnable(ActivityRef holder, int kind)
  {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public void run()
  {
    switch ( kind )
    {
      case 0:
        ((ObvaliaApplication)((LiveActivity) holder.target).getApplicationContext()).setLiveActivity((LiveActivity) holder.target);
        break;

      case 1:
      {
        LiveActivity activity = ((LiveActivity) holder.target);
        // When no master value is present, nothing is refreshed.
        if (StreamerState.get().master.isPresent())
        {
          String master = (String) StreamerState.get().master.value;
          String mode = StreamerModes.getName(activity, master);
          // The InfoItem only serves as a lookup key for findPosition. When it matches, both row 0
          // and the matched row are refreshed; with no match (-1), nothing is.
          InfoItem slot = new InfoItem(4, activity.getString(R.string.Current_streamer_mode), mode, "icon_info");
          int pos = activity.adapter.findPosition(slot);
          if (pos != -1)
          {
            activity.adapter.refreshItem(0);
            activity.adapter.refreshItem(pos);
          }
        }
        break;
      }

      default:
      {
        LiveActivity activity;
        // Same lookup as kind 1, but with the fixed single-channel label and no master check.
        InfoItem slot = new InfoItem(4, (activity = ((LiveActivity) holder.target)).getString(R.string.Current_streamer_mode), activity.getString(R.string.Single_channel_streamer), "icon_info");
        int pos = activity.adapter.findPosition(slot);
        if (pos != -1)
        {
          activity.adapter.refreshItem(0);
          activity.adapter.refreshItem(pos);
        }
        break;
      }
    }
  }

}
