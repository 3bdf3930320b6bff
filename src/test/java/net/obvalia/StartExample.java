/*
 * Starts the package's launcher activity under Robolectric with native graphics on a small round
 * watch configuration, then pushes one session into XCCenterNotify and drains the main looper so
 * that queued screen updates run. It reads the node state, turns it into a string resource name
 * and prints that text. It then walks the decor view and prints each visible text. Finally it
 * draws the same decor view into an ARGB bitmap and saves it as a PNG. Nothing is asserted, and
 * printTexts is only a recursive helper for the printing step.
 */
package net.obvalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCXID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

/**
 * The start example (not part of the default test run): starts the manifest's launcher activity
 * under Robolectric, feeds the engine stand-in one session as discovery would, prints what the front
 * screen shows and writes a screenshot to target/front.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class StartExample
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up from the manifest's launch intent rather than named in code, so
        // the example follows whichever activity the package marks as its launcher. asSubclass
        // throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> front = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the view tree is attached
        // and laid out before anything reads or draws it.
        Activity activity = Robolectric.buildActivity(front, launcher).setup().get();

        SessionInfo session = new SessionInfo();
        session.id = new XCXID().setFromString("example.session");
        session.userId = "Living room TV";
        XCCenterNotify.getInstance().addSession(session);
        // Without this idle, whatever addSession posted to the main thread would not have run yet,
        // and the screen would still show its state from before the session.
        shadowOf(Looper.getMainLooper()).idle();

        int state = XCCenterNotify.getInstance().getNodeState();
        // Indexed by node state, so state 3 looks up the resource named Discovery and a state
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException. If no resource has that name,
        // getIdentifier returns 0 and getString then throws Resources.NotFoundException.
        String[] status = {"Initializing", "Please_wait", "No_connection", "Discovery"};
        System.out.println("launcher activity: " + front.getName());
        System.out.println("status: " + context.getString(context.getResources().getIdentifier(
                status[state], "string", context.getPackageName())) + " (node state " + state + ")");
        printTexts(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // The decor view must already have a size from setup, because createBitmap throws
        // IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/front.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/front.png");
    }

    /**
     * A depth-first, pre-order walk: a parent is handled before its children, and siblings in
     * child order. A group's children are visited even if the group is hidden, but isShown is then
     * false for them, so they print nothing.
     */
    private static void printTexts(View view)
    {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
