/*
 * Turns the inherited sessions list into TextView rows whose padding, drawable gap and avatar size
 * are fractions of width, so width must be set before rows are created and bound. The searching
 * flag only adds or drops one trailing row, and setting it redraws the whole list.
 */
package handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wearable.handlers.SessionListAdapter;

import compat.CompatHelper;

import items.AvatarUtils;

import net.obvalia.wearos.R;

import sessions.SessionNames;

/**
 * The front screen's session list: one row per session with its avatar and user name, and while
 * searching a last row that says so.
 */
public class SessionAdapter extends SessionListAdapter
{
    public CompatHelper listener;
    public int width;
    private boolean searching;

    public void setSearching(boolean searching)
    {
        this.searching = searching;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // The extra row sits at index sessions.size(), which is how onBindViewHolder tells it
        // apart; with 3 sessions while searching, the count is 4.
        return sessions.size() + (searching ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        // With width 400 this gives 20 px left and right and 10 px top and bottom.
        row.setPadding(width / 20, width / 40, width / 20, width / 40);
        row.setCompoundDrawablePadding(width / 40);
        return new RecyclerView.ViewHolder(row)
        {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        TextView row = (TextView) holder.itemView;
        // This index is counted only while searching. The icon is cleared because a recycled view
        // may still hold a session's avatar.
        if (position == sessions.size()) {
            row.setText(row.getContext().getString(R.string.Discovery) + "...");
            row.setCompoundDrawables(null, null, null, null);
            return;
        }
        row.setText(SessionNames.userName(sessions.get(position)));
        Bitmap avatar = AvatarUtils.fromSession(sessions.get(position));
        // A session with no avatar gets no drawable but keeps its name. setCompoundDrawables needs
        // bounds, so the avatar is a width/6 square, 66 px for width 400.
        BitmapDrawable icon = avatar == null ? null : new BitmapDrawable(row.getResources(), avatar);
        if (icon != null)
            icon.setBounds(0, 0, width / 6, width / 6);
        row.setCompoundDrawables(icon, null, null, null);
    }
}
