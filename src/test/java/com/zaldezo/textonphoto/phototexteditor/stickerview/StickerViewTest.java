/*
 * Checks StickerView on a 400 by 300 layout holding one 100 by 50 red DrawableSticker added in
 * setUp. The tests cover hit-testing that follows rotation, and text stickers that resize about
 * their centre. They also cover icons that stay on their corners through rotation and flip, the
 * touch gestures and the listener calls they make, and resize with its inverse restoring the
 * matrix. The last test covers saving to JPEG. Touches are synthetic MotionEvents spaced 50 ms
 * apart, and native graphics mode lets pixels be read back from drawn bitmaps.
 */
package com.zaldezo.textonphoto.phototexteditor.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The canvas rules: hit-testing, icon corners, touch gestures, resize there and back, the save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private Context context;
    /**
     * Listener callback names in call order. Tests compare against this list and clear it between
     * phases.
     */
    private final List<String> events = new ArrayList<>();
    private StickerView view;
    private DrawableSticker sticker;
    /**
     * Event time, advanced by 50 ms for each touch.
     */
    private long time = 1000;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        view = new StickerView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // The layout fixes the view's centre at (200, 150), where addSticker places a sticker.
        view.layout(0, 0, 400, 300);
        view.setOnStickerOperationListener(new StickerView.OnStickerListener() {
            public void onStickerTouchStart(Sticker s) { events.add("start"); }
            public void onStickerSelected(Sticker s) { events.add("selected"); }
            public void onStickerMoved(Sticker s) { events.add("moved"); }
            public void onStickerActionUp(Sticker s) { events.add("up"); }
            public void onStickerFlipDone(Sticker s) { events.add("flip"); }
            public void onStickerAction(Sticker s) { events.add("action"); }
            public void onStickerDoubleTap(Sticker s) { events.add("double"); }
            public void onStickerUnSelected() { events.add("unselected"); }
        });
        GradientDrawable red = new GradientDrawable();
        red.setSize(100, 50);
        red.setColor(Color.RED);
        sticker = new DrawableSticker(red, 2);
        // Adding fires onStickerSelected, which is why the recorded events below begin with
        // "selected".
        view.addSticker(sticker);
    }

    @After
    public void stop() {
        // This class does not extend ScreenTestBase, so it stops Koin itself.
        GlobalContextExtKt.stopKoin();
    }

    private Icon icon(int position, IconEventListener listener) {
        // Blue, so captured pixels can tell an icon from the red sticker.
        Icon icon = new Icon(new ColorDrawable(Color.BLUE), position);
        icon.setOnIconEventListener(listener);
        return icon;
    }

    private void touch(int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per pointer, and each pointer's id equals its
        // index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 50;
        // Down time 0, pressure and size 1, everything else zero.
        view.onTouchEvent(MotionEvent.obtain(0, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void addedStickerIsCentredCurrentAndHitTestFollowsRotation() {
        assertSame(sticker, view.getCurrentSticker());
        // 100 by 50 centred at (200, 150) gives left 200 - 50 = 150 and top 150 - 25 = 125.
        assertEquals(new RectF(150, 125, 250, 175), sticker.getBounds());
        assertSame(sticker, view.findSticker(240, 150));
        // (200, 190) is 40 below the centre, beyond the half-height of 25.
        assertNull(view.findSticker(200, 190));

        view.moveSticker(sticker, 0, 90, sticker.getCenter());
        assertEquals(90f, sticker.getRotation(), 0.01f);
        // After the 90-degree turn the box spans 25 to either side and 50 up and down, so (200,
        // 190) is inside and (240, 150) is outside.
        assertSame(sticker, view.findSticker(200, 190));
        assertNull(view.findSticker(240, 150));
    }

    @Test
    public void textStickerFitsItsTextAndKeepsItsCentreWhenTheTextChanges() {
        TextSticker text = new TextSticker(context).setText("Hi").refresh();
        view.addSticker(text);
        PointF centre = text.getCenter();
        int width = text.getWidth();
        text.setText("A much longer line").refresh();
        assertTrue(text.getWidth() > 2 * width);
        assertEquals(centre, text.getCenter());
        // A point one old width right of the centre lies only inside the widened box.
        assertSame(text, view.findSticker(centre.x + width, centre.y));
    }

    @Test
    public void iconsSitAtTheirCornersAndStayThereWhenMirrored() {
        Icon leftTop = icon(Icon.LEFT_TOP, null), rightBottom = icon(Icon.RIGHT_BOTTOM, null);
        view.setIcons(Arrays.asList(leftTop, rightBottom));
        // The icons sit on the bounds' corners, (150, 125) and (250, 175).
        assertSame(leftTop, view.findIcon(150, 125));
        assertSame(rightBottom, view.findIcon(250, 175));

        view.moveSticker(sticker, 0, 90, sticker.getCenter());
        // Turning 90 degrees about (200, 150) takes the top-left offset (-50, -25) to (25, -50),
        // so the corner moves to (225, 100).
        assertSame(leftTop, view.findIcon(225, 100));

        assertTrue(view.flipCurrentSticker());
        assertEquals(Arrays.asList("selected", "flip"), events);
        // Mirroring leaves the icon at (225, 100) and the rotation at 90.
        assertSame(leftTop, view.findIcon(225, 100));
        assertEquals(90f, sticker.getRotation(), 0.01f);
    }

    @Test
    public void touchDragsTapsDoubleTapsPinchesAndUnselects() {
        view.setConstrained(true);
        touch(MotionEvent.ACTION_DOWN, 200, 150);
        touch(MotionEvent.ACTION_MOVE, 230, 170);
        touch(MotionEvent.ACTION_UP, 230, 170);
        // The pointer goes down on the centre and moves by (30, 20), so the centre goes from (200,
        // 150) to (230, 170).
        assertEquals(new PointF(230, 170), sticker.getCenter());
        assertEquals(Arrays.asList("selected", "start", "selected", "moved", "up"), events);

        events.clear();
        tap(230, 170);
        tap(230, 170);
        // The first tap fires "action"; the second, 100 ms later, fires "double".
        assertEquals(Arrays.asList("start", "selected", "action", "up", "start", "selected", "double", "up"), events);

        touch(MotionEvent.ACTION_DOWN, 210, 170);
        // The second pointer goes down at index 1; the shift puts that index into the action bits.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 210, 170, 250, 170);
        touch(MotionEvent.ACTION_MOVE, 190, 170, 270, 170);
        // Pointers 40 apart (210 and 250) move to 80 apart (190 and 270), so the scale is 80 / 40
        // = 2.
        assertEquals(2f, sticker.getScale(), 0.01f);

        // Cancel ends the pinch, so the next down starts a one-finger drag.
        touch(MotionEvent.ACTION_CANCEL, 0, 0);
        touch(MotionEvent.ACTION_DOWN, 230, 170);
        touch(MotionEvent.ACTION_MOVE, 2000, 170);
        // The drag would put the centre at 2000, but constrained mode stops it at 400, the view's
        // width.
        assertEquals(400f, sticker.getCenter().x, 0.01f);
        touch(MotionEvent.ACTION_UP, 2000, 170);

        events.clear();
        // (10, 290) hits nothing, so the current sticker is cleared and only "unselected" fires.
        tap(10, 290);
        assertNull(view.getCurrentSticker());
        assertEquals(Arrays.asList("unselected"), events);
    }

    @Test
    public void expandIconScalesAndTurnsAndCloseIconRemoves() {
        view.setIcons(Arrays.asList(icon(Icon.RIGHT_BOTTOM, new ExpandIconListener()),
                icon(Icon.RIGHT_TOP, new CloseIconListener())));
        // the right-bottom corner (250, 175) dragged to twice its distance, turned by 90 degrees
        touch(MotionEvent.ACTION_DOWN, 250, 175);
        // The corner's offset from the centre (200, 150) is (50, 25). At (150, 250) it becomes
        // (-50, 100), which is the same offset turned 90 degrees and doubled in length.
        touch(MotionEvent.ACTION_MOVE, 150, 250);
        touch(MotionEvent.ACTION_UP, 150, 250);
        assertEquals(2f, sticker.getScale(), 0.01f);
        assertEquals(90f, sticker.getRotation(), 0.01f);

        events.clear();
        // Entries 2 and 3 are the second corner's x and y, where the close icon is tapped.
        PointF close = new PointF(sticker.getCorners()[2], sticker.getCorners()[3]);
        tap(close.x, close.y);
        // Tapping close removes the sticker and fires only "unselected".
        assertEquals(0, view.getStickerCount());
        assertEquals(Arrays.asList("unselected"), events);
    }

    @Test
    public void resizeScalesSizeAndPositionAndTheInverseRestoresThem() {
        view.moveSticker(sticker, 30, 30, sticker.getCenter());
        float[] before = new float[9], after = new float[9];
        sticker.getMatrix().getValues(before);
        RectF bounds = sticker.getBounds();

        // 1920 / 400 and 1440 / 300 are both 4.8, so the left edge and the height both grow 4.8
        // times.
        sticker.resize(1920 / 400f, 1440 / 300f);
        RectF big = sticker.getBounds();
        assertEquals(bounds.left * 4.8f, big.left, 0.01f);
        assertEquals(bounds.height() * 4.8f, big.height(), 0.01f);

        // Applying the inverse factors must bring all nine matrix values back to within 0.001.
        sticker.resize(400 / 1920f, 300 / 1440f);
        sticker.getMatrix().getValues(after);
        for (int i = 0; i < 9; i++) {
            assertEquals(before[i], after[i], 0.001f);
        }
    }

    @Test
    public void saveWritesTheCanvasAsJpegWithoutFrameOrIcons() {
        view.setIcons(Arrays.asList(icon(Icon.LEFT_TOP, null)));
        File folder = new File(context.getCacheDir(), "saved");
        String path = view.saveBitmap(context, folder.getPath());

        File file = new File(path);
        assertEquals(folder, file.getParentFile());
        assertTrue(path.endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertEquals("image/jpeg", options.outMimeType);
        // The file has the view's size, 400 by 300.
        assertEquals(400, options.outWidth);
        assertEquals(300, options.outHeight);

        Bitmap saved = BitmapFactory.decodeFile(path);
        // The centre pixel is the sticker's red. JPEG is lossy, so the check uses thresholds
        // rather than exact values.
        assertTrue(Color.red(saved.getPixel(200, 150)) > 200 && Color.green(saved.getPixel(200, 150)) < 60);
        // Just outside the sticker's top-left corner (150, 125), the saved file shows no blue
        // icon, while captureBitmap draws the icon there.
        assertTrue(Color.green(saved.getPixel(140, 118)) > 200);
        assertEquals(Color.BLUE, view.captureBitmap().getPixel(140, 118));

        view.setDrawSticker(false);
        // With sticker drawing off, the centre pixel is fully transparent.
        assertEquals(0, Color.alpha(view.captureBitmap().getPixel(200, 150)));
    }
}
