/*
 * Adapts a list of rows to a RecyclerView and builds every row view in code, with no layout files.
 * getItemViewType splits rows into two view types, TextItem rows getting an extra EditText.
 * onBindViewHolder passes each row to Row.bind, which sets the texts, icon or image, icon size,
 * gravity and dimming from the row's class. Taps reach the subclass through onRowClick, and edits
 * are written back into the TextItem before onEdit runs. replace returns the position that refresh
 * then redraws, so the two are used as a pair.
 */
package items;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.dortevo.xctool.XCSize;
import net.dortevo.xitool.XISpannableString;

/**
 * The rows of a list on screen, the base of the list adapters: it builds each row view in code,
 * replaces rows by id, and hands taps on rows other than headers, texts and hints to onRowClick.
 */
public abstract class ListItems extends RecyclerView.Adapter<ListItems.Row>
{
    /**
     * The list passed in is stored as is, not copied, so replace changes the caller's list too.
     */
    public final List<ListItem> items;

    @SuppressWarnings("unchecked")
    protected ListItems(List<? extends ListItem> items)
    {
        // The cast keeps the same list object, which lets a list of any ListItem subtype be
        // adapted.
        this.items = (List<ListItem>) items;
    }

    /** The positions below which a divider is drawn: between two rows of which neither is a header. */
    public static Set<Integer> spacingFor(List<?> list)
    {
        Set<Integer> positions = new HashSet<>();
        // Each step looks at a pair i and i+1, so an empty or one-row list gives an empty set;
        // header, a, b, header, c gives only {1}, the pair a and b.
        for (int i = 0; i + 1 < list.size(); i++)
            if (!(list.get(i) instanceof HeaderItem) && !(list.get(i + 1) instanceof HeaderItem))
                positions.add(i);
        return positions;
    }

    /**
     * Receives taps on rows of every class except HeaderItem, TextItem, InputItem and SpanItem,
     * with the row's current adapter position.
     */
    protected abstract void onRowClick(int position, ListItem item);

    /** Called after the user changed the text of a TextItem row. */
    protected void onEdit()
    {
    }

    /** Puts item in place of the row with its id and returns that position, or -1 when none has it. */
    protected int replace(ListItem item)
    {
        // The search is linear by id and replaces only the first match, so later rows with the
        // same id stay as they were.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == item.id) {
                items.set(i, item);
                return i;
            }
        }
        return -1;
    }

    /** Redraws the row at position; -1 does nothing. */
    protected void refresh(int position)
    {
        // Lets callers pass the result of replace straight through, so an id that was not found
        // causes no redraw.
        if (position >= 0)
            notifyItemChanged(position);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // TextItem rows get view type 1 and all others 0, so a Row built with an EditText is only
        // bound to a TextItem; the casts to TextItem in bind and afterTextChanged rely on this.
        return items.get(position) instanceof TextItem ? 1 : 0;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The view type decides whether the Row is built with a text field.
        return new Row(parent.getContext(), viewType == 1);
    }

    @Override
    public void onBindViewHolder(Row row, int position)
    {
        row.bind(items.get(position));
    }

    private static CharSequence styled(CharSequence text)
    {
        // An XISpannableString is shown through its spannable form; any other CharSequence is
        // shown unchanged.
        return text instanceof XISpannableString ? ((XISpannableString) text).getSpannable() : text;
    }

    /** One row view: an icon or image beside a title and a subtitle, and a text field for a TextItem. */
    public class Row extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher
    {
        private final ImageView icon;
        private final LinearLayout texts;
        private final TextView title;
        private final TextView subtitle;
        private final EditText edit;
        /**
         * The row last bound; it is null while bind runs, so the setText there is not taken as a
         * user edit.
         */
        private ListItem item;

        Row(Context context, boolean editable)
        {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 8 dp converted to pixels by screen density; at density 2.0 this gives 16 px.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            icon = new ImageView(context);
            icon.setAdjustViewBounds(true);
            root.addView(icon);
            texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            // A width of 0 with weight 1 lets the text column take all the width the icon leaves.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            title = new TextView(context);
            subtitle = new TextView(context);
            texts.addView(title);
            texts.addView(subtitle);
            edit = editable ? new EditText(context) : null;
            if (editable) {
                texts.addView(edit);
                // The Row itself watches the text, so every change reaches afterTextChanged.
                edit.addTextChangedListener(this);
            }
            // The whole row takes clicks; onClick then drops those on row classes that are not
            // clickable.
            root.setOnClickListener(this);
        }

        void bind(ListItem item)
        {
            // Clearing item first makes afterTextChanged ignore the setText below; the new item is
            // stored only at the end of bind.
            this.item = null;
            Context context = itemView.getContext();
            title.setText(styled(item.title));
            // Empty texts are set to GONE so they take no space.
            title.setVisibility(item.title.length() > 0 ? View.VISIBLE : View.GONE);
            title.setTypeface(null, item instanceof HeaderItem ? Typeface.BOLD : Typeface.NORMAL);
            subtitle.setText(styled(item.subtitle));
            subtitle.setVisibility(item.subtitle.length() > 0 ? View.VISIBLE : View.GONE);
            // Only view type 1 rows have edit, and those are bound only to TextItem rows.
            if (edit != null)
                edit.setText(((TextItem) item).text.toString());
            // A text field counts as text, so a TextItem row with empty title and subtitle still
            // shows the text column.
            boolean hasText = item.title.length() > 0 || item.subtitle.length() > 0 || edit != null;
            texts.setVisibility(hasText ? View.VISIBLE : View.GONE);
            ((LinearLayout) itemView).setGravity(hasText && !(item instanceof ButtonItem)
                    ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            // Button rows centre both the row contents and the title; a row with no text at all
            // centres its icon.
            title.setGravity(item instanceof ButtonItem ? Gravity.CENTER : Gravity.START);

            // The icon name is looked up as a drawable of the app's package; an empty or unknown
            // name gives 0, which hides the icon below unless an image is set.
            int drawable = item.icon.isEmpty() ? 0
                    : context.getResources().getIdentifier(item.icon, "drawable", context.getPackageName());
            // An image takes precedence over the icon name, and its bytes are decoded again on
            // every bind.
            if (item.image != null)
                icon.setImageBitmap(BitmapFactory.decodeByteArray(item.image.data, 0, item.image.data.length));
            else
                icon.setImageResource(drawable);
            icon.setVisibility(item.image != null || drawable != 0 ? View.VISIBLE : View.GONE);
            // A SpanItem's own size wins if it is set, then an InfoItem's iconSize, else a 32 dp
            // square (64 px at density 2.0); a given size is used directly as pixels.
            XCSize size = item instanceof SpanItem && ((SpanItem) item).size != null ? ((SpanItem) item).size
                    : item instanceof InfoItem ? ((InfoItem) item).iconSize : null;
            int side = (int) (32 * context.getResources().getDisplayMetrics().density);
            icon.setLayoutParams(size != null ? new LinearLayout.LayoutParams(size.width, size.height)
                    : new LinearLayout.LayoutParams(side, side));

            // Disabled SelectionItem rows are drawn at half opacity, but onClick still passes
            // their taps to onRowClick.
            itemView.setAlpha(item instanceof SelectionItem && !((SelectionItem) item).enabled ? 0.5f : 1f);
            this.item = item;
        }

        @Override
        public void onClick(View view)
        {
            // A negative position means the row is no longer at a place in the adapter, and such
            // taps are dropped.
            int position = getAdapterPosition();
            if (position >= 0 && !(item instanceof HeaderItem || item instanceof TextItem
                    || item instanceof InputItem || item instanceof SpanItem))
                onRowClick(position, item);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // During bind item is null, so only user edits are written into the TextItem before
            // onEdit is called.
            if (item != null) {
                ((TextItem) item).text = s.toString();
                onEdit();
            }
        }
    }
}
