/*
 * Runnable that updates the FrontActivity's session list for one session and redraws it: kind 0
 * adds the session, any other kind removes it.
 */
package app.wearable.handlers;

import common.ActivityRef;

import net.obvalia.wearable.FrontActivity;
import net.dortevo.xctool.SessionInfo;

// --- Classes and interfaces ---------------------------------------------------------------------------------------

final public class StreamerListUpdater implements Runnable
{
  public final int kind;
  public final ActivityRef holder;
  public final SessionInfo item;

  public StreamerListUpdater(ActivityRef holder, SessionInfo item, int kind)
  {
    this.kind = kind;
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void run()
  {
    switch ( kind )
    {
      case 0:
      {
        FrontActivity activity = ((FrontActivity) holder.target);
        SessionListAdapter adapter = activity.listAdapter;
        // Only sessions whose direction has the bit with value 2 set are added; other sessions
        // leave the list untouched.
        if ((item.stream.getDirection() & 2) != 0)
        {
          adapter.items.add(item);
          adapter.refresh(true);
        }
        break;
      }

      default:
      {
        FrontActivity activity = ((FrontActivity) holder.target);
        SessionListAdapter adapter = activity.listAdapter;
        // Only the first entry whose id equals the item's id is removed, and the loop then stops,
        // so no index shift is walked over. With no match, neither the list nor the display
        // changes.
        for (int i = 0; i < adapter.items.size(); i++)
        {
          if (((SessionInfo) adapter.items.get(i)).id.equals( item.id ) )
          {
            adapter.items.remove(i);
            adapter.refresh(true);
            break;
          }
        }
        break;
      }
    }
  }

}
