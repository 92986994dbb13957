/*
 * Runs the main editing screen, where a background (a downloaded template, a photo from the device
 * or a colour) sits under a StickerView that holds text and image stickers, and bottom panels edit
 * the current sticker. A background can come from the launch intent, from the gallery-and-crop
 * flow or from other screens through onActivityResult. Each of these paths sets backgroundType and
 * the source size, then calls loadBackground, which fits the views to the screen after a delay.
 * The panel lists come from the server, with bundled assets used when the request fails, and
 * showOption animates one visible panel out and another in. Saving enlarges the views and stickers
 * to saveWidth, writes the bitmap on a background task, shrinks everything back and opens the
 * preview or share screen.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.GroupFilter;
import com.zaldezo.textonphoto.phototexteditor.model.image.BitmapItem;
import com.zaldezo.textonphoto.phototexteditor.model.image.NamedItem;
import com.zaldezo.textonphoto.phototexteditor.edittext.EditTextActivity;
import com.zaldezo.textonphoto.phototexteditor.features.custom.RecyclerTabLayout;
import com.zaldezo.textonphoto.phototexteditor.features.custom.TabImageAdapter;
import com.zaldezo.textonphoto.phototexteditor.features.home.FontItem;
import com.zaldezo.textonphoto.phototexteditor.features.preview.PreviewActivity;
import com.zaldezo.textonphoto.phototexteditor.features.share.ShareActivity;
import com.zaldezo.textonphoto.phototexteditor.network.ApiClient;
import com.zaldezo.textonphoto.phototexteditor.stickerview.CloseIconListener;
import com.zaldezo.textonphoto.phototexteditor.stickerview.DrawableSticker;
import com.zaldezo.textonphoto.phototexteditor.stickerview.ExpandIconListener;
import com.zaldezo.textonphoto.phototexteditor.stickerview.FlipIconListener;
import com.zaldezo.textonphoto.phototexteditor.stickerview.Icon;
import com.zaldezo.textonphoto.phototexteditor.stickerview.IconEventListener;
import com.zaldezo.textonphoto.phototexteditor.stickerview.Sticker;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerList;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerView;
import com.zaldezo.textonphoto.phototexteditor.stickerview.TextSticker;
import com.zaldezo.textonphoto.phototexteditor.ui.base.BaseActivity;
import com.zaldezo.textonphoto.phototexteditor.util.BitmapUtils;
import com.zaldezo.textonphoto.phototexteditor.util.ColorProvider;
import com.zaldezo.textonphoto.phototexteditor.util.PrefsHelper;
import com.zaldezo.textonphoto.phototexteditor.util.ViewUtils;
import com.zaldezo.textonphoto.phototexteditor.utils.overlay.AdState;
import com.zaldezo.textonphoto.phototexteditor.utils.overlay.BackgroundProcessor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dd.ShadowLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Several overriding methods below are callbacks from objects that are handed this activity: the
 * sticker pager adapter, the filter adapter and the filter engine. These methods run when those
 * objects report a choice or a finished load.
 */
public class MainActivity extends BaseActivity implements BackgroundCallback, StickerImageCallback, FilterTask.Listener {

    private static final String TAG = MainActivity.class.getName();
    /**
     * Holds the last progress of the text size bar. Only the direction of each change against this
     * value is used, not its size (see setupSeekBars).
     */
    private int lastTextSize;
    private List<GroupFilter> filterGroups;
    /**
     * Holds the text sticker that was most recently touched or edited. Most handlers first reset
     * it from getCurrentSticker, but the seek bars and the bold, italic and case buttons use
     * whatever value it was last given.
     */
    TextSticker selectedText;
    DrawableSticker selectedDrawable;
    private TabImageAdapter tabAdapter;
    private TextView priceText;
    /**
     * True while an overlay asset is drawn over the background. onAssetSelected sets and clears
     * it.
     */
    private boolean assetLoaded;
    FontStyleAdapter fontStyleAdapter;
    /**
     * Holds the downloaded template. The save failure path reloads the canvas-sized background
     * from it when backgroundType is 1.
     */
    private Bitmap templateBitmap;
    private StickerPagerAdapter stickerPagerAdapter;
    private ArrayList<FontItem> fontItems;
    /**
     * Height of layoutImage, captured after the first layout pass. The portrait branch of
     * applyBackgroundSize scales the image width to this height, so a value of 0 there gives a
     * background 0 pixels wide.
     */
    float layoutImageHeight;
    private boolean shareDirect;
    /**
     * Size of the sticker view, read at the start of each save. Both save methods scale up to
     * saveWidth from this size and back down to it, so it must stay unchanged while a save is
     * running.
     */
    int canvasWidth, canvasHeight;
    ProgressDialog savingDialog, loadingDialog;
    Dialog sizeDialog, internetDialog;
    /**
     * Centre of the current sticker's bounds after its last move, action-up or flip.
     * onStickerRotated passes it to moveSticker together with lastRotation. It is created in
     * onCreate, and the sticker callbacks write into it in place.
     */
    PointF lastTouchPoint;
    private Unbinder unbinder;
    private Activity currentActivity;
    private ColorAdapter colorAdapter;
    private StyleAdapter shadowAdapter;
    private StyleAdapter neonAdapter;
    private StyleAdapter borderColorAdapter;
    /**
     * Holds the text of the sticker being edited. It is sent to EditTextActivity on a double tap
     * and replaced by the edited text when that screen returns.
     */
    private String quoteText;
    private StickerThumbAdapter lineAdapter;
    private StickerThumbAdapter typoAdapter;
    private StickerThumbAdapter borderAdapter;
    private ColorAdapter ornamentColorAdapter;
    /**
     * Ornament kind code set when a line, border or typography item is chosen or tapped.
     */
    private int selectedOrnamentType;
    private SharedPreferences prefs;
    private DisplayMetrics displayMetrics;
    private String language;
    /**
     * Builds the filter previews from a canvas capture. It reports back through
     * onFilterGroupsLoaded.
     */
    private FilterEngine filterEngine;
    /**
     * Blends an overlay asset over a bitmap: call process, then getResult. It is used on the
     * on-screen capture and again at save time on the full-size background.
     */
    private BackgroundProcessor backgroundProcessor;
    private FilterAdapter filterAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Full address of the current template. The image save reloads the background from it when
     * backgroundType is 1.
     */
    private String templateUrl;
    /**
     * Path of the photo that was picked or cropped. The image save reloads the background from it
     * when backgroundType is 2.
     */
    private String imageUri;
    /**
     * Passed unchanged to PreviewActivity together with resolutionOption.
     */
    private int quality;
    private int backgroundColor;
    /**
     * Asset path of the chosen overlay, or null when there is none. Every background change resets
     * it to null, so an overlay is never carried over to a new picture.
     */
    private String selectedAsset;

    /**
     * Modes for loadBackground. Inside applyBackgroundSize the mode arrives as its backgroundType
     * parameter, so MODE_COLOR takes the colour branch there whatever the field backgroundType
     * holds.
     */
    private final int MODE_IMAGE = 1, MODE_COLOR = 0;
    /**
     * Starts empty so that the pager and tab adapters built in onCreate have a list before the
     * network result arrives.
     */
    private StickerList stickerList = new StickerList();
    /**
     * Starts as the source image size in pixels. applyBackgroundSize then overwrites one of the
     * two values with the size fitted to the screen.
     */
    float imageWidth = 0f, imageHeight = 0f;
    /**
     * Rotation of the current sticker at its last action-up or flip. onStickerRotated reapplies
     * it.
     */
    private float lastRotation = 0f;
    /**
     * Canvas capture used as the base for filter previews and overlays. A null value means the
     * capture must be taken again, and every background change sets it back to null.
     */
    private Bitmap filterSourceBitmap = null;
    /**
     * Background kind: 0 is a colour, 1 a downloaded template, 2 a photo from the device. It
     * chooses the save path and the source that saveFromImage reloads.
     */
    private int backgroundType = 0;

    /**
     * Output widths in pixels that the preview's size choice maps to in onActivityResult.
     */
    private final int res480 = 480;
    private final int res720 = 720;
    private final int res1080 = 1080;
    private final int res1920 = 1920;

    /**
     * Width in pixels of the saved image. The height follows the canvas aspect ratio. The save
     * button resets it to 1920, and the preview result picks one of the four widths.
     */
    private int saveWidth = res1920;
    /**
     * Size choice returned by PreviewActivity: 1 to 4 pick a width, 0 means 1080.
     */
    public int saveSize = 0;
    private final int iconLimit = 5;
    private boolean adShown = true;
    /**
     * Saved file path and route type, recorded by markAdShown and read by onAdDone.
     */
    private String adPath, adType;
    private int resolutionOption = 0;
    private boolean optionFlag = false;
    private final String emptyText = "";

    /**
     * ButterKnife.bind fills these fields in onCreate. Each one is null until then.
     */
    @BindView(R.id.layout_gallery) LinearLayout btnCamera;
    @BindView(R.id.layout_color) LinearLayout btnColor;
    @BindView(R.id.disableView) View disableView;
    @BindView(R.id.filter_loading) ProgressBar filterLoading;
    @BindView(R.id.ic_align_center) ImageView imageAlignCenter;
    @BindView(R.id.ic_align_left) ImageView imageAlignLeft;
    @BindView(R.id.ic_align_right) ImageView imageAlignRight;
    @BindView(R.id.ic_text_bold) ImageView imageTextBold;
    @BindView(R.id.ic_text_italic) ImageView imageTextItalic;
    @BindView(R.id.ic_text_regular) ImageView imageTextRegular;
    @BindView(R.id.imgAddText) ImageView imgAddText;
    @BindView(R.id.img_background_photo) ImageView imgBackgroundPhoto;
    @BindView(R.id.img_gone_background) ImageView imgGoneBackground;
    @BindView(R.id.img_gone_neon) ImageView imgGoneNeon;
    @BindView(R.id.img_gone_shadow) ImageView imgGoneShadow;
    @BindView(R.id.img_gone_sticker) ImageView imgGoneSticker;
    @BindView(R.id.img_gone_text) ImageView imgGoneText;
    @BindView(R.id.img_preview) ImageView imgPreview;
    @BindView(R.id.adaptiveLayout) RelativeLayout layoutAdaptive;
    @BindView(R.id.layout_filter) View layoutFilter;
    @BindView(R.id.layout_full) RelativeLayout layoutFull;
    @BindView(R.id.layout_image_view) LinearLayout layoutImage;
    @BindView(R.id.layout_text_color) LinearLayout layoutListTextColor;
    @BindView(R.id.layout_option_border) LinearLayout layoutOptionBorder;
    @BindView(R.id.layout_option_line) LinearLayout layoutOptionLine;
    @BindView(R.id.layout_option_ornament) LinearLayout layoutOptionOrnament;
    @BindView(R.id.layout_option_typo) LinearLayout layoutOptionTypo;
    @BindView(R.id.layout_ornament_color) LinearLayout layoutOrnamentColor;
    @BindView(R.id.layout_rcv_line) FrameLayout layoutRcvLine;
    @BindView(R.id.layout_text_shadow) LinearLayout layoutRcvTextShadow;
    @BindView(R.id.layout_text) LinearLayout layoutText;
    @BindView(R.id.layout_text_neon) LinearLayout layoutTextNeon;
    @BindView(R.id.rcv_filter) RecyclerView listFilter;
    @BindView(R.id.layout_align) LinearLayout llAlign;
    @BindView(R.id.layoutAlignCenter) LinearLayout llAlignCenter;
    @BindView(R.id.layoutAlignLeft) LinearLayout llAlignLeft;
    @BindView(R.id.layoutAlignRight) LinearLayout llAlignRight;
    @BindView(R.id.layout_neon_text) LinearLayout llNeon;
    @BindView(R.id.ll_opacity) LinearLayout llOpacity;
    @BindView(R.id.llOptionBackground) LinearLayout llOptionBackground;
    @BindView(R.id.layout_option_main) LinearLayout llOptionMain;
    @BindView(R.id.layout_option_text) LinearLayout llOptionText;
    @BindView(R.id.layout_ornament) LinearLayout llOrnament;
    @BindView(R.id.layout_input) LinearLayout llRecycler;
    @BindView(R.id.text_layout_shadow) LinearLayout llShadowText;
    @BindView(R.id.layout_cancel_space) LinearLayout llSpacing;
    @BindView(R.id.fl_sticker) FrameLayout llSticker;
    @BindView(R.id.layout_template) LinearLayout llTemplate;
    @BindView(R.id.layoutTextAgile) LinearLayout llTextAgile;
    @BindView(R.id.line_border_size) LinearLayout llTextBorderStroke;
    @BindView(R.id.text_layout_text_color) LinearLayout llTextColor;
    @BindView(R.id.btnTextBorderColor) LinearLayout llTextColorBorder;
    @BindView(R.id.layout_text_opacity) LinearLayout llTextOpacity;
    @BindView(R.id.text_color_list) LinearLayout llTextOptionColor;
    @BindView(R.id.text_neon_list) LinearLayout llTextOptionNeon;
    @BindView(R.id.text_shadow_list) LinearLayout llTextOptionShadow;
    @BindView(R.id.layout_text_spacing) LinearLayout llTextSpacing;
    @BindView(R.id.text_layout_text_style) LinearLayout llTextStyle;

    /**
     * Lists every bottom panel that showOption switches between. The order matters: when more than
     * one entry is visible, showOption hides the last visible one in this list.
     */
    @BindViews({R.id.layout_option_main, R.id.layout_option_text, R.id.layout_option_ornament, R.id.llOptionBackground
            , R.id.layout_ornament_color, R.id.text_color_list, R.id.layout_input, R.id.text_shadow_list,
            R.id.text_neon_list, R.id.layout_option_border, R.id.layout_option_line,
            R.id.layout_option_typo, R.id.layout_option_sticker, R.id.layout_filter}) List<View> optionViews;

    @BindView(R.id.progressbar) ProgressBar pbLoadImage;
    @BindView(R.id.rcv_border) RecyclerView rcvBorder;
    @BindView(R.id.rcv_line) RecyclerView rcvLine;
    @BindView(R.id.rcv_ornament_color) RecyclerView rcvOrnamentColor;
    @BindView(R.id.rcv_sticker) RecyclerView rcvSticker;
    @BindView(R.id.rcv_text_border_color) RecyclerView rcvTextBorderColor;
    @BindView(R.id.color_picker) RecyclerView rcvTextColor;
    @BindView(R.id.color_picker_Neon) RecyclerView rcvTextNeon;
    @BindView(R.id.color_picker_shadow) RecyclerView rcvTextShadow;
    @BindView(R.id.fontStyle) RecyclerView rcvTextStyle;
    @BindView(R.id.rcv_typo) RecyclerView rcvTypo;
    @BindView(R.id.shadow_your_image) ShadowLayout shadowYourImage;
    @BindView(R.id.skb_opacity) SeekBar skbOpacity;
    @BindView(R.id.skbTextSize) SeekBar skbTextSize;
    @BindView(R.id.skbTextSpacing) SeekBar skbTextSpacing;
    @BindView(R.id.skbTextStroke) SeekBar skbTextStroke;
    @BindView(R.id.sticker_view) StickerView stickerView;
    @BindView(R.id.sticker_viewpager) ViewPager stickerViewpaper;
    @BindView(R.id.tv_home) ImageView tvHome;
    @BindView(R.id.txt_align) TextView txtAlign;
    @BindView(R.id.txt_background) TextView txtBackGround;
    @BindView(R.id.txt_border) TextView txtBorder;
    @BindView(R.id.txtBorderColor) TextView txtBorderColor;
    @BindView(R.id.txt_color) TextView txtColor;
    @BindView(R.id.txt_done) ImageView txtDone;
    @BindView(R.id.txtLibrary) TextView txtLibrary;
    @BindView(R.id.txt_line) TextView txtLine;
    @BindView(R.id.txt_neon) TextView txtNeon;
    @BindView(R.id.txtOpacity) TextView txtOpacity;
    @BindView(R.id.txt_ornament) TextView txtOrnament;
    @BindView(R.id.txt_shadow) TextView txtShadow;
    @BindView(R.id.txt_sticker) TextView txtSticker;
    @BindView(R.id.txt_text) TextView txtText;
    @BindView(R.id.txtTextSpacing) TextView txtTextSpacing;
    @BindView(R.id.txt_text_style) TextView txtTextStyle;
    @BindView(R.id.txt_typo) TextView txtTypo;

    /**
     * Passes lastRotation and lastTouchPoint, with a 0 argument, to moveSticker for the current
     * sticker. Both values are those recorded at the sticker's last move, action-up or flip.
     */
    @Override
    public void onStickerRotated() {
        stickerView.moveSticker(stickerView.getCurrentSticker(), 0, lastRotation, lastTouchPoint);
    }

    /**
     * Keeps the icon list in step with the sticker type. addDefaultSticker installs four icons
     * with the swap icon at index 3. Drawable stickers have that icon removed, and text stickers
     * get a new one when fewer than four icons are present.
     */
    private void setupStickerListener(){
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerListener() {
            @Override
            public void onStickerTouchStart(Sticker currentSticker) {
            }

            @Override
            public void onStickerSelected(Sticker currentSticker) {
                // Tracks the touched text sticker so that the option panels and seek bars act on
                // it.
                if(currentSticker instanceof  TextSticker){
                    selectedText = (TextSticker) currentSticker;
                }

                List<Icon> icons = stickerView.getIcons();

                // Index 3 is the swap icon installed last by addDefaultSticker. Drawable stickers
                // are shown without it.
                if (currentSticker instanceof DrawableSticker) {
                    if(icons.size()==4){
                        icons.remove(3);
                    }
                } else {
                    // A text sticker with fewer than four icons gets a swap icon. Its picture
                    // depends on whether the sticker is flipped at this moment.
                    if(icons.size()<4){

                        Icon swapIcon;
                        if(currentSticker.isFlipped()){
                            swapIcon = new Icon(
                                    ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_change_background_blue
                                    ), Icon.LEFT_TOP);
                        } else {
                            swapIcon = new Icon(
                                    ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_change_background
                                    ), Icon.LEFT_TOP);

                        }

                        // The tap toggles the flipped flag of whichever sticker is current when it
                        // is tapped, not the sticker the icon was created for.
                        swapIcon.setOnIconEventListener(new IconEventListener() {
                            @Override
                            public void onIconTap(StickerView stickerView, MotionEvent event) {
                                Sticker sticker = stickerView.getCurrentSticker();

                                if (sticker != null) {
                                    sticker.setFlipped(!sticker.isFlipped());
                                }
                            }

                            @Override
                            public void onIconMove(StickerView stickerView, MotionEvent event) {

                            }

                            @Override
                            public void onIconDown(StickerView stickerView, MotionEvent event) {

                            }
                        });
                        icons.add(swapIcon);

                        // Redraws so the new icon appears at once.
                        stickerView.invalidate();
                    }
                }
            }

            @Override
            public void onStickerMoved(Sticker currentSticker) {
                if(currentSticker instanceof  TextSticker){
                    selectedText = (TextSticker) currentSticker;
                }

                // Records the bounds centre after each move so that onStickerRotated uses the
                // latest position.
                RectF bounds = currentSticker.getBounds();

                lastTouchPoint.x = bounds.centerX();
                lastTouchPoint.y = bounds.centerY();
            }

            @Override
            public void onStickerActionUp(Sticker currentSticker) {
                // Repeats the icon rule from onStickerSelected with a different pair of pictures.
                // When four icons already exist, only the picture at index 3 is replaced, so it
                // follows the sticker's flipped state.
                List<Icon> icons = stickerView.getIcons();

                if (currentSticker instanceof DrawableSticker) {
                    if(icons.size()==4){
                        icons.remove(3);
                    }
                } else {
                    if(icons.size()<4){

                        Icon swapIcon;
                        if(currentSticker.isFlipped()){
                            swapIcon = new Icon(
                                    ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_swap_bg), Icon.LEFT_TOP);
                        } else {
                            swapIcon = new Icon(
                                    ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_swap_press), Icon.LEFT_TOP);
                        }

                        swapIcon.setOnIconEventListener(new IconEventListener() {
                            @Override
                            public void onIconTap(StickerView stickerView, MotionEvent event) {
                                Sticker sticker = stickerView.getCurrentSticker();

                                if (sticker != null) {
                                    sticker.setFlipped(!sticker.isFlipped());
                                }
                            }

                            @Override
                            public void onIconMove(StickerView stickerView, MotionEvent event) {

                            }

                            @Override
                            public void onIconDown(StickerView stickerView, MotionEvent event) {

                            }
                        });
                        icons.add(swapIcon);

                        stickerView.invalidate();
                    } else {

                        Drawable swapDrawable;

                        Icon swapIcon = stickerView.getIcons().get(3);

                        if(currentSticker.isFlipped()){
                            swapDrawable = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_swap_bg);
                        } else {
                            swapDrawable = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_swap_press);
                        }
                        swapIcon.setDrawable(swapDrawable);
                    }

                }

                // Points the colour, font, shadow and neon lists at the indices stored in the
                // sticker, so the panels show its current choices. For example, the font index is
                // the fontItems position that onFontSelected passed to setTypeface.
                if(currentSticker instanceof TextSticker){

                    TextSticker text = (TextSticker) currentSticker;

                    colorAdapter.selectedIndex = text.getTextColorIndex();
                    colorAdapter.notifyDataSetChanged();

                    fontStyleAdapter.selectedIndex = text.getFontIndex();
                    fontStyleAdapter.notifyDataSetChanged();

                    shadowAdapter.selectedIndex = text.getShadowIndex();
                    shadowAdapter.notifyDataSetChanged();

                    neonAdapter.selectedIndex = text.getNeonIndex();
                    neonAdapter.notifyDataSetChanged();

                }


                // The rotation and centre captured here are the values onStickerRotated reapplies.
                lastRotation = currentSticker.getRotation();
                currentSticker.dirty = true;
                RectF bounds = currentSticker.getBounds();

                lastTouchPoint.x = bounds.centerX();
                lastTouchPoint.y = bounds.centerY();
            }

            @Override
            public void onStickerFlipDone(Sticker currentSticker) {
                // Records rotation and centre after a flip as well, so onStickerRotated uses the
                // state after the flip.
                lastRotation = currentSticker.getRotation();
                currentSticker.dirty = true;
                RectF bounds = currentSticker.getBounds();

                lastTouchPoint.x = bounds.centerX();
                lastTouchPoint.y = bounds.centerY();
            }

            @Override
            public void onStickerAction(Sticker currentSticker) {

                if(stickerView.getCurrentSticker() instanceof  TextSticker){
                    selectedText = (TextSticker) stickerView.getCurrentSticker();

                    showOption(R.id.layout_option_text);
                }

                // Drawable kinds as created in this class: 1 is a sticker image (onStickerImageChosen),
                // 2 a line, 3 a border, 4 a typography item. Kind 1 opens the sticker panel; every
                // other kind opens the ornament colour panel.
                if(stickerView.getCurrentSticker() instanceof  DrawableSticker){

                    if(((DrawableSticker) stickerView.getCurrentSticker()).getKind()!=1) {
                        showOption(R.id.layout_ornament_color);
                    }

                    // selectedOrnamentType becomes 0 for lines, 2 for borders and 1 for
                    // typography. Kind 1 leaves it unchanged.
                    if(((DrawableSticker) stickerView.getCurrentSticker()).getKind()==2){
                        selectedOrnamentType = 0;
                    }


                    if(((DrawableSticker) stickerView.getCurrentSticker()).getKind()==3){
                        selectedOrnamentType = 2;
                    }

                    if(((DrawableSticker) stickerView.getCurrentSticker()).getKind()==4){
                        selectedOrnamentType = 1;
                    }

                    if(((DrawableSticker) stickerView.getCurrentSticker()).getKind() ==1){
                        showOption(R.id.layout_option_sticker);
                    }
                }


            }

            @Override
            public void onStickerDoubleTap(Sticker sticker) {
                if(stickerView.getCurrentSticker() instanceof  TextSticker){
                    // Opens the text editor with request code 2000. The result is applied only
                    // when it comes back with result code 1002 (see onActivityResult). The
                    // sticker's own text is passed so editing starts from the existing text.
                    Intent mainIntent = new Intent(MainActivity.this, EditTextActivity.class);
                    // Only a non-null text is sent as the quote extra. Without it,
                    // EditTextActivity receives no quote.
                    quoteText = ((TextSticker) stickerView.getCurrentSticker()).getText();

                    if(quoteText!=null){
                        mainIntent.putExtra("quote", quoteText);
                    }

                    MainActivity.this.startActivityForResult(mainIntent, 2000);
                }
            }

            @Override
            public void onStickerUnSelected() {
                // Deselecting a sticker always returns to the main panel.
                timber.log.Timber.d("onStickerUnSelected");
                showOption(R.id.layout_option_main);
            }

        });
    }

    /**
     * Wires the text option tabs. Each tab shows its own sub-panel through showOptionPanel and
     * highlights itself.
     */
    private void setupClickListeners(){

        llTextStyle.setOnClickListener(view -> onTextStyleClick(view));

        llTextColor.setOnClickListener(view -> onTextColorClick(view));

        llShadowText.setOnClickListener(view -> onShadowClick(view));

        llAlign.setOnClickListener(view -> onAlignClick(view));

        llNeon.setOnClickListener(view -> onNeonClick(view));

        llTextOpacity.setOnClickListener(view -> onOpacityClick(view));

        llTextColorBorder.setOnClickListener(view -> onBorderColorClick(view));

        llSpacing.setOnClickListener(view -> onSpacingClick(view));

    }

    /**
     * Sets adShown and keeps the saved path and its type for onAdDone.
     */
    private void markAdShown(String path, String type) {
        adPath = path; adType = type;
        adShown = true;
    }

    /**
     * Routes the saved file. Type "FullHD", used by the image-background save, goes through
     * openPreview. Any other type, such as "Normal" from the colour save, goes through openShare.
     */
    private void onAdDone(){
        if ("FullHD".equals(adType)) openPreview(adPath); else openShare(adPath);
    }

    /**
     * An empty asset path removes the overlay by showing filterSourceBitmap unchanged. Any other
     * path is opened from assets and blended over filterSourceBitmap, which the overlay button
     * captures before it opens the filter panel. saveFromImage applies selectedAsset again on the
     * full-size background.
     */
    @Override
    public void onAssetSelected(String asset) {
        if (asset.length() == 0) {

            selectedAsset = null;
            imgBackgroundPhoto.setImageBitmap(filterSourceBitmap);
            assetLoaded = false;
        } else {
            try {
                selectedAsset = asset;

                InputStream inputStream = getAssets().open(asset);
                backgroundProcessor.process(filterSourceBitmap, inputStream);
                Bitmap bitmap = backgroundProcessor.getResult();
                imgBackgroundPhoto.setImageBitmap(bitmap);
                assetLoaded = true;
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * The request runs on the IO scheduler and delivers on the main thread. Each emission is
     * stored, but the list reaches the pager and tabs only on completion. After an error, the
     * empty initial StickerList stays in place.
     */
    private void loadStickerList(){
        ApiClient.getStickerService().getStickerList()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> applyStickerList())
                .subscribe(result -> setStickerList(result), error -> Log.d("Orvell", "Orvell error:" + error.getLocalizedMessage()));
    }

    /**
     * Builds the border grid from the server list and uses the bundled assets through
     * loadLocalBorders on any error. Tapping a thumbnail starts the image load, which adds a kind
     * 3 drawable sticker when ready, and opens the ornament colour panel straight away without
     * waiting for the load.
     */
    private void loadBorderGroups(){
        ApiClient.getOrnamentService().getBorders()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(new io.reactivex.rxjava3.functions.Action() {
                    @Override
                    public void run() {

                    }
                })
                .subscribe(group -> {
                        borderAdapter = new StickerThumbAdapter("", group.getBorders() ,  MainActivity.this,
                                new StickerThumbAdapter.OnItemClickListener(){
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // The image address is AppConstants.serverUrl plus the
                                        // textOnPhoto folder and the item's preview image path.
                                        Glide.with(getBaseContext()).
                                                asBitmap().load(AppConstants.serverUrl("https://cdn.example") + "/textOnPhoto/"+group.getBorders().get(position).getPreviewImage())
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        BitmapDrawable d = new BitmapDrawable(getResources(), resource);
                                                        stickerView.addSticker(new DrawableSticker(d,3));
                                                    }


                                                });

                                        selectedOrnamentType = 2;

                                        showOption(R.id.layout_ornament_color);

                                    }
                                }
                        );

                        rcvBorder.setAdapter(borderAdapter);
                        rcvBorder.setHasFixedSize(true);
                        // Four thumbnails per row, the same as the other ornament grids.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this,4);
                        rcvBorder.setLayoutManager(gridLayoutManager);

                    }, throwable -> {
                        Log.d(TAG, "Orvell : " + throwable.getLocalizedMessage());
                        loadLocalBorders();
                    });
    }

    /**
     * Fallback border list from the "border" asset folder. Names are relative asset paths, so the
     * asset URI prefix is added before loading.
     */
    private void loadLocalBorders(){
        StickerAssets.init();

        // Names are asset-relative paths under the border folder. They become the item list of the
        // thumbnail adapter.
        ArrayList<NamedItem> names = StickerAssets.listAssets(this,"border");

        borderAdapter = new StickerThumbAdapter(names,  MainActivity.this,
                new StickerThumbAdapter.OnItemClickListener(){
                    @Override
                    public void onItemClick(View view, int position) {

                        // Loads the asset through the android_asset file URI, which Glide can read
                        // like any other Uri.
                        Glide.with(getBaseContext()).
                                asBitmap().load(Uri.parse("file:///android_asset/"+names.get(position).getName()))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        BitmapDrawable d = new BitmapDrawable(getResources(), resource);
                                        stickerView.addSticker(new DrawableSticker(d, 3));
                                    }


                                });

                        selectedOrnamentType = 2;
                        showOption(R.id.layout_ornament_color);



                    }
                }
        );

        rcvBorder.setAdapter(borderAdapter);
        rcvBorder.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this,4);
        rcvBorder.setLayoutManager(gridLayoutManager);

    }

    /**
     * Rebuilds fontItems from the files in AppConstants.FONTS_FOLDER and marks each one as a user
     * font. When the folder is missing, listFiles returns null and the list stays empty. Any other
     * exception is ignored. The list is cleared rather than replaced, so anything holding
     * fontItems keeps the same instance.
     */
    private ArrayList<FontItem> loadUserFonts(){

        if(fontItems==null){
            fontItems=new ArrayList<>();
        } else {
            fontItems.clear();
        }

        if(fontItems.size()<2){


            String extr = AppConstants.FONTS_FOLDER;

            try {
                Log.d("Files", "Path: " + extr);
                File f = new File(extr);
                File file[] = f.listFiles();
                if (file != null) {
                    Log.d("Files", "Size: " + file.length);
                    for (int i = 0; i < file.length; i++) {
                        Log.d("Files", "FileName:" + file[i].getName());
                        fontItems.add(new FontItem(file[i].getName(), true));
                    }
                }
            } catch (Exception e) {
            }
        }
        return fontItems;
    }
    /**
     * Lists the file names in the fonts asset folder as bundled fonts. An IOException gives an
     * empty list. The names carry no folder, so onFontSelected adds the "fonts/" prefix.
     */
    private ArrayList<FontItem> loadFontNames() {
        ArrayList<FontItem> content = new ArrayList<>();
        AssetManager assetManager = this.getAssets();

        try {
            // get list of all fonts from assets
            String[] fonts = assetManager.list("fonts");

            for (int i = 0; i < fonts.length; i++) {
                content.add(new FontItem(fonts[i], false));
            }

        } catch (IOException e) {
        }
        return content;
    }

    /**
     * Builds the line grid from the server and uses loadLocalLines on any error. A tap adds a kind
     * 2 drawable sticker once the image is loaded, sets selectedOrnamentType to 0 and opens the
     * ornament colour panel.
     */
    private void loadLines(){

        ApiClient.getOrnamentService().getLines()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(new io.reactivex.rxjava3.functions.Action() {
                    @Override
                    public void run() {

                    }
                })
                .subscribe(group -> {

                    lineAdapter = new StickerThumbAdapter("",group.getLines() ,MainActivity.this,
                            new StickerThumbAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                    Glide.with(getBaseContext()).
                                            asBitmap().load(AppConstants.serverUrl("https://cdn.example") + "/textOnPhoto/"+group.getLines().get(position).getPreviewImage())
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    BitmapDrawable d = new BitmapDrawable(getResources(), resource);
                                                    stickerView.addSticker(new DrawableSticker(d, 2));
                                                }


                                            });

                                    selectedOrnamentType = 0;
                                    showOption(R.id.layout_ornament_color);

                                }
                            }
                    );

                    Log.d(TAG, "Orvell : " + group.getLines().size());

                    rcvLine.setAdapter(lineAdapter);
                    rcvLine.setHasFixedSize(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this,4);
                    rcvLine.setLayoutManager(gridLayoutManager);

                }, throwable -> {
                    Log.d(TAG, "Orvell : " + throwable.getLocalizedMessage());
                    loadLocalLines();
                });
    }

    /**
     * Fallback line list from the "line" asset folder. Taps behave as in the server version, but
     * load the image through the asset URI.
     */
    private void loadLocalLines(){
        StickerAssets.init();
        ArrayList<NamedItem> names = StickerAssets.listAssets(this, "line");

        lineAdapter = new StickerThumbAdapter(names,  MainActivity.this,
                new StickerThumbAdapter.OnItemClickListener(){
                    @Override
                    public void onItemClick(View view, int position) {

                        Glide.with(getBaseContext()).
                                asBitmap().load(Uri.parse("file:///android_asset/"+names.get(position).getName()))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                        BitmapDrawable drawable= new BitmapDrawable(getResources(),resource);
                                        stickerView.addSticker(new DrawableSticker(drawable, 2));

                                    }
                                });


                        selectedOrnamentType = 0;
                        showOption(R.id.layout_ornament_color);

                    }
                }
        );

        rcvLine.setAdapter(lineAdapter);
        rcvLine.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this,4);
        rcvLine.setLayoutManager(gridLayoutManager);
    }

    /**
     * Builds the typography grid from the server and uses loadLocalTypos on any error. A tap adds
     * a kind 4 drawable sticker once the image is loaded and opens the ornament colour panel.
     */
    private void loadTypos(){

        ApiClient.getOrnamentService().getTypos()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(new io.reactivex.rxjava3.functions.Action() {
                    @Override
                    public void run() {

                    }
                })
                .subscribe(group -> {

                    typoAdapter = new StickerThumbAdapter("", group.getTypos(),  MainActivity.this,
                            new StickerThumbAdapter.OnItemClickListener(){
                                @Override
                                public void onItemClick(View view, int position) {

                                    Glide.with(getBaseContext()).
                                            asBitmap().load(AppConstants.serverUrl("https://cdn.example") + "/textOnPhoto/"+group.getTypos().get(position).getPreviewImage())
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    BitmapDrawable d = new BitmapDrawable(getResources(), resource);
                                                    stickerView.addSticker(new DrawableSticker(d,4));
                                                }


                                            });

                                    selectedOrnamentType = 4;
                                    showOption(R.id.layout_ornament_color);
                                }
                            }
                    );

                    rcvTypo.setAdapter(typoAdapter);
                    rcvTypo.setHasFixedSize(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this,4);
                    rcvTypo.setLayoutManager(gridLayoutManager);

                }, throwable -> {
                    Log.d(TAG, "Orvell : " + throwable.getLocalizedMessage());
                    loadLocalTypos();
                });
    }

    /**
     * Fallback typography list from the "typography" asset folder. A tap adds a kind 4 sticker and
     * sets selectedOrnamentType to 1.
     */
    private void loadLocalTypos(){
        StickerAssets.init();
        ArrayList<NamedItem> names = StickerAssets.listAssets(this, "typography");

        typoAdapter = new StickerThumbAdapter(names,  MainActivity.this,
                new StickerThumbAdapter.OnItemClickListener(){
                    @Override
                    public void onItemClick(View view, int position) {

                        Glide.with(getBaseContext()).
                                asBitmap().load(Uri.parse("file:///android_asset/"+names.get(position).getName()))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                        BitmapDrawable drawable= new BitmapDrawable(getResources(),resource);
                                        stickerView.addSticker(new DrawableSticker(drawable, 4));

                                    }
                                });


                        selectedOrnamentType = 1;
                        showOption(R.id.layout_ornament_color);

                    }
                }
        );

        rcvTypo.setAdapter(typoAdapter);
        rcvTypo.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this,4);
        rcvTypo.setLayoutManager(gridLayoutManager);
    }

    /**
     * Requests read access with request code 101. The cast means the context has to be an
     * Activity.
     */
    private void requestStoragePermission(Context context){
        int REQUEST_STORAGE = 101;
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    /**
     * When read access is missing, shows a rationale dialog whose OK button requests it, or
     * requests it at once if no rationale is due. When access is already granted, nothing happens.
     * The caller does not wait for the outcome.
     */
    private void checkStoragePermission(){
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                        .setMessage(R.string.permission)
                        .setTitle(R.string.Permission_required);
                builder.setPositiveButton("OK", (dialog, which) -> onPermissionDialogOk(dialog, which));

                builder.create().show();
            } else
                requestStoragePermission(this);
        }
    }

    public void setupSeekBars() {

        skbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(selectedText!=null){
                    // Maps 0 to 100 onto an alpha of 0 to 255 using integer arithmetic. For
                    // example, 50 gives 50 * 255 / 100 = 12750 / 100 = 127.
                    selectedText.setOpacity(progress * 255 / 100);
                    selectedText.refresh();
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Each change moves the size one step, whatever its size. A jump from 10 to 40
                // still calls setTextSizeUp once. Equal progress counts as a step down.
                if(progress>lastTextSize){
                    stickerView.setTextSizeUp(selectedText);
                } else {
                    stickerView.setTextSizeDown(selectedText);
                }
                lastTextSize=progress;

                stickerView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skbTextSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is scaled by 0.02. For example, 25 gives a spacing of 0.5, with 0 as
                // the first argument.
                selectedText.setSpacing(0,progress*0.02f);
                selectedText.refresh();
                stickerView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skbTextStroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(selectedText!=null){

                    // Progress is scaled by 0.06. For example, 10 gives a stroke width of 0.6, and
                    // 0 gives no stroke.
                    float border = progress*0.06f;

                    selectedText.setStroke(border==0?0:border);
                    selectedText.refresh();
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    /**
     * Called for each emission of the sticker request. The adapters see the list only when
     * applyStickerList runs.
     */
    private void setStickerList(StickerList stickerList) {
        this.stickerList = stickerList;
    }
    /**
     * Pushes the stored list to both the pager and the tab strip so that they stay in step.
     */
    private void applyStickerList() {
        stickerPagerAdapter.setStickerList(stickerList);
        tabAdapter.setImageSource(stickerList);
    }
    /**
     * Hides every text sub-panel and removes the highlight from every tab. showOptionPanel calls
     * it first, so afterwards only the chosen option's views are visible.
     */
    private void hideAllTextOptions(){
        rcvTextStyle.setVisibility(View.GONE);
        rcvTextColor.setVisibility(View.GONE);
        rcvTextShadow.setVisibility(View.GONE);
        rcvTextNeon.setVisibility(View.GONE);
        rcvTextBorderColor.setVisibility(View.GONE);
        llTextAgile.setVisibility(View.GONE);
        llOpacity.setVisibility(View.GONE);
        llTextSpacing.setVisibility(View.GONE);
        llTextBorderStroke.setVisibility(View.GONE);

        llTextStyle.setBackgroundResource(R.drawable.bg_unselect_option);
        llTextColor.setBackgroundResource(R.drawable.bg_unselect_option);
        llShadowText.setBackgroundResource(R.drawable.bg_unselect_option);
        llAlign.setBackgroundResource(R.drawable.bg_unselect_option);
        llNeon.setBackgroundResource(R.drawable.bg_unselect_option);
        llTextOpacity.setBackgroundResource(R.drawable.bg_unselect_option);
        llTextColorBorder.setBackgroundResource(R.drawable.bg_unselect_option);
        llSpacing.setBackgroundResource(R.drawable.bg_unselect_option);
    }

    /**
     * Option codes for showOptionPanel. Codes 7 and 9 have no name and leave every sub-panel
     * hidden. TEXT_STYLE reaches the default branch.
     */
    private static final int TEXT_STYLE = 1;
    private static final int TEXT_FONT_COLOR = 2;
    private static final int TEXT_SHADOW = 3;
    private static final int TEXT_SHADOW_NEON = 4;
    private static final int TEXT_BORDER_COLOR = 5;
    private static final int TEXT_ALIGN = 6;
    private static final int TEXT_OPACITY = 8;
    private static final int TEXT_SPACING = 10;

    /**
     * Shows the views for one option code. For example, TEXT_BORDER_COLOR shows both the stroke
     * seek bar and the border colour list. Any code not listed, including TEXT_STYLE (1), shows
     * the font list.
     */
    private void showOptionPanel(int option){

        hideAllTextOptions();

        switch(option){
            case TEXT_FONT_COLOR:
                rcvTextColor.setVisibility(View.VISIBLE);
                break;
            case TEXT_SHADOW:
                rcvTextShadow.setVisibility(View.VISIBLE);
                break;

            case TEXT_SHADOW_NEON:
                rcvTextNeon.setVisibility(View.VISIBLE);
                break;

            case TEXT_BORDER_COLOR:
                llTextBorderStroke.setVisibility(View.VISIBLE);
                rcvTextBorderColor.setVisibility(View.VISIBLE);
                break;

            case TEXT_ALIGN:
                llTextAgile.setVisibility(View.VISIBLE);
                break;

            case 7:
            case 9:
                break;

            case TEXT_OPACITY:
                llOpacity.setVisibility(View.VISIBLE);
                break;

            case TEXT_SPACING:
                llTextSpacing.setVisibility(View.VISIBLE);
                break;

            default:
                rcvTextStyle.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Each tab handler pairs a panel code with the highlight for its own tab. The highlight has to
     * come after showOptionPanel, because that call clears every highlight.
     */
    private void onTextStyleClick(View v){
        showOptionPanel(TEXT_STYLE);
        llTextStyle.setBackgroundResource(R.drawable.bg_option);
    }
    private void onTextColorClick(View v){
        showOptionPanel(TEXT_FONT_COLOR);

        llTextColor.setBackgroundResource(R.drawable.bg_option);
    }
    private void onShadowClick(View v){
        showOptionPanel(TEXT_SHADOW);
        llShadowText.setBackgroundResource(R.drawable.bg_option);
    }
    private void onAlignClick(View v){

        showOptionPanel(TEXT_ALIGN);
        llAlign.setBackgroundResource(R.drawable.bg_option);

    }
    private void onNeonClick(View v){
        showOptionPanel(TEXT_SHADOW_NEON);
        llNeon.setBackgroundResource(R.drawable.bg_option);
    }
    private void onOpacityClick(View v){
        showOptionPanel(TEXT_OPACITY);
        llTextOpacity.setBackgroundResource(R.drawable.bg_option);
    }
    private void onBorderColorClick(View v){
        showOptionPanel(TEXT_BORDER_COLOR);

        llTextColorBorder.setBackgroundResource(R.drawable.bg_option);
    }
    private void onSpacingClick(View v){
        showOptionPanel(TEXT_SPACING);
        llSpacing.setBackgroundResource(R.drawable.bg_option);
    }
    /**
     * User fonts come first and bundled asset fonts are appended after them. Adapter positions
     * therefore index fontItems directly, and onFontSelected finds the file by position.
     */
    private void setupFontStyles(){

        loadUserFonts();

        fontItems.addAll(loadFontNames());

        fontStyleAdapter = new FontStyleAdapter(fontItems, this, (view, position)->onFontSelected(view, position));

        rcvTextStyle.setAdapter(fontStyleAdapter);
        rcvTextStyle.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcvTextStyle.setLayoutManager(manager);

    }

    /**
     * A colour tap acts only on the current text sticker. It stores the colour together with its
     * list position, and onStickerActionUp uses that position to restore the list selection.
     */
    private void setupTextColors(){
        colorAdapter = new ColorAdapter(ColorProvider.getColors(), this, new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(View view, int position) {

                if(stickerView.getCurrentSticker() instanceof  TextSticker){
                    selectedText = (TextSticker) stickerView.getCurrentSticker();


                    // getIndex holds a colour resource id, which getColor turns into the colour
                    // value.
                    selectedText.setColor(getResources().getColor(ColorProvider.getColors().get(position).getIndex()), position);
                    selectedText.refresh();
                    stickerView.invalidate();
                }
            }
        });

        rcvTextColor.setAdapter(colorAdapter);
        rcvTextColor.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcvTextColor.setLayoutManager(manager);

    }

    /**
     * Position 0 uses R.color.colordefault instead of its list entry. Every shadow is set with the
     * fixed parameters 1, 1, 1 plus the colour and its position.
     */
    private void setupShadowColors(){
        shadowAdapter = new StyleAdapter(ColorProvider.getShadowColors(),false, this, new StyleAdapter.OnStyleClickListener() {
            @Override
            public void onStyleClick(View view, int position) {

                if(stickerView.getCurrentSticker() instanceof  TextSticker){
                    selectedText = (TextSticker) stickerView.getCurrentSticker();

                    selectedText.setShadow(1,1,1,
                            getResources().getColor(position==0? R.color.colordefault: ColorProvider.getShadowColors().get(position).getIndex()), position);
                    selectedText.refresh();
                    stickerView.invalidate();
                }



            }
        });
        rcvTextShadow.setAdapter(shadowAdapter);
        rcvTextShadow.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcvTextShadow.setLayoutManager(manager);
    }

    /**
     * Border colour list. Taps go to onBorderColorSelected.
     */
    private void setupBorderColors(){
        borderColorAdapter = new StyleAdapter(ColorProvider.getBorderColors(),true, this, (view,position)->onBorderColorSelected(view,position) );
        rcvTextBorderColor.setAdapter(borderColorAdapter);
        rcvTextBorderColor.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcvTextBorderColor.setLayoutManager(manager);
    }

    /**
     * Stores no list position with the border colour, so onStickerActionUp has no border selection
     * to restore.
     */
    private void onBorderColorSelected(View view, int position){

        if(stickerView.getCurrentSticker() instanceof  TextSticker){
            selectedText = (TextSticker) stickerView.getCurrentSticker();

            selectedText.setBorderColor(getResources().getColor(ColorProvider.getBorderColors().get(position).getIndex()));
            selectedText.refresh();

            stickerView.invalidate();
        }

    }

    /**
     * Uses the shadow colour list. Position 0 calls setNeonDefault and every other position calls
     * setNeon with the resolved colour, both with the fixed values 8, 0, 0.
     */
    private void setupNeon(){
        neonAdapter = new StyleAdapter(ColorProvider.getShadowColors(),false, this, new StyleAdapter.OnStyleClickListener() {
            @Override
            public void onStyleClick(View view, int position) {

                if(stickerView.getCurrentSticker() instanceof  TextSticker){
                    selectedText = (TextSticker) stickerView.getCurrentSticker();

                    if(position ==0){
                        selectedText.setNeonDefault(8,0,0,position);
                    } else {
                        selectedText.setNeon(8,0,0,
                                getResources().getColor(ColorProvider.getShadowColors().get(position).getIndex()), position);
                    }

                    selectedText.refresh();

                    stickerView.invalidate();
                }



            }
        });
        rcvTextNeon.setAdapter(neonAdapter);
        rcvTextNeon.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcvTextNeon.setLayoutManager(manager);
    }

    /**
     * User fonts load from FONTS_FOLDER by file name, bundled fonts from the fonts asset folder. A
     * font that fails to load is logged and leaves the sticker unchanged, because only a non-null
     * typeface is applied.
     */
    private void onFontSelected(View view, int position){

        if(stickerView.getCurrentSticker() instanceof TextSticker){

            selectedText = (TextSticker) stickerView.getCurrentSticker();
            Typeface font = null;

            if (fontItems.get(position).isUserFont()) {

                try {
                    font = Typeface.createFromFile(AppConstants.FONTS_FOLDER + "/"+fontItems.get(position).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    font = Typeface.createFromAsset(getAssets(), "fonts/" + fontItems.get(position).getName());

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }


            if (font != null) {
                selectedText.setTypeface(font, position);
                selectedText.refresh();

                stickerView.invalidate();
            }


        }
    }

    /**
     * Thin wrappers that start the three ornament lists from onCreate.
     */
    private void initLines(){
        loadLines();

    }

    private void initBorders(){
        loadBorderGroups();
    }

    private void initTypos(){
        loadTypos();
    }

    /**
     * Renders the canvas at saveWidth with the background reloaded at full size, saves it on a
     * background task, then restores the canvas size. The order matters. The snapshot in
     * imgPreview hides the resize from the user. The stickers are scaled before the views grow so
     * they keep their relative places. The two nested posts let the new layout apply before Glide
     * reloads into the enlarged view.
     */
    public void saveFromImage(){

        String filePath;

        // A template background is reloaded from its address and a photo from its path, so the
        // save uses the source image rather than the screen-sized one.
        if(backgroundType == 1){
            filePath = templateUrl;
        } else {
            filePath = imageUri;
        }

        stickerView.setVisibility(View.INVISIBLE);

        Bitmap capture = stickerView.captureBitmap();

        imgPreview.setImageBitmap(capture);
        imgPreview.setVisibility(View.VISIBLE);

        // The height keeps the canvas ratio. For a 1080 by 1350 canvas saved at 1920, saveHeight
        // is 1920 * 1350 / 1080 = 2400, and both scale factors are about 1.778.
        int saveHeight = saveWidth*canvasHeight/canvasWidth;

        float scaleWidth = (float) saveWidth / canvasWidth;
        float scaleHeight = (float) saveHeight / canvasHeight;

        scaleStickers(scaleWidth, scaleHeight);

        // Both views take the output size so that the captured bitmap has exactly that size.
        stickerView.setLayoutParams(new LinearLayout.LayoutParams(saveWidth, saveHeight));
        imgBackgroundPhoto.setLayoutParams(new FrameLayout.LayoutParams(saveWidth, saveHeight));


        imgBackgroundPhoto.post(new Runnable() {
            @Override
            public void run() {

                stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(MainActivity.this)

                                .load(filePath)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // No save: stickers, views and background go back to
                                        // canvas size, and the user is asked for the network.
                                        scaleStickers((float) canvasWidth / saveWidth, (float) canvasHeight / saveHeight);
                                        stickerView.setLayoutParams(new LinearLayout.LayoutParams(canvasWidth, canvasHeight));
                                        imgBackgroundPhoto.setLayoutParams(new FrameLayout.LayoutParams(canvasWidth, canvasHeight));
                                        // Reloads the template bitmap or the photo into the view,
                                        // which is back at canvas size.
                                        imgBackgroundPhoto.post(() -> Glide.with(MainActivity.this).load(backgroundType == 1 ? templateBitmap : imageUri).into(imgBackgroundPhoto));
                                        showStickerView();
                                        savingDialog.dismiss();
                                        llOptionMain.setVisibility(View.VISIBLE);
                                        internetDialog.show();
                                        return false;
                                    }

                                    @SuppressLint("StaticFieldLeak")
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets Glide still put the drawable into
                                        // imgBackgroundPhoto. The delayed work starts 200 ms
                                        // later.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The reload replaced the blended screen image, so
                                                // the chosen overlay is blended again onto the
                                                // full-size background.
                                                if(selectedAsset!=null){
                                                    InputStream inputStream = null;
                                                    try {
                                                        // This relies on Glide handing over a BitmapDrawable
                                                        // for these sources.
                                                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                                        inputStream = getAssets().open(selectedAsset);

                                                        backgroundProcessor.process(bitmap, inputStream);
                                                        bitmap = backgroundProcessor.getResult();
                                                        imgBackgroundPhoto.setImageBitmap(bitmap);

                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }



                                                new AsyncTask<Void, Void, String>() {
                                                    @Override
                                                    protected String doInBackground(Void... param) {
                                                        // Writes the sticker view, with its background, to a
                                                        // file off the UI thread and returns the file path.
                                                        return stickerView.saveBitmap(MainActivity.this, ViewUtils.getSavePath(MainActivity.this,"TextOnPhoto") );
                                                    }

                                                    @Override
                                                    protected void onPostExecute(String result) {
                                                        super.onPostExecute(result);

                                                        // A bounds-only decode reads the saved width without
                                                        // loading any pixels.
                                                        if (new File(result).exists()) {

                                                            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                                            bmOptions.inJustDecodeBounds = true;
                                                            BitmapFactory.decodeFile(result, bmOptions);

                                                            int photoW = bmOptions.outWidth;

                                                            // the saved file is smaller than requested when memory ran short
                                                            if(photoW!= saveWidth){
                                                                Toast.makeText(MainActivity.this, getString(R.string.memory_warning), Toast.LENGTH_LONG).show();
                                                            }
                                                        }

                                                        // Recomputes the same integer saveHeight so that the
                                                        // inverse scale exactly undoes the enlargement. For
                                                        // the example above, the factors are 1080 / 1920 and
                                                        // 1350 / 2400.
                                                        int saveHeight = saveWidth*canvasHeight/canvasWidth;

                                                        float scaleWidth = (float) canvasWidth / saveWidth;
                                                        float scaleHeight = (float) canvasHeight / saveHeight;

                                                        scaleStickers(scaleWidth, scaleHeight);

                                                        stickerView.setLayoutParams(new LinearLayout.LayoutParams(canvasWidth, canvasHeight));
                                                        imgBackgroundPhoto.setLayoutParams(new FrameLayout.LayoutParams(canvasWidth, canvasHeight));

                                                        imgPreview.setVisibility(View.GONE);
                                                        stickerView.setVisibility(View.VISIBLE);

                                                        // The save counter kept in PrefsHelper under
                                                        // EXTRA_ADS_SAVED_IMAGE is reset to 0 when the first
                                                        // branch runs and stored as the new count otherwise.
                                                        // When shareDirect is set, the result goes straight
                                                        // to openPreview, which then shares it.
                                                        int count = PrefsHelper.getInstance(MainActivity.this).getInt("EXTRA_ADS_SAVED_IMAGE", 0) + 1;

                                                        if(count >= 1 && !shareDirect){
                                                            PrefsHelper.getInstance(MainActivity.this).putInt("EXTRA_ADS_SAVED_IMAGE", 0);
                                                            markAdShown(result, "FullHD");

                                                            onAdDone();
                                                        } else {
                                                            PrefsHelper.getInstance(MainActivity.this).putInt("EXTRA_ADS_SAVED_IMAGE", count);

                                                            openPreview(result);
                                                        }



                                                    }
                                                }.execute();



                                            }
                                        }, 200);

                                        return false;
                                    }


                                }).into(imgBackgroundPhoto);
                    }
                });
            }
        });

    }

    /**
     * Runs the same enlarge, save and shrink steps for a colour background. There is no image to
     * reload, so it saves right after the two posts. It scales the stickers back itself, and
     * openShare restores the view sizes and shows the sticker view again.
     */
    public void saveFromColor(){

        stickerView.setVisibility(View.INVISIBLE);

        Bitmap capture = stickerView.captureBitmap();

        imgPreview.setImageBitmap(capture);
        imgPreview.setVisibility(View.VISIBLE);

        int saveHeight = saveWidth*canvasHeight/canvasWidth;

        float scaleWidth = (float) saveWidth / canvasWidth;
        float scaleHeight = (float) saveHeight / canvasHeight;

        scaleStickers(scaleWidth, scaleHeight);

        stickerView.setLayoutParams(new LinearLayout.LayoutParams(saveWidth, saveHeight));
        imgBackgroundPhoto.setLayoutParams(new FrameLayout.LayoutParams(saveWidth, saveHeight));

        imgBackgroundPhoto.post(new Runnable() {
            @Override
            public void run() {

                stickerView.post(new Runnable() {
                    @SuppressLint("StaticFieldLeak")
                    @Override
                    public void run() {

                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... param) {
                                return stickerView.saveBitmap(MainActivity.this, ViewUtils.getSavePath(MainActivity.this,"TextOnPhoto"));
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                super.onPostExecute(result);

                                // The same integer height as above, so the inverse factors undo
                                // the enlargement exactly.
                                int saveHeight = saveWidth*canvasHeight/canvasWidth;

                                float scaleWidth = (float) canvasWidth / saveWidth;
                                float scaleHeight = (float) canvasHeight / saveHeight;

                                scaleStickers(scaleWidth, scaleHeight);


                                int count = PrefsHelper.getInstance(MainActivity.this).getInt("EXTRA_ADS_SAVED_IMAGE", 0) + 1;

                                if(count >= 1 && !shareDirect){
                                    PrefsHelper.getInstance(MainActivity.this).putInt("EXTRA_ADS_SAVED_IMAGE", 0);
                                    markAdShown(result, "Normal");

                                    onAdDone();
                                } else {
                                    PrefsHelper.getInstance(MainActivity.this).putInt("EXTRA_ADS_SAVED_IMAGE", count);

                                    openShare(result);
                                }



                            }
                        }.execute();



                    }
                });
            }
        });

    }

    /**
     * Reads the canvas size that the save scales from and back to. A zero size, meaning nothing is
     * laid out yet, shows a toast and saves nothing. backgroundType 1 or 2 takes the image path
     * and 0 the colour path.
     */
    private void startSave() {
        canvasWidth = stickerView.getWidth();
        canvasHeight = stickerView.getHeight();

        if (canvasWidth > 0 && canvasHeight > 0) {
            savingDialog.setMessage(getString(R.string.saving_and_loading));
            // The main options stay hidden while the save runs. openPreview, openShare and the
            // failure path show them again.
            llOptionMain.setVisibility(View.GONE);
            savingDialog.show();

            if (backgroundType != 0) {
                saveFromImage();
            } else {
                saveFromColor();
            }

        } else {
            Toast.makeText(getBaseContext(), getString(R.string.save_null_image), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.main_activity;
    }

    /**
     * Dispatches on request codes set in this class: 1 is a gallery pick, UCrop.REQUEST_CROP a
     * crop, REQUEST_PREVIEW the size choice, 1000 a new template or colour, 3000 an image path and
     * 2000 edited text. Code 100 only refreshes the filter adapter. Each check is a separate if,
     * so a crop error is reported whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            filterAdapter.notifyDataSetChanged();

            getSharedPreferences("ads_filter", MODE_PRIVATE);
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri inputUri = data.getData();
                if (inputUri != null) {
                    // Each crop writes to its own timestamped file in the cache folder, so a new
                    // crop does not overwrite an earlier one.
                    configureCrop(UCrop.of(inputUri,
                            Uri.fromFile(new File(this.getCacheDir(), "CropImageName_" + System.currentTimeMillis() + ".png"))))
                            .start(this);
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.toast_cannot_retrieve_selected_image), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {

                handleCropResult(data);
            } else if (requestCode == REQUEST_PREVIEW) {

                // Values 1 to 4 select 480, 720, 1080 and 1920 pixels. A value of 0, which is also
                // the result when the extra is missing, means 1080. Any other number keeps the
                // current saveWidth.
                saveSize = data.getExtras().getInt("extra_image_save_size", 0);

                if (saveSize != 0) {
                    if (saveSize == 1) {
                        saveWidth = res480;
                    } else if(saveSize == 2){
                        saveWidth = res720;
                    } else if (saveSize == 3) {
                        saveWidth = res1080;
                    } else if(saveSize == 4){
                        saveWidth = res1920;
                    }
                } else {
                    saveWidth = res1080;
                }


                // shareDirect makes this second save end at the share screen instead of the
                // preview.
                shareDirect = true;
                startSave();

            }
        }

        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);

            if (cropError != null)
                Toast.makeText(MainActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        }

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The bundle says whether a template or a colour was chosen. A missing key_type is
            // treated as a template.
            Bundle bundle = data.getBundleExtra("bundle_template");

            // A new background makes the old filter capture stale, so the filter panel shows its
            // spinner until it captures again.
            filterSourceBitmap = null;

            filterLoading.setVisibility(View.VISIBLE);
            listFilter.setVisibility(View.GONE);

            String type = bundle.getString("key_type", "template");

            if(type.equals("template")){

                templateUrl = AppConstants.serverUrl("https://cdn.example") + "/textOnPhoto/" + bundle.getString("template");
                templateBitmap = null; // the bitmap of an earlier template is not this one

                new Thread(() -> { // the template is downloaded off the UI thread, as in onCreate
                if(templateBitmap!=null){
                    imageHeight = templateBitmap.getHeight();
                } else {
                    templateBitmap = BitmapUtils.downloadBitmap(templateUrl);
                    // When the download fails, the internet dialog is shown and the current
                    // background stays as it is.
                    if (templateBitmap == null) {
                        runOnUiThread(() -> internetDialog.show());
                        return;
                    }
                    imageHeight = templateBitmap.getHeight();
                }

                imageWidth = templateBitmap.getWidth();


                backgroundType = 1;


                selectedAsset = null;

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                // Glide and the views have to be used on the UI thread, so loading and fitting are
                // posted back to it.
                runOnUiThread(() -> {
                Glide.with(MainActivity.this)
                        .load(templateBitmap).thumbnail(0.1f)
                        .into(imgBackgroundPhoto);

                loadBackground(MODE_IMAGE, false);
                });
                }).start();
            } else {
                // color_background holds a drawable resource id, since it is passed to
                // setImageResource.
                backgroundColor = bundle.getInt("color_background", 0);
                selectedAsset = null;
                backgroundType = 0;
                imgBackgroundPhoto.setImageResource(backgroundColor);

                loadBackground(MODE_COLOR, false);
            }



        }

        if(requestCode == 3000 && resultCode== Activity.RESULT_OK){

            // The returned file path becomes a file Uri and goes through the same crop step as a
            // gallery pick.
            String path  = data.getStringExtra("path");
            Uri imageUri = Uri.fromFile(new File(path));

            if (imageUri != null) {
                configureCrop(UCrop.of(imageUri,
                        Uri.fromFile(new File(this.getCacheDir(), "S2quoteCropImageName_" + System.currentTimeMillis() + ".png"))))
                        .start(this);

            } else {
                Toast.makeText(MainActivity.this, getString(R.string.toast_cannot_retrieve_selected_image), Toast.LENGTH_SHORT).show();
            }
        }

        // The edit screen answers with its own RESULT_EDIT_TEXT code instead of RESULT_OK.
        if(requestCode == 2000 && resultCode == EditTextActivity.RESULT_EDIT_TEXT){
            applyEditedText(data);
        }

    }

    /**
     * Steps back one panel level. Top-level panels return to the main panel, and the text colour,
     * shadow and neon lists return to the text panel. The ornament colour panel goes back through
     * resetOrnament, and the line, typography and border lists return to the ornament panel. From
     * the main panel, it asks whether to leave.
     */
    @Override
    public void onBackPressed() {

        if (llOptionBackground.getVisibility() == View.VISIBLE ||
                layoutOptionOrnament.getVisibility() == View.VISIBLE ||
                layoutFilter.getVisibility()==View.VISIBLE ||
                llOptionText.getVisibility() == View.VISIBLE ||
                llRecycler.getVisibility() == View.VISIBLE){
            showOption(R.id.layout_option_main);

        }else if (llTextOptionColor.getVisibility() == View.VISIBLE
                || llTextOptionShadow.getVisibility() == View.VISIBLE || llTextOptionNeon.getVisibility()==View.VISIBLE)
        {
            showOption(R.id.layout_option_text);
        }
        else if (layoutOrnamentColor.getVisibility() == View.VISIBLE){

            resetOrnament();

        } else if (layoutOptionLine.getVisibility() == View.VISIBLE || layoutOptionTypo.getVisibility() == View.VISIBLE || layoutOptionBorder.getVisibility() == View.VISIBLE){
            showOption(R.id.layout_option_ornament);
        }
        else {
            showSaveDialog();
        }

    }

    @OnClick({R.id.btn_filter_layout_back, R.id.image_save, R.id.layout_gallery, R.id.layout_add_text,
            R.id.layout_sticker, R.id.layout_text, R.id.tv_home,
            R.id.img_gone_background, R.id.img_gone_ornament, R.id.img_gone_text,
            R.id.img_gone_border, R.id.img_gone_line, R.id.img_gone_sticker, R.id.img_gone_typo,
            R.id.img_gone_neon, R.id.img_gone_shadow, R.id.img_gone_text_color,
            R.id.img_gone_ornament_color,
            R.id.layout_align_center, R.id.layout_align_left, R.id.layout_align_right,
            R.id.layout_ornament, R.id.layout_ornament_border, R.id.layout_ornament_line,
            R.id.layout_ornament_typo, R.id.layout_overlay})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_filter_layout_back:
                stickerView.setDrawSticker(true);
                showOption(R.id.layout_option_main);
                break;

            case R.id.image_save:
                // The save button always starts at 1920 pixels. A smaller size comes only from the
                // preview screen's choice.
                saveWidth = res1920;
                startSave();
                break;

            case R.id.layout_add_text:
                addDefaultSticker(true);
                break;

            case R.id.layout_gallery:
                // Storage access is only requested here. The picker opens only when camera
                // permission is already granted. Otherwise camera permission is requested with
                // code 120 and the tap does nothing more.
                checkStoragePermission();

                int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

                if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 120);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.layout_ornament:
                showOption(R.id.layout_option_ornament);
                break;

            case R.id.layout_ornament_border:
                showOption(R.id.layout_option_border);
                break;

            case R.id.layout_ornament_line:

                showOption(R.id.layout_option_line );

                break;

            case R.id.layout_ornament_typo:

                showOption(R.id.layout_option_typo);
                break;

            case R.id.layout_sticker:

                showOption(R.id.layout_option_sticker);
                break;


            case R.id.img_gone_border:

            case  R.id.img_gone_line:

            case  R.id.img_gone_typo:

            case R.id.img_gone_sticker:
                showOption(R.id.layout_option_ornament);
                break;

            case R.id.img_gone_background:
            case R.id.img_gone_ornament:
            case R.id.img_gone_text:
                showOption(R.id.layout_option_main);
                break;

            case R.id.layout_text:
                // The text panel needs a text sticker to be current; otherwise a toast asks the
                // user to select one.
                if (!(stickerView.getCurrentSticker() instanceof TextSticker)) {
                    Toast.makeText(MainActivity.this, R.string.select_text_to_edit,
                            Toast.LENGTH_SHORT).show();
                } else {
                    showOption(R.id.layout_option_text);
                }
                break;

            case R.id.tv_home:
                showSaveDialog();
                break;

            case R.id.img_gone_text_color:
            case R.id.img_gone_neon:
            case R.id.img_gone_shadow:
                showOption(R.id.layout_option_text);
                break;

            // Left, centre and right map to ALIGN_NORMAL, ALIGN_CENTER and ALIGN_OPPOSITE. The
            // chosen icon is tinted white and the other two get the unselected colour.
            case R.id.layout_align_left:
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    selectedText = (TextSticker) stickerView.getCurrentSticker();
                    selectedText.setAlignment(Layout.Alignment.ALIGN_NORMAL);

                    imageAlignCenter.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageAlignRight.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageAlignLeft.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    selectedText.refresh();
                    stickerView.invalidate();
                }
                break;

            case R.id.layout_align_center:
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    selectedText = (TextSticker) stickerView.getCurrentSticker();
                    selectedText.setAlignment(Layout.Alignment.ALIGN_CENTER);

                    imageAlignRight.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageAlignLeft.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageAlignCenter.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                    selectedText.refresh();
                    stickerView.invalidate();
                }
                break;
            case R.id.layout_align_right:
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    selectedText = (TextSticker) stickerView.getCurrentSticker();
                    selectedText.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);

                    imageAlignCenter.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageAlignLeft.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageAlignRight.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                    selectedText.refresh();
                    stickerView.invalidate();
                }
                break;

            case R.id.layout_overlay:
                // Needs a laid-out canvas. The capture is taken once per background, because
                // filterSourceBitmap is null only after a background change. The engine reports
                // back through onFilterGroupsLoaded.
                if (stickerView.getWidth() > 0 && stickerView.getHeight() > 0) {
                    showOption(R.id.layout_filter);
                    // capture the canvas without sticker frames for the filter previews
                    stickerView.setDrawSticker(false);
                    if (filterSourceBitmap == null) {
                        filterLoading.setVisibility(View.VISIBLE);
                        filterSourceBitmap = stickerView.captureBitmap();
                        filterEngine.apply(this, filterSourceBitmap, backgroundProcessor);
                    }
                    stickerView.setDrawSticker(true);
                }
                break;

            case R.id.img_gone_ornament_color:
                resetOrnament();
                break;

        }
    }

    /**
     * Each button reads its static ColorProvider flag, applies that state, then flips the flag, so
     * taps alternate. For example, with textBold true, the first tap applies BOLD and sets the
     * flag to false, and the next tap applies NORMAL. The shared refresh at the end runs only for
     * these three ids.
     */
    @OnClick({R.id.layout_text_bold, R.id.layout_text_italic, R.id.layout_text_regular})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.layout_text_bold:
                if(ColorProvider.textBold){
                    selectedText.setTextStyle(Typeface.BOLD);

                    imageTextBold.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                } else {
                    selectedText.setTextStyle(Typeface.NORMAL);

                    imageTextBold.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                }

                imageTextItalic.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                imageTextRegular.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);

                ColorProvider.textBold = !ColorProvider.textBold;
                break;
            case R.id.layout_text_italic:

                if(ColorProvider.textItalic){
                    imageTextBold.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageTextItalic.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    imageTextRegular.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    selectedText.setTextStyle(Typeface.ITALIC);
                } else {
                    imageTextBold.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageTextItalic.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageTextRegular.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    selectedText.setTextStyle(Typeface.NORMAL);
                }

                ColorProvider.textItalic = !ColorProvider.textItalic;
                break;

            case R.id.layout_text_regular:

                // Only the case the sticker's own text is shown in changes.
                if (ColorProvider.textUpperCase) {

                    selectedText.setUpperCase(true);

                    imageTextBold.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageTextItalic.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageTextRegular.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                } else {
                    selectedText.setUpperCase(false);

                    imageTextBold.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageTextItalic.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                    imageTextRegular.setColorFilter(getResources().getColor(R.color.color_un_select_item), PorterDuff.Mode.SRC_IN);
                }

                ColorProvider.textUpperCase = !ColorProvider.textUpperCase;
                break;

            default:
                return;
        }

        selectedText.refresh();
        stickerView.invalidate();
    }

    /**
     * Window features must be requested before any content is added, so requestWindowFeature comes
     * before super.onCreate. ButterKnife binds after it so the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);


        filterEngine = new FilterEngine(this);

        filterGroups = new ArrayList<>();
        // The filter adapter built in onFilterGroupsLoaded receives this single group entry.
        filterGroups.add(new GroupFilter(true));

        backgroundProcessor = new BackgroundProcessor(this);

        currentActivity = this;

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        unbinder = ButterKnife.bind(this);

        lastTouchPoint = new PointF();
        language = Locale.getDefault().getLanguage();

        // The saving dialog cannot be cancelled. startSave replaces its first message before
        // showing it.
        savingDialog = new ProgressDialog(this);

        Window window_save = savingDialog.getWindow();
        if (window_save != null) {
            window_save.requestFeature(Window.FEATURE_NO_TITLE);
        }
        savingDialog.setMessage(getString(R.string.cheking_internet));
        savingDialog.setCancelable(false);

        // A plain text dialog that asks the user to turn on the internet. Download and save
        // failures show it.
        internetDialog = new Dialog(this);

        Window window_internet = internetDialog.getWindow();
        if (window_internet != null) {
            window_internet.requestFeature(Window.FEATURE_NO_TITLE);
        }

        TextView content = new TextView(this);

        content.setPadding(25,25,25,25);
        content.setText(getString(R.string.open_internet));

        internetDialog.setContentView(content);

        // The size dialog sits at the bottom of the screen and dims what is behind it.
        sizeDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);

        Window window_sizeDialog = sizeDialog.getWindow();

        if (window_sizeDialog != null) {
            window_sizeDialog.requestFeature(Window.FEATURE_NO_TITLE);
            window_sizeDialog.setGravity(Gravity.BOTTOM);
            window_sizeDialog.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        sizeDialog.setContentView(R.layout.layout_select_size_dialog);

        priceText = sizeDialog.findViewById(R.id.txt_price);

        prefs = getSharedPreferences(
                "gameSetting", MODE_PRIVATE);

        // A missing template extra concatenates as the text "null", so the second check rejects
        // that address. For example, with no extra the address ends in "/textOnPhoto/null" and no
        // download starts.
        templateUrl = AppConstants.serverUrl("https://cdn.example") + "/textOnPhoto/" + getIntent().getStringExtra("template");

        if (!TextUtils.isEmpty(templateUrl) && !templateUrl.equals(AppConstants.serverUrl("https://cdn.example") + "/textOnPhoto/null")) {

            backgroundType = 1;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // The download runs off the UI thread. Only the display and fitting steps go back to
            // it through runOnUiThread.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    templateBitmap = BitmapUtils.downloadBitmap(templateUrl);
                    if (templateBitmap == null) { // no network: ask for it, as the internet dialog says
                        runOnUiThread(() -> internetDialog.show());
                        return;
                    }
                    imageHeight = templateBitmap.getHeight();
                    imageWidth = templateBitmap.getWidth();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(MainActivity.this)
                                    .load(templateBitmap).thumbnail(0.1f)
                                    .into(imgBackgroundPhoto);
                            loadBackground(MODE_IMAGE, true);
                        }
                    });
                }
            });
            thread.start();

        }

        // For a photo, a bounds-only decode reads the size without loading pixels, and Glide then
        // shows the image.
        imageUri = getIntent().getStringExtra("uri");

        if (imageUri != null) {
            backgroundType = 2;

            Uri uri = Uri.parse(imageUri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), options);

            imageHeight = options.outHeight;
            imageWidth = options.outWidth;

            Glide.with(this).load(imageUri)
                    .into(imgBackgroundPhoto);
            loadBackground(MODE_IMAGE, true);
        }

        backgroundColor = getIntent().getIntExtra("color_background", 0);

        // A colour extra, when present, is applied last, so its backgroundType overrides the photo
        // and template values set above.
        if (backgroundColor != 0) {
            backgroundType = 0;
            imgBackgroundPhoto.setImageResource(backgroundColor);
            loadBackground(MODE_COLOR, true);
        }



        // The post runs after layout, when layoutImage has a real height for applyBackgroundSize.
        layoutImage.post(() -> captureLayoutHeight());

        // The pager and tab adapters must exist before loadStickerList can complete and call
        // applyStickerList.
        setupStickerPager();

        loadStickerList();

        initLines();
        initBorders();
        initTypos();

        setupBorderColors();
        setupOrnamentColors();
        setupFontStyles();
        setupTextColors();
        setupShadowColors();
        setupNeon();
        setupBorderColors();
        setupStickerListener();
        setupClickListeners();

        loadingDialog = new ProgressDialog(this);

        Window window_loading = loadingDialog.getWindow();
        if (window_loading != null) {
            window_loading.requestFeature(Window.FEATURE_NO_TITLE);
        }

        btnColor.setVisibility(View.GONE);
        shadowYourImage.setVisibility(View.GONE);
        setupSeekBars();

        ViewUtils.setupUI(this, getWindow().getDecorView().getRootView());

    }

    /**
     * The pager shows sticker pages for stickerList, and the tab strip above it follows the pager,
     * switching tabs at the halfway point of a swipe.
     */
    private void setupStickerPager(){
        stickerPagerAdapter = new StickerPagerAdapter(this, stickerList,
                canvasWidth, this, (s)->onStickerPagerChanged(s));

        stickerViewpaper.setAdapter(stickerPagerAdapter);

        tabAdapter = new TabImageAdapter(stickerViewpaper, this, stickerList);

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        recyclerTabLayout.setUpWithAdapter(tabAdapter);
        recyclerTabLayout.setPositionThreshold(0.5f);
    }

    /**
     * Any change reported by a sticker page redraws the tabs and pages. The path is not used.
     */
    private void onStickerPagerChanged(String path){

        refreshStickerPages();
    }

    /**
     * Tints the current drawable sticker with the chosen colour. SRC_ATOP paints only over the
     * drawable's visible pixels, so its shape and transparency are kept.
     */
    private void setupOrnamentColors(){
        ornamentColorAdapter = new ColorAdapter(ColorProvider.getColors(), this, new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(View view, int position) {


                if(stickerView.getCurrentSticker() instanceof  DrawableSticker){
                    selectedDrawable = (DrawableSticker) stickerView.getCurrentSticker();

                    selectedDrawable.getDrawable().setColorFilter(
                            getResources().getColor(ColorProvider.getColors().get(position).getIndex()), PorterDuff.Mode.SRC_ATOP );

                    stickerView.invalidate();
                }
            }
        });

        rcvOrnamentColor.setAdapter(ornamentColorAdapter);
        rcvOrnamentColor.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcvOrnamentColor.setLayoutManager(manager);

    }

    /**
     * Clears the colour choice and returns to the ornament panel.
     */
    private void resetOrnament(){
        ornamentColorAdapter.clearSelection();

        showOption(R.id.layout_option_ornament);
    }

    /**
     * After 100 ms, finds the item view at adapter position offset and scrolls by its left edge,
     * which brings that item to the start of the list. It relies on linearLayoutManager from
     * onFilterGroupsLoaded.
     */
    @Override
    public void onScrollRequested(int offset, int position) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = linearLayoutManager.findViewByPosition(offset);

                int offsetPosition = view.getLeft();

                listFilter.smoothScrollBy(offsetPosition, 0);
            }
        }, 100);


    }

    /**
     * Replaces the spinner with the filter list and keeps the layout manager that
     * onScrollRequested uses. The adapter reports back to this activity.
     */
    @Override
    public void onFilterGroupsLoaded(List<List<BitmapItem>> groups) {

        filterLoading.setVisibility(View.GONE);
        listFilter.setVisibility(View.VISIBLE);

        filterAdapter = new FilterAdapter(this, groups, filterGroups);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listFilter.setLayoutManager(linearLayoutManager);

        filterAdapter.setListener(this);

        listFilter.setAdapter(filterAdapter);
    }

    /**
     * A sticker pack image becomes a kind 1 drawable sticker, which opens the sticker panel when
     * tapped.
     */
    @Override
    public void onStickerImageChosen(Bitmap bitmap) {

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),bitmap);

        stickerView.addSticker(new DrawableSticker(bitmapDrawable, 1));

        showOption(R.id.layout_option_ornament);

    }

    /**
     * Copies the tab's current position into the pager adapter before both redraw, so the pager
     * rebuilds on the selected page.
     */
    public void refreshStickerPages() {
        stickerPagerAdapter.setCurrentPosition(tabAdapter.getCurrentPosition());

        tabAdapter.notifyDataSetChanged();
        stickerPagerAdapter.notifyDataSetChanged();
    }

    /** A locked pack was downloaded from its UnlockBottomSheet: its page now lists the stickers. */
    public void onStickerDownloaded() {
        refreshStickerPages();
    }

    /**
     * The first view leaves with the move-down animation, and the second enters with move-up 250
     * ms later. The visibilities change at once, so both animations play over the views' final
     * states.
     */
    public void animateSwitch(View inView, View outView){
        inView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_movedown));

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_moveup);
        animation.setStartOffset(250);
        outView.startAnimation(animation);

        outView.setVisibility(View.VISIBLE);
        inView.setVisibility(View.INVISIBLE);
    }

    /**
     * Finds the requested panel and the currently visible one among optionViews. Nothing changes
     * if either is missing or if they are the same panel.
     */
    private void showOption(int optionId){
        View visibleView = null;
        View targetView = null;

        for (View option : optionViews) {
            if (option.getId() == optionId) {
                targetView = option;
            }
            if (option.getVisibility() == View.VISIBLE) {
                visibleView = option;
            }
        }

        if (visibleView != null && targetView != null && visibleView.getId() != targetView.getId()) {
            animateSwitch(visibleView, targetView);
        }
    }

    /**
     * Yes finishes the activity, and No only closes the dialog.
     */
    private void showSaveDialog(){
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save);

        dialog.findViewById(R.id.btnNo).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.btnYes).setOnClickListener(v -> {
            finish();
            dialog.dismiss();
        });

        dialog.show();
    }

    private void captureLayoutHeight(){
        this.layoutImageHeight = layoutImage.getHeight();
    }

    private void showStickerView(){

        imgPreview.setVisibility(View.GONE);
        stickerView.setVisibility(View.VISIBLE);

    }

    /**
     * With shareDirect, the share screen opens and this activity finishes. Otherwise the preview
     * opens, and its size choice returns to onActivityResult under REQUEST_PREVIEW.
     */
    private void openPreview(String url) {
        if (shareDirect) {
            startActivity(ShareActivity.Companion.newIntent(MainActivity.this, url, true));
            finish();
        } else {
            Intent intent = new Intent(MainActivity.this,  PreviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra(SELECT_RESOLUTION, resolutionOption);
            intent.putExtra(CURRENT_QUALITY, quality);
            MainActivity.this.startActivityForResult(intent, REQUEST_PREVIEW);
        }
        // The dialog closes and the main options return on either route.
        savingDialog.dismiss();
        llOptionMain.setVisibility(View.VISIBLE);
    }

    /**
     * Besides routing the file, restores the canvas-size layout and shows the sticker view again
     * after 200 ms, undoing the enlargement that saveFromColor leaves in place.
     */
    private void openShare(String url) {

        if (shareDirect) {
            Intent intent = new Intent(MainActivity.this, ShareActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, PreviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra(SELECT_RESOLUTION, resolutionOption);
            intent.putExtra(CURRENT_QUALITY, quality);
            MainActivity.this.startActivityForResult(intent, REQUEST_PREVIEW);
        }
        savingDialog.dismiss();
        llOptionMain.setVisibility(View.VISIBLE);
        stickerView.setLayoutParams(new LinearLayout.LayoutParams(canvasWidth, canvasHeight));
        imgBackgroundPhoto.setLayoutParams(new FrameLayout.LayoutParams(canvasWidth, canvasHeight));

        new Handler().postDelayed(() -> showStickerView(), 200);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The static flag tracks whether this screen is in the foreground: true from onResume,
        // false after onDestroy.
        ColorProvider.isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When AdState.shown is set, the filter list is refreshed 500 ms later and the flag is
        // cleared.
        if (AdState.shown) {
            new Handler().postDelayed(() -> resumeFilterAdapter(), 500);
        }

        ColorProvider.isForeground = true;


        prefs = getSharedPreferences(
                "gameSetting", MODE_PRIVATE);
    }


    /**
     * Clears the flag first, then refreshes the filter adapter if the filter list has been built.
     */
    private void resumeFilterAdapter() {
        AdState.shown = false;

        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Request code matched in onActivityResult. The two keys carry resolutionOption and quality to
     * PreviewActivity.
     */
    private static final int REQUEST_PREVIEW = 2009;
    final static String SELECT_RESOLUTION = "SELECT_RESOLUTION";
    final static String CURRENT_QUALITY = "current_quality";

    private void onPermissionDialogOk(DialogInterface dialogInterface, int which){
        requestStoragePermission(this);
    }

    /**
     * Fits the background to the screen. A colour background skips the dimension check.
     */
    private void applyBackgroundSize(int backgroundType, boolean firstLoad){
        // A wide image fills the screen width. For example, 4000 by 3000 on a 1080-pixel screen
        // gives imageHeight = 1080 * 3000 / 4000 = 810. A tall or square image fills
        // layoutImageHeight. For example, 3000 by 4000 with a height of 1500 gives imageWidth =
        // 3000 * 1500 / 4000 = 1125.
        if ((this.imageWidth > 0 || backgroundType == 0) && (this.imageHeight > 0 || backgroundType == 0)) {

            LinearLayout.LayoutParams layoutParams = null;

            if (this.imageWidth > this.imageHeight) {
                int targetWidth = displayMetrics.widthPixels;

                imageHeight = targetWidth * this.imageHeight / this.imageWidth;



                imgBackgroundPhoto.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, (int) imageHeight));
                layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) imageHeight);



                if (backgroundType == 1) {
                    stickerView.setLayoutParams(layoutParams);
                } else {
                    stickerView.setLayoutParams(layoutParams);
                }

            } else if (this.imageWidth <= this.imageHeight) {
                imageWidth = this.imageWidth * layoutImageHeight / this.imageHeight;



                imgBackgroundPhoto.setLayoutParams(new FrameLayout.LayoutParams((int) imageWidth, MATCH_PARENT));

                layoutParams = new LinearLayout.LayoutParams((int) imageWidth, MATCH_PARENT);


                stickerView.setLayoutParams(layoutParams);
            } else {
                imgBackgroundPhoto.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

                layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);


                stickerView.setLayoutParams(layoutParams);
            }

            // A colour background fills the whole area, replacing whatever the branch above set.
            if (backgroundType == 0) {
                imgBackgroundPhoto.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                stickerView.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            }

            // The default text sticker is added only after the sticker view has its fitted size.
            addDefaultSticker(firstLoad);

            pbLoadImage.setVisibility(View.INVISIBLE);

        } else {
            // A zero image size, for example after a failed bounds decode, shows a toast and
            // leaves the spinner visible.
            Toast.makeText(getBaseContext(), getString(R.string.image_can_not_load), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows the spinner and fits the views 500 ms later, when layoutImageHeight and the image size
     * are expected to be set.
     */
    private void loadBackground(int backgroundType, boolean autoInsert){
        pbLoadImage.setVisibility(View.VISIBLE);



        Handler handler = new Handler();
        handler.postDelayed(() -> applyBackgroundSize(backgroundType, autoInsert), 500);
    }

    /**
     * quoteText changes only when a text sticker is current; the edited text goes to that sticker.
     */
    private void applyEditedText(Intent data){
        // Ignores the result when no text sticker is current.
        if(stickerView.getCurrentSticker() instanceof  TextSticker){
            selectedText = (TextSticker) stickerView.getCurrentSticker();

            quoteText = data.getStringExtra("edittext");
            selectedText.setText(quoteText);

            selectedText.refresh();
            stickerView.invalidate();
        }
    }

    /**
     * quoteText is reset even when no sticker is added. With first true or an empty canvas, it
     * adds a text sticker in the first listed font and installs the icon set. The swap icon must
     * stay at index 3 for the sticker listener's index checks.
     */
    private void addDefaultSticker(boolean first){

        quoteText = getString(R.string.double_click_to_edit);

        if(first || stickerView.getStickerCount()==0){
            String fontPath = ColorProvider.fontPaths[0];

            Typeface fontFace = Typeface.createFromAsset(getAssets(), fontPath);

            stickerView.addSticker(new TextSticker(this).setText(quoteText).refresh().setTypeface(fontFace,0));

            Icon expandIcon = new Icon(ContextCompat.getDrawable(this, R.drawable.icon_expand), Icon.RIGHT_BOTTOM);
            expandIcon.setOnIconEventListener(new ExpandIconListener());

            Icon closeIcon = new Icon(ContextCompat.getDrawable(this, R.drawable.icon_close), Icon.RIGHT_TOP);

            Icon flipIcon = new Icon(
                    ContextCompat.getDrawable(this, R.drawable.ic_center), Icon.LEFT_BOTTOM);

            Icon swapIcon = new Icon(
                    ContextCompat.getDrawable(this, R.drawable.ic_swap_bg), Icon.LEFT_TOP);



            swapIcon.setOnIconEventListener(new IconEventListener() {
                @Override
                public void onIconTap(StickerView stickerView, MotionEvent event) {
                    Sticker sticker = stickerView.getCurrentSticker();

                    if (sticker != null) {
                        sticker.setFlipped(!sticker.isFlipped());
                    }
                }

                @Override
                public void onIconMove(StickerView stickerView, MotionEvent event) {

                }

                @Override
                public void onIconDown(StickerView stickerView, MotionEvent event) {

                }
            });

            closeIcon.setOnIconEventListener(new CloseIconListener());
            flipIcon.setOnIconEventListener(new FlipIconListener(MainActivity.this));


            // Replaces the whole icon list in the order expand, close, flip, swap. That order is
            // what puts the swap icon at index 3.
            stickerView.setIcons(Arrays.asList(
                    expandIcon,
                    closeIcon,
                    flipIcon,
                    swapIcon

            ));

            stickerView.setBackground(getResources().getDrawable(R.drawable.rounded_border_tv));

            // Unlocked so the stickers can be edited, and constrained to the view.
            stickerView.setLocked(false);
            stickerView.setConstrained(true);
        }





    }



    /**
     * Makes the cropped file the new photo background, measures its bounds, shows a small
     * thumbnail at first and then fits the views. The filter capture and overlay are reset so the
     * filter panel rebuilds from the new picture.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {

            filterSourceBitmap = null;
            imageUri = resultUri.getPath();
            backgroundType = 2;

            selectedAsset = null;


            filterLoading.setVisibility(View.VISIBLE);
            listFilter.setVisibility(View.GONE);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(resultUri.getPath(), options);

            imageHeight = options.outHeight;
            imageWidth = options.outWidth;

            Glide.with(this).load(resultUri)
                    .thumbnail(0.1f)
                    .into(imgBackgroundPhoto);

            loadBackground(MODE_IMAGE, false);
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.toast_cannot_retrieve_cropped_image), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Crops are saved as JPEG at quality 100. Free-style cropping is off and the bottom controls
     * are shown.
     */
    private UCrop configureCrop(UCrop crop){

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);

        return crop.withOptions(options);
    }

    /**
     * Resizes every sticker by x and y and redraws. The saves call it with saveWidth / canvasWidth
     * and saveHeight / canvasHeight, then with the inverse factors.
     */
    private void scaleStickers(float x, float y){
        for (Sticker sticker : stickerView.getStickers()) {

            sticker.resize(x,y);
        }

        stickerView.invalidate();
    }

}
