package com.zaldezo.textonphoto.phototexteditor.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.features.preview.PreviewActivity;
import com.zaldezo.textonphoto.phototexteditor.features.share.ShareActivity;
import com.zaldezo.textonphoto.phototexteditor.home.StubServer;
import com.zaldezo.textonphoto.phototexteditor.util.ColorProvider;

import org.junit.Test;

import java.io.FileInputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The editor's save button, the preview's size choice, then the share screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveChainTest extends VTest {
    private static Intent started(Activity from, Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        return next[0];
    }

    private static int width(Intent intent) throws Exception {
        try (FileInputStream in = new FileInputStream(intent.getStringExtra("url"))) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    @Test
    public void saveThenPreviewSizeThenShare() throws Exception {
        StubServer.url();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("color_background", ColorProvider.getColors().get(0).getIndex());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(500);
        main.findViewById(R.id.image_save).performClick();
        Intent previewIntent = started(main, PreviewActivity.class);
        assertEquals(1920, width(previewIntent));

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.btn_preview_size).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertEquals(R.id.radio_size_1920, ((RadioGroup) sizes.findViewById(R.id.group_size)).getCheckedRadioButtonId());
        ((RadioButton) sizes.findViewById(R.id.radio_size_720)).setChecked(true);
        sizes.findViewById(R.id.btn_size_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shadowOf(main).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        assertEquals(720, width(started(main, ShareActivity.class)));
    }
}
