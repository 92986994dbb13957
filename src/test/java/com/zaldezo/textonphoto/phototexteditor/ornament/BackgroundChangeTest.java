/*
 * Checks each way the editor's background can change. These are a gallery pick passed through the
 * crop, a template result carrying a colour, two served template images in a row, and a result
 * with a file path that is cropped again. Each photo case writes a single-colour PNG and then
 * polls the pixel at (5, 5) of the background, so the colour shows which image ended up on screen.
 */
package com.zaldezo.textonphoto.phototexteditor.ornament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.yalantis.ucrop.UCropActivity;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.home.StubServer;
import com.zaldezo.textonphoto.phototexteditor.util.ColorProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Gallery pick and crop, template result (colour or address) and path result change the background. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundChangeTest extends EditorCase {

    /** Answers the editor's crop request with the UCrop activity's own result. */
    private static void crop(MainActivity editor) {
        // The crop is the editor's next for-result request; its request code is checked so that no
        // other request is mistaken for it.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(69, request.requestCode);
        // Only created, not set up; its result code and data are whatever the crop activity has
        // set by then.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).create().get();
        shadowOf(editor).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /**
     * Null until a background image has been set; the colour is compared with near at a tolerance
     * of 6.
     */
    private static boolean backgroundIs(MainActivity editor, int colour) {
        return background(editor) != null && near(colour, background(editor).getPixel(5, 5), 6);
    }

    @Test
    public void pickedCroppedTemplateAndPathBackgrounds() throws Exception {
        // Template images are fetched from the stub server, so it must be running.
        StubServer.url();
        MainActivity editor = startWithColour();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        click(editor, R.id.layout_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = png(new File(editor.getCacheDir(), "picked.png"), 60, 80, Color.GREEN);
        // Answers the gallery request with the file URI of a 60x80 green PNG, which the editor
        // sends on to the crop.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop(editor);
        waitFor("cropped photo shown", () -> backgroundIs(editor, Color.GREEN));

        // getIndex gives a colour resource id, resolved below through getResources().getColor.
        int colour = ColorProvider.getColors().get(3).getIndex();
        Bundle template = new Bundle();
        template.putString("key_type", "color");
        template.putInt("color_background", colour);
        // The colour result is applied at once as a ColorDrawable, so it is checked without
        // waiting.
        editor.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("bundle_template", template));
        ImageView background = editor.findViewById(R.id.img_background_photo);
        assertEquals(editor.getResources().getColor(colour), ((ColorDrawable) background.getDrawable()).getColor());

        // two templates one after the other: the second replaces the first
        template.putString("key_type", "template");
        // Each entry pairs a served image path with its expected colour; waiting for the second
        // colour shows that it replaced the first.
        for (String[] served : new String[][]{{"template/plain_blue.png", "#3498db"}, {"border/border_1.png", "#27ae60"}}) {
            template.putString("template", served[0]);
            editor.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("bundle_template", template));
            waitFor(served[0], () -> backgroundIs(editor, Color.parseColor(served[1])));
        }

        File path = png(new File(editor.getCacheDir(), "path.png"), 60, 80, Color.RED);
        // A path result also goes through the crop before it is shown.
        editor.onActivityResult(3000, Activity.RESULT_OK, new Intent().putExtra("path", path.getAbsolutePath()));
        crop(editor);
        waitFor("path photo shown", () -> backgroundIs(editor, Color.RED));
    }
}
