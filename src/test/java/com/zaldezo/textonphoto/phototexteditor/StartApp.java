/*
 * launch reproduces the platform's start order under Robolectric. It initialises the androidx
 * startup provider, runs the manifest's launcher activity through its full lifecycle, then pumps
 * the main looper for about a second. start draws the resulting window into a bitmap and writes it
 * as home.png. AppStartTest reuses launch for its own checks.
 */
package com.zaldezo.textonphoto.phototexteditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in Robolectric as the manifest declares it (the
 * application, then the launcher activity) and writes a PNG of the screen it shows.
 * Not part of the test run: `mvn -B -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Sets up the manifest's startup provider, as the platform does before the first activity
     * (Robolectric creates none), then starts the launcher activity and lets the main looper run.
     */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WorkManagerImpl.setDelegate(null); // one left by an earlier test belongs to that test's Application
        // The authority is the one androidx.startup's InitializationProvider is declared with: the
        // package name plus .androidx-startup.
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the launch intent's component, so the test follows
        // whatever activity the manifest marks as the launcher.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty rounds of idling, each with 50 ms of real sleep (about 1 s in all), let work from
        // background threads post back to the main looper and run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void start() throws Exception {
        View screen = launch().getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers (density 2), the decor view measures 720 by 1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The buildDir system property chooses the output folder; without it, the file goes to
        // target.
        File file = new File(System.getProperty("buildDir", "target"), "home.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }
}
