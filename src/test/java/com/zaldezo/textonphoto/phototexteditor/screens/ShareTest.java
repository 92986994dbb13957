/*
 * Opens the share screen on a saved image and checks both ways out. The "more" button sends the
 * file through the system chooser. The app-list dialog's last target falls back to the chooser
 * until an activity in that package that handles image sends is registered; after that the intent
 * goes to the package directly. Both paths must carry the file's Uri as EXTRA_STREAM.
 */
package com.zaldezo.textonphoto.phototexteditor.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.net.Uri;
import android.view.View;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.share.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class ShareTest extends ScreenTestBase {
    @Test
    public void sendsTheImageFileToThePickedAppOrTheChooser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written through savedImage, so the path given to newIntent points at a real JPEG.
        File image = savedImage("shared.jpg", 1000);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                ShareActivity.Companion.newIntent(app, image.getPath(), false)).setup().get();
        assertNull(share.getSupportFragmentManager().findFragmentByTag("answer"));

        share.findViewById(R.id.btn_share_more).performClick();
        // getNextStartedActivity pops launches in order, so each later call sees only activities
        // started after the previous call.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // WhatsApp (ShareDialog's last target) is missing: the chooser; once installed, itself.
        share.findViewById(R.id.btn_share_apps).performClick();
        View whatsApp = ShadowDialog.getLatestDialog().findViewById(R.id.img_what_app);
        whatsApp.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        ComponentName whatsAppSender = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        // Registering the activity together with an ACTION_SEND image filter lets package-manager
        // queries find a handler in that package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsAppSender);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsAppSender, filter);
        // Lets the click debouncer re-enable clicks, so the second click on the same view is
        // handled.
        idle(0);
        whatsApp.performClick();
        Intent direct = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", direct.getPackage());
        assertEquals(Uri.fromFile(image), direct.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
