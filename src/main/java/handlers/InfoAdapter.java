package handlers;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import items.CancelInfoItem;
import items.ImageInfoItem;
import items.InfoItem;

import java.util.List;

/**
 * The rows of the video screen's info list: the avatar image, label/value rows and the Cancel
 * button. A tap on a row goes to itemClickListener.
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.Holder>
{
    public final List<InfoItem> items;
    public ActionHandler itemClickListener;

    public InfoAdapter(List<InfoItem> items)
    {
        this.items = items;
    }

    /** Puts the item in place of the row with its id; returns that row's position, or -1. */
    public int positionOf(InfoItem item)
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).id == item.id)
            {
                items.set(i, item);
                return i;
            }
        }
        return -1;
    }

    /** Redraws the row at the position; -1 does nothing. */
    public void updateItem(int position)
    {
        if (position >= 0)
        {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position)
    {
        InfoItem item = items.get(position);
        holder.image.setVisibility(item instanceof ImageInfoItem ? View.VISIBLE : View.GONE);
        holder.value.setVisibility(item instanceof ImageInfoItem || item instanceof CancelInfoItem ? View.GONE : View.VISIBLE);
        holder.label.setVisibility(item instanceof ImageInfoItem ? View.GONE : View.VISIBLE);
        holder.image.setImageBitmap(item.image == null ? null
                : BitmapFactory.decodeByteArray(item.image.data, 0, item.image.data.length));
        holder.label.setText(item.title);
        holder.value.setText(item.subtitle);
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition(), item));
    }

    /** One row: an image, a label and a value, of which the row's kind shows what it has. */
    public static class Holder extends RecyclerView.ViewHolder
    {
        public final ImageView image;
        public final TextView label;
        public final TextView value;

        public Holder(LinearLayout row)
        {
            super(row);
            image = new ImageView(row.getContext());
            label = new TextView(row.getContext());
            value = new TextView(row.getContext());
            label.setGravity(Gravity.CENTER);
            value.setGravity(Gravity.CENTER);
            row.addView(image);
            row.addView(label);
            row.addView(value);
        }
    }
}
