/*
 * Shared setup for the Robolectric screen tests. Before each test it makes sure the stub server is
 * running, mounts external storage, grants photo permission and empties the sticker and font
 * folders. After each test it tears down every activity started through launch and stops the Koin
 * global context. The static helpers poll for asynchronous results by idling the main looper,
 * force a RecyclerView layout to reach a row, feed a started crop request through UCropActivity
 * and find a started activity among the recorded intents.
 */
package com.zaldezo.textonphoto.phototexteditor.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;
import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.util.ActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app against the stubs server, with storage and photo access, and empty download folders. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    /**
     * Static so the static launch helper can record controllers; tearDownHome clears it after each
     * test.
     */
    static final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void setUpHome() throws Exception {
        // Only the first call starts the server; later calls return the address already held in
        // the system property.
        StubServer.url();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ActivityUtils.photoPermission());
        // Deleted before each test, so downloads from an earlier test never make a pack or font
        // look already saved.
        delete(new File(AppConstants.STICKER_PATH));
        delete(new File(AppConstants.FONTS_FOLDER));
    }

    /** Destroyed after the test, which frees the app's shared fragments. */
    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so its views and fragments
        // exist on return.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    @After
    public void tearDownHome() {
        // Paused, stopped and destroyed in that order, so the lifecycle callbacks run in the same
        // sequence as on a device.
        for (ActivityController<?> controller : launched) controller.pause().stop().destroy();
        launched.clear();
        // Stopping Koin lets the next test's application start it again, since starting it while
        // it is already running fails.
        GlobalContext.INSTANCE.stop();
    }

    /**
     * Depth-first: children are deleted before their folder, because a non-empty folder cannot be
     * deleted. listFiles returns null for a plain file or a missing path, which ends the
     * recursion, and failed deletes are ignored.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and sleeping 20 ms, about 20 seconds in all,
        // so background threads get real time and their posted callbacks run.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle and check, so a condition that turned true on the final round still
        // passes; otherwise the test fails with "condition not reached".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The row's view after a layout pass (pager pages may have no size here). */
    static View laidOut(RecyclerView list, int position) {
        // An exact 480 by 2000 measure and layout binds the rows that fit, so a row is found even
        // when its page was never given a size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position is not bound, for example before the adapter has that many items.
        return holder == null ? null : holder.itemView;
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> laidOut(list, position) != null);
        return laidOut(list, position);
    }

    /** Runs the crop screen that was started for a result and hands its answer back. */
    static void crop(Activity host) {
        Intent request;
        // Skips other for-result requests until the UCrop one; each call removes that intent from
        // the shadow's queue.
        do {
            request = shadowOf(host).getNextStartedActivityForResult().intent;
        } while (!UCropActivity.class.getName().equals(request.getComponent().getClassName()));
        Activity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        // The crop activity's own result code and data are passed back to the host as if it had
        // finished.
        shadowOf(host).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStarted(Activity from, Class<?> screen, Intent[] out) {
        Intent next;
        // Consumes started intents until one names the wanted class; implicit intents without a
        // component, such as a share, are skipped, and an empty queue leaves next null.
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null
                || !next.getComponent().getClassName().equals(screen.getName())));
        assertTrue(screen.getSimpleName() + " not started", next != null);
        if (out != null) out[0] = next;
    }

    /**
     * False for a missing folder as well as for an empty one.
     */
    static boolean hasFiles(String folder) {
        File[] files = new File(folder).listFiles();
        return files != null && files.length > 0;
    }
}
