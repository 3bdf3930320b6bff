package items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.ByteArrayOutputStream;

import net.dortevo.xctool.SessionInfo;

/**
 * The remote user's avatar of a session: decoded from the session, made round, and encoded again
 * for an info row.
 */
public class AvatarUtils
{
    /** The session's avatar picture, or null when it has none. */
    public static Bitmap fromSession(SessionInfo session)
    {
        byte[] data = session.avatar;
        return data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** The largest centred square of the picture, cut to a circle. */
    public static Bitmap reform(Bitmap image)
    {
        int size = Math.min(image.getWidth(), image.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(Bitmap.createBitmap(image, (image.getWidth() - size) / 2,
                (image.getHeight() - size) / 2, size, size), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return round;
    }

    /** The picture as PNG bytes. */
    public static byte[] encode(Bitmap image)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
