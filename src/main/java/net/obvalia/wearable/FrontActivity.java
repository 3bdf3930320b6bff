/*
 * Runs the main wearable screen. On the first creation in a process, it fills the shared XCConfig
 * singleton with device, codec, channel and protocol settings, saves the adjusted app
 * configuration and starts the stream service. The application's initState keeps later creations
 * from repeating that work. It then builds a session list that adapts to round screens, plus a
 * status image and a menu button. onResume reloads sessions from XCCenterNotify, registers a local
 * broadcast receiver and starts a repeating UpdateTask on a Timer, and onPause cancels all three,
 * so they only exist while the activity is in the foreground.
 */
package net.obvalia.wearable;

import action.ActionListener;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.SessionUtils;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import compat.CompatHelper;
import compat.CompatHelperV31;

import handlers.BaseActivity;
import app.wearable.handlers.RotateAnimationListener;
import handlers.SessionAdapter;

import helper.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import layout.InsetLayoutParams;
import layout.PreDrawListener;
import layout.RoundContext;

import net.obvalia.ObvaliaApplication;
import net.obvalia.wearos.R;
import net.dortevo.xctool.BitrateOption;
import net.dortevo.xctool.DeviceIds;
import net.dortevo.xctool.DisplayNames;
import net.dortevo.xctool.EncoderSettings;
import net.dortevo.xctool.QualityOption;
import net.dortevo.xctool.UpdateTask;
import net.dortevo.xctool.XCCastMethod;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCConfig;
import net.dortevo.xctool.XCDirection;
import net.dortevo.xctool.XCSize;
import net.dortevo.xctool.XCXID;
import net.dortevo.ximobile.XIImageButton;

import notify.AppConfig;
import notify.ConfigManager;
import app.notify.NotifyReceiver;

import status.StatusHelper;

import ui.ActivityRegistry;
import ui.ViewUtils;

import util.CodecUtils;
import util.SessionComparator;

public class FrontActivity extends BaseActivity
{
    public static final String TAG = "FrontActivity";

    /**
     * Created in onResume and cancelled and nulled in onPause, and also at the start of onResume,
     * so at most one task and one timer exist at a time.
     */
    public UpdateTask updateTask;
    public Timer updateTimer;

    public final CompatHelper bridge = new CompatHelper(this);
    public StatusHelper helper;

    public XIImageButton menuButton;
    public WearableRecyclerView recyclerView;

    public ImageView statusImage;
    public int statusCode = 0;
    public boolean autoRefresh = true;
    /**
     * Set by showStatus; it is true only for node state 3, which is also the only state that
     * starts the menu button rotation.
     */
    public boolean animating = false;
    public int rotateCount; public boolean rotateFaster;

    public SessionAdapter listAdapter;
    public int retryCount = 0;
    /**
     * Set to 30 seconds past the current uptime in both onCreate and onResume. For example, an
     * uptime of 5000 ms gives 35000. uptimeMillis does not advance during deep sleep.
     */
    public long deadline = 0;
    public long lastTick = 0;
    public boolean updatesEnabled = true;
    /**
     * Written to and read from the saved instance state under "UPDATE_TIMEOUT". onResume schedules
     * the timer from a local variable of the same name, not from this field.
     */
    public long updateTimeout = 0;

    /**
     * Non-null only between onResume and onPause; the same instance is unregistered in onPause.
     */
    public NotifyReceiver notifyReceiver = null;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new CompatHelperV31(this) : new CompatHelper(this)).install();
        super.onCreate(savedInstanceState);

        retryCount = 0;
        deadline = SystemClock.uptimeMillis() + 30000;

        setContentView(R.layout.activity_front);

        ObvaliaApplication app = (ObvaliaApplication) this.getApplicationContext();
        SessionUtils.log(TAG, "initialize app");
        // initState is stored on the Application object, so it outlives this activity. Once the
        // block below sets it to 1, a recreated activity skips the whole configuration and does
        // not call startNetstreamService again from here.
        if (app.initState > 0) {
            SessionUtils.log("ObvaliaApplication", "already initialized");
            SessionUtils.log(TAG, "app already initialized");
        }
        else {
            SessionUtils.log("ObvaliaApplication", "configure");

            String name = SessionUtils.defaultDeviceName();
            SessionUtils.log("ObvaliaApplication", "configure with name " + name);

            // getInstance is called only for its side effect, and the returned object is
            // discarded. The same pattern appears before each static ConfigManager access.
            ConfigManager.getInstance().getClass();
            AppConfig config = ConfigManager.load(app);
            // modernApi is switched on only for API 24 (N) and above; on older releases the
            // singleton keeps its existing value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                XCConfig.getInstance().modernApi = true;
            }
            // The device id comes from the saved configuration, while the vendor id always comes
            // from DeviceIds.defaultId.
            XCConfig.getInstance().deviceId = new XCXID(config.deviceId);
            XCConfig.getInstance().vendorId = new XCXID(DeviceIds.defaultId);
            XCConfig.getInstance().discoveryEnabled = true;
            XCConfig.getInstance().castEnabled = true;
            XCConfig.getInstance().receiveMode = 0;
            XCConfig.getInstance().sendMode = 2;
            XCConfig.getInstance().resolution = config.resolution;
            XCConfig.getInstance().bitrateMode = 2;
            XCConfig.getInstance().bitrate = config.bitrate;
            XCConfig.getInstance().encoder = config.encoder;
            XCConfig.getInstance().encoderMode = 1;
            XCConfig.getInstance().quality = config.quality;
            // displayMode is only assigned when DisplayNames reports support; otherwise the
            // singleton keeps whatever value it already had.
            if (DisplayNames.isSupported(app)) XCConfig.getInstance().displayMode = 2;

            // These assignments replace the bitrate mode, encoder, bitrate and quality copied from
            // config just above. The next three lines copy them back into config, so the saved
            // configuration ends up with a default encoder, bitrate "3000" and quality "low",
            // whatever was loaded.
            XCConfig.getInstance().bitrateMode = 1;
            XCConfig.getInstance().encoder = new EncoderSettings();
            XCConfig.getInstance().bitrate = new BitrateOption("3000");
            XCConfig.getInstance().quality = new QualityOption("low");
            config.encoder = new EncoderSettings(XCConfig.getInstance().encoder);
            config.bitrate = new BitrateOption(XCConfig.getInstance().bitrate);
            config.quality = new QualityOption(XCConfig.getInstance().quality);

            // The default device name is only used when no name was saved, so a stored name
            // carries over from run to run.
            if (config.name.isEmpty()) config.name.setFromString(name);
            ConfigManager.getInstance().getClass();
            // Saving happens after the copy-back above, so the persisted configuration matches
            // what XCConfig now holds.
            ConfigManager.save(app, config);

            XCConfig.getInstance().versionMajor = 1;
            XCConfig.getInstance().versionBuild = 6;
            XCConfig.getInstance().versionMinor = 1;
            XCConfig.getInstance().protocolMajor = 2;
            XCConfig.getInstance().protocolMinor = 1;

            XCConfig.getInstance().sourceChannel = 1;
            XCConfig.getInstance().broadcastChannel = 13;
            XCConfig.getInstance().queryChannel = 2;
            XCConfig.getInstance().discoveryChannel = 1;
            XCConfig.getInstance().castSendChannel = 1;
            XCConfig.getInstance().castReceiveChannel = 2;
            XCConfig.getInstance().alertChannel = 2;
            XCConfig.getInstance().channelPairs.add(new Pair(1, 12));
            XCConfig.getInstance().actionPairs.add(new Pair(1, 104));
            XCConfig.getInstance().actionPairs.add(new Pair(13, 120));
            XCConfig.getInstance().actionPairs.add(new Pair(2, 126));

            XCConfig.getInstance().protocolMagic = 1094862674;
            XCConfig.getInstance().streamMagic = 1094862674;
            // On API 30 (R) and above, bit 32 is added with OR. For example, 23 | 32 gives 55.
            XCConfig.getInstance().featureFlags = 23;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                XCConfig.getInstance().featureFlags |= 32;
            }
            XCConfig.getInstance().port = 60149;
            XCConfig.getInstance().retryLimit = 10;
            XCConfig.getInstance().receiveLimit = 4;
            XCConfig.getInstance().sendLimit = 4;
            XCConfig.getInstance().inputLimit = 4;
            XCConfig.getInstance().outputLimit = 4;

            XCConfig.getInstance().incomingDirection = new XCDirection(2);
            XCConfig.getInstance().outgoingDirection = new XCDirection(1);
            XCConfig.getInstance().duplexDirection = new XCDirection(3);

            XCConfig.getInstance().instanceId = new XCXID().setFromRandom();
            XCConfig.getInstance().systemId = new XCXID().setFromString("obvalia.system");
            XCConfig.getInstance().nodeName = new XCXID(config.name);
            // castLocal is fixed. castMethod starts as (0, 2, 1) and, when a streamer mode is set,
            // is rebuilt from the type parsed from that mode's mime string and its profile.
            XCCastMethod castLocal = new XCCastMethod(1, 1, 0);
            XCCastMethod castMethod = new XCCastMethod(0, 2, 1);
            if (XCConfig.getInstance().streamerMode.isSet()) {
                int type = CodecUtils.parseType((String) XCConfig.getInstance().streamerMode.mime);
                int profile = XCConfig.getInstance().streamerMode.profile;
                castMethod = new XCCastMethod(type, profile, 1);
            }
            // Clearing first means the list holds exactly these two methods, with the local one
            // first.
            XCConfig.getInstance().castMethods.clear();
            XCConfig.getInstance().castMethods.add(castLocal);
            XCConfig.getInstance().castMethods.add(castMethod);

            // getInstance is called on both singletons before the service starts, and the results
            // are discarded.
            XCCenterNotify.getInstance();
            XCCenterAction.getInstance();

            SessionUtils.log("ObvaliaApplication", "set initialized state");
            // The flag is set before the service is started, so the guard above already reads it
            // as initialized.
            app.initState = 1;

            SessionUtils.log("ObvaliaApplication", "initialize");
            app.startNetstreamService();
            SessionUtils.log("ObvaliaApplication", "initialize done");

            SessionUtils.log(TAG, "app successfully initialized");
        }

        // The POST_NOTIFICATIONS runtime permission only exists from API 33 (TIRAMISU). Request
        // code 5000 must match the check in onRequestPermissionsResult. Any exception is logged
        // and creation carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SessionUtils.log(TAG, "post notifications permissions");
            try {
                if (ViewHelper.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    SessionUtils.log(TAG, "request post notifications permissions");
                    ViewHelper.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 5000);
                }
            }
            catch (Exception e) {
                SessionUtils.logError(TAG, "failed on request permissions " + e.getLocalizedMessage());
            }
        }

        statusImage = findViewById(R.id.front_status);
        menuButton = findViewById(R.id.front_menu);
        menuButton.setOnClickListener(new ActionListener(3, this));

        // The round-aware context is given to the layout manager rather than the activity itself.
        RoundContext roundContext = new RoundContext(this);

        recyclerView = findViewById(R.id.front_list);
        recyclerView.setHasFixedSize(true);
        // Edge centering adds padding so the first and last rows can scroll to the middle of the
        // screen.
        recyclerView.setEdgeItemsCenteringEnabled(true);
        WearableLinearLayoutManager layoutManager = new WearableLinearLayoutManager(roundContext);
        recyclerView.setLayoutManager(layoutManager);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        XCSize screen = SessionUtils.displaySize(display);

        CompatHelper listener = new CompatHelper(this);
        SessionAdapter adapter = new SessionAdapter();
        // The list starts empty and is filled and sorted in onResume. The comparator stored here
        // is the one onResume uses for sorting.
        adapter.sessions = new ArrayList<>();
        adapter.comparator = new SessionComparator(1);
        adapter.listener = listener;
        adapter.width = screen.width;
        listAdapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.requestFocus();

        Configuration conf = getResources().getConfiguration();
        // Only non-round screens get a bottom margin of 20% of the display height. For example, a
        // height of 400 gives 80 px. The cast requires the list's layout params to be
        // InsetLayoutParams.
        if (!conf.isScreenRound()) {
            InsetLayoutParams lp = (InsetLayoutParams) recyclerView.getLayoutParams();
            lp.bottomMargin = (int) (screen.height * 0.2f);
        }

        // Any node state other than 0 shows the searching indicator from the start; showStatus
        // turns it on again for state 3.
        if (XCCenterNotify.getInstance().getNodeState() != 0) {
            listAdapter.setSearching(true);
        }

        ActivityRegistry registry = ActivityRegistry.getInstance();
        registry.register(this);

        final View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnPreDrawListener(
                new PreDrawListener(this, 2));

        // initial configuration setup
        ConfigManager.getInstance().getClass();
        // firstRun is a static flag that is cleared on the first creation and not touched again
        // here.
        if (ConfigManager.firstRun) {
            ConfigManager.getInstance().getClass();
            ConfigManager.firstRun = false;
        }
    }

    @Override
    public final void onPause()
    {
        // super.onPause is called first, then the timer and receiver are torn down.
        super.onPause();

        SessionUtils.log(TAG, "onPause");

		SessionUtils.log(TAG, "update enabled");
		// A cancelled Timer cannot take new tasks, so both references are nulled and onResume
		// builds new ones. purge drops the cancelled tasks from the timer's queue.
		if (updateTask != null) {
            SessionUtils.log(TAG, "cancel update timer task");
			updateTask.cancel();
			updateTask = null;
		}
		if (updateTimer != null) {
            SessionUtils.log(TAG, "cancel update timer");
			updateTimer.cancel();
			updateTimer.purge();
			updateTimer = null;
		}

        // This undoes the registration made in onResume. The null check lets onPause run safely
        // when onResume never registered a receiver.
        if (notifyReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The 30-second deadline restarts on every resume, not only at creation.
        deadline = SystemClock.uptimeMillis() + 30000;

        // The adapter's list is replaced by the session list from XCCenterNotify, sorted with the
        // adapter's comparator, then redrawn.
        listAdapter.sessions = XCCenterNotify.getInstance().getSessions();
        Collections.sort(listAdapter.sessions, listAdapter.comparator);
        listAdapter.notifyDataSetChanged();

        SessionUtils.log(TAG, "onResume");

        // The receiver only gets local broadcasts whose action is "net.local.notify.center".
        notifyReceiver = new NotifyReceiver(this, 1);
        LocalBroadcastManager.getInstance(this).registerReceiver(notifyReceiver,
                new IntentFilter("net.local.notify.center"));

        // Drawing the current node state right away means the status is correct before any
        // broadcast arrives.
        showStatus(XCCenterNotify.getInstance().getNodeState());

		ObvaliaApplication app = (ObvaliaApplication) this.getApplicationContext();
		app.setCurrentActivity(this);

        SessionUtils.log(TAG, "update enabled");

        // Any timer left over is cancelled before a new one is made, so two UpdateTasks never run
        // side by side.
        if (updateTask != null) {
            SessionUtils.log(TAG, "cancel update timer task");
            updateTask.cancel();
            updateTask = null;
        }
        if (updateTimer != null) {
            SessionUtils.log(TAG, "cancel update timer");
            updateTimer.cancel();
            updateTimer.purge();
            updateTimer = null;
        }

        // Both values are in seconds and converted to milliseconds when scheduling. The first run
        // happens after 10000 ms and then repeats every 100000 ms on the Timer's own background
        // thread.
        final long updateDelay = 10;
        final long updateTimeout = 100;

        updateTimer = new Timer();
        updateTask = new UpdateTask(1, this);
        SessionUtils.log(TAG, "update timeout " + updateTimeout * 1000);
        updateTimer.schedule(updateTask, updateDelay * 1000, updateTimeout * 1000);
    }
	
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The method returns early when there is no data, a result other than RESULT_OK, or no
        // extras.
        if (data == null) return;
        if (resultCode != RESULT_OK) return;

        Bundle extras = data.getExtras();
        if (extras == null) return;

        final int requestIndexOptions = 10000;
        // Only the options request (10000) with OPTIONS_QUIT set to true closes this activity;
        // when the flag is missing, getBoolean returns false.
        if (requestCode == requestIndexOptions && extras.getBoolean("OPTIONS_QUIT", false)) {
            SessionUtils.log(TAG, "quit");
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // restart service on permissions grant

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request 5000 with a first result of granted restarts the service. The length check
        // covers an empty results array.
        if (requestCode == 5000 && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SessionUtils.log(TAG, "restart network service");
            ObvaliaApplication app = (ObvaliaApplication) this.getApplicationContext();
            SessionUtils.log("ObvaliaApplication", "restartNetstreamService stop");
            // The service is stopped and then started again.
            app.stopNetstreamService();
            SessionUtils.log("ObvaliaApplication", "restartNetstreamService start");
            app.startNetstreamService();
            SessionUtils.log("ObvaliaApplication", "restartNetstreamService success");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle out)
    {
        // The field is written before super, so it is in the bundle that onRestoreInstanceState
        // reads back.
        out.putLong("UPDATE_TIMEOUT", updateTimeout);
        SessionUtils.log(TAG, "saved update timeout " + updateTimeout);
        super.onSaveInstanceState(out);
    }

    @Override
    public final void onRestoreInstanceState(Bundle in)
    {
        // getLong returns 0 when the key is missing.
        updateTimeout = in.getLong("UPDATE_TIMEOUT");
        SessionUtils.log(TAG, "restore update timeout " + updateTimeout);
        super.onRestoreInstanceState(in);
    }

    /**
     * Draws a full-screen status bitmap for node states 0 to 3. Any other state leaves the image
     * and the animating flag as they were. For example, state 3 sets animating, shows the
     * discovery text, turns on the list's searching indicator and starts the rotation below.
     */
    public final void showStatus(int state)
    {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        XCSize screen = SessionUtils.displaySize(display);

        Configuration config = getResources().getConfiguration();
        final boolean round = config.isScreenRound();

        // When the display reports a zero width or height, a 512 x 512 size is used so the bitmap
        // still has a size to draw at.
        if (screen.width == 0 || screen.height == 0) {
            screen.width = 512;
            screen.height = 512;
        }

        Bitmap statusBitmap;
        switch (state) {

            case 0:
                animating = false;
                statusBitmap = ViewUtils.createStatusBitmap(screen,
                        getString(R.string.Initializing) + "...",
                        getColor(android.R.color.transparent),
                        getColor(android.R.color.white),
                        round);
                statusImage.setImageBitmap(statusBitmap);
                break;

            case 1:
                animating = false;
                statusBitmap = ViewUtils.createStatusBitmap(screen,
                        getString(R.string.Please_wait) + "...",
                        getColor(android.R.color.transparent),
                        getColor(android.R.color.white),
                        round);
                statusImage.setImageBitmap(statusBitmap);
                break;

            case 2:
                animating = false;
                statusBitmap = ViewUtils.createStatusBitmap(screen,
                        getString(R.string.No_connection),
                        getColor(android.R.color.transparent),
                        getColor(android.R.color.white),
                        round);
                statusImage.setImageBitmap(statusBitmap);
                break;

            case 3:
                animating = true;
                statusBitmap = ViewUtils.createStatusBitmap(screen,
                        getString(R.string.Discovery) + "...",
                        getColor(android.R.color.transparent),
                        getColor(android.R.color.white),
                        round);
                statusImage.setImageBitmap(statusBitmap);
                listAdapter.setSearching(true);
                break;
        }

        // clearAnimation stops any rotation already running, so repeated calls do not stack. The
        // button turns once every 1000 ms around its own centre (0.5 relative on both axes) and
        // repeats without end. fillAfter keeps the angle it ends on.
        if (animating) {
            menuButton.clearAnimation();
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            RotateAnimationListener listener = new RotateAnimationListener(this, rotate, 0);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setFillAfter(true);
            rotate.setDuration(1000);
            rotate.setInterpolator(new AccelerateDecelerateInterpolator());
            rotate.setAnimationListener(listener);

            SessionUtils.log(TAG, "start animation");
            menuButton.startAnimation(rotate);
        }
    }
}
