/*
 * Launches the app through StartApp and checks the result of the launch. The process must reach
 * RESUMED and log both the ad fetch and the ad refusal. The application and activity must have the
 * expected classes, and the home pager and bottom navigation must offer four tabs.
 */
package com.zaldezo.textonphoto.phototexteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        // Stops Koin so the next test's application can start it again; Koin refuses a second
        // start while one is running.
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void appStartsOnHomeScreenWithItsFourTabs() throws Exception {
        List<String> logged = new ArrayList<>();
        // Records every Timber message so the test can look for the ad log lines by their exact
        // text.
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        };
        Timber.plant(tree);
        Activity activity = StartApp.launch();
        // Uprooted right after the launch, so only the launch's messages are kept and the tree
        // does not outlive the test.
        Timber.uproot(tree);

        // The process came to the foreground: the app-open ad was asked for and, with none held,
        // not shown; the stand-in's "no fill" answer was delivered during the launch's idling.
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        assertTrue(logged.toString(), logged.contains("fetchAd"));
        assertTrue(logged.contains("Can not show ad."));

        assertTrue(activity.getApplication() instanceof QuoteApplication);
        assertTrue(activity instanceof HomeActivity);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        List<String> labels = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.space_navigation), labels);
        // Each tab's label must appear among the texts found under the navigation view. The labels
        // are resolved strings, so the check follows the current locale.
        for (int tab : new int[]{R.string.string_home, R.string.text_my_images, R.string.text_store, R.string.text_setting}) {
            assertTrue(labels + " lacks a tab", labels.contains(activity.getString(tab)));
        }
    }

    private static void collectTexts(View view, List<String> out) {
        // Depth-first: a view's own text is collected before its children's texts.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
