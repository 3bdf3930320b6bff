package items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import net.dortevo.xctool.XCXID;

/**
 * The user's own avatar: the stored picture, or for no picture a default one drawn for the login
 * (a coloured circle with its first letter); and a picture as bytes to store.
 */
public class AvatarUtil extends AvatarUtils
{
    public static Bitmap decodeAvatar(XCXID login, byte[] data)
    {
        if (data.length > 0) return BitmapFactory.decodeByteArray(data, 0, data.length);
        String name = login.getString();
        Bitmap avatar = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatar);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[] {(name.hashCode() & 0x7fffffff) % 360, 0.5f, 0.7f}));
        canvas.drawCircle(64, 64, 64, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(64);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase(), 64, 86, paint);
        return avatar;
    }

    public static byte[] toBytes(Bitmap image)
    {
        return encode(image);
    }
}
