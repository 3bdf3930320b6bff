package app.wearable.handlers;

import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.dortevo.xctool.SessionInfo;

/**
 * The session list of the front screen. sessions is the shown list; items is the same list seen
 * through another name: it reads and changes whatever list sessions holds at the time.
 */
public abstract class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public List<SessionInfo> sessions = new ArrayList<>();
    public Comparator<? super SessionInfo> comparator;
    public final List<SessionInfo> items = new AbstractList<SessionInfo>()
    {
        @Override
        public SessionInfo get(int index)
        {
            return sessions.get(index);
        }

        @Override
        public int size()
        {
            return sessions.size();
        }

        @Override
        public SessionInfo set(int index, SessionInfo session)
        {
            return sessions.set(index, session);
        }

        @Override
        public void add(int index, SessionInfo session)
        {
            sessions.add(index, session);
        }

        @Override
        public SessionInfo remove(int index)
        {
            return sessions.remove(index);
        }
    };

    /** Redraws the list; when sorting is asked for (a name or status changed), sorts it first. */
    public void refresh(boolean sort)
    {
        if (sort)
            Collections.sort(sessions, comparator);
        notifyDataSetChanged();
    }
}
