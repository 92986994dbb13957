/*
 * Starts MainActivity under Robolectric and gives the ornament tests shared helpers. start builds
 * and sets up the editor from intent extras and keeps its controller in a static field, so a test
 * can later recreate it. idle, waitFor, click and tapItem advance the main looper so that posted
 * and background work can finish before an assertion. Other helpers read the background photo
 * bitmap, write solid-colour PNG files and compare colours channel by channel. Koin's global
 * context is stopped after every test, so each test begins with none.
 */
package com.zaldezo.textonphoto.phototexteditor.ornament;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.util.ColorProvider;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives MainActivity as a user does: start, tap, wait for background work. */
@RunWith(RobolectricTestRunner.class)
abstract class EditorCase {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** The controller of the last started editor. */
    static ActivityController<MainActivity> controller;

    static MainActivity start(Intent extras) {
        // putExtras copies the caller's extras onto an intent aimed at MainActivity, so callers
        // pass a bare Intent that holds only extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(extras);
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        // setup takes the activity through create, start and resume. The 700 ms of looper time
        // after it lets delayed posts from startup run before the test looks.
        MainActivity activity = controller.setup().get();
        idle(700);
        return activity;
    }

    static MainActivity startWithColour() {
        // The index of colour 0 goes under color_background, so the editor opens on a plain colour
        // instead of a photo.
        return start(new Intent().putExtra("color_background", ColorProvider.getColors().get(0).getIndex()));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; background threads run meanwhile. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper 10 ms and sleeps 10 ms of real time, so background
        // threads also progress. With 1000 rounds, a condition gets about 10 s of looper time
        // before the assertion fails with the given message.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    static void click(MainActivity activity, int id) {
        // performClick returns false when the view has no click listener, so this also checks that
        // one is attached.
        assertTrue(activity.findViewById(id).performClick());
        idle(50);
    }

    static void tapItem(RecyclerView list, int position) throws InterruptedException {
        // A holder exists only after the list has laid out and bound that position, so the tap
        // waits for it first.
        waitFor("item " + position + " shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(50);
    }

    static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so conditions polled by waitFor do not throw
        // before the adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static Bitmap background(MainActivity activity) {
        ImageView image = activity.findViewById(R.id.img_background_photo);
        // Returns null while the image holds no BitmapDrawable; waitFor conditions use this to
        // tell when a photo has loaded.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    static File png(File file, int width, int height, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** True when the two colours differ by at most tolerance in each channel. */
    static boolean near(int expected, int actual, int tolerance) {
        // Shifts 0, 8, 16 and 24 cover blue, green, red and alpha. For example, 0xFF102030 and
        // 0xFF112131 differ by 1 in each channel and pass with tolerance 2.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff)) > tolerance) {
                return false;
            }
        }
        return true;
    }
}
