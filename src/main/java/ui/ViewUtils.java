package ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;
import java.util.Set;

import items.ListItems;

import net.dortevo.xctool.XCSize;

/**
 * Static view helpers: the divider positions of a list and the front screen's status picture.
 */
public final class ViewUtils
{
    /** The positions below which a divider is drawn, as ListItems.spacingFor. */
    public static Set<Integer> getDividerPositions(List<?> rows)
    {
        return ListItems.spacingFor(rows);
    }

    /**
     * A size.width x size.height picture in the background colour with the text in the text colour,
     * centred across in the free band about a third of the height down, between the menu button and
     * the list's first row, shrunk to fit the width, or the square inside the circle on a round screen.
     */
    public static Bitmap createStatusBitmap(XCSize size, String text, int backgroundColor, int textColor, boolean round)
    {
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        float room = (round ? 0.7f : 0.9f) * Math.min(size.width, size.height);
        paint.setTextSize(Math.min(size.width, size.height) / 10f);
        float width = paint.measureText(text);
        if (width > room)
            paint.setTextSize(paint.getTextSize() * room / width);
        float y = size.height * 0.32f - (paint.ascent() + paint.descent()) / 2f;
        canvas.drawText(text, size.width / 2f, y, paint);
        return bitmap;
    }
}
