package items;

import net.dortevo.xctool.XCSize;
import net.dortevo.xitool.XISpannableString;

/**
 * An image row drawn at size, or a rich text row. It is not clickable.
 */
public class SpanItem extends InfoItem
{
    public transient XCSize size;

    public SpanItem(String image, XISpannableString text)
    {
        super(image, text);
    }

    public SpanItem(XISpannableString text)
    {
        super(text);
    }
}
