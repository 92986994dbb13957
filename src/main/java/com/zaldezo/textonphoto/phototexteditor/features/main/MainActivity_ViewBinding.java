/*
 * Connects a MainActivity to the views of its inflated layout and later disconnects it, using
 * ButterKnife's runtime helpers. The constructor finds each view by resource id in the given
 * source hierarchy, casts it to the declared widget type and stores it in a field of the activity.
 * For clickable views it also keeps its own reference and installs a debouncing listener that
 * forwards to the activity's onClick or onViewClicked. unbind reverses this: it nulls the
 * activity's fields, then removes each stored listener and drops the stored references. The
 * constructor must run before the activity uses any bound field, and unbind may run only once,
 * after the last use.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerView;
import com.dd.ShadowLayout;

/**
 * Holds the activity being bound and a private reference to each view that received a click
 * listener. This is the state unbind needs to undo the wiring; a non-null target means the
 * bindings are still live.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. unbind treats null as already
   * unbound and throws.
   */
  private MainActivity target;

  /**
   * Each viewX field keeps the exact view object whose listener was set. This lets unbind remove
   * that listener even when the view has no matching field on the activity, or when the activity's
   * field has already been nulled.
   */
  private View viewTvHome;

  private View viewLayoutTemplate;

  private View viewLayoutText;

  private View viewLayoutSticker;

  private View viewImgGoneBackground;

  private View viewImgGoneText;

  private View viewImgGoneSticker;

  private View viewLayoutGallery;

  private View viewLayoutOptionSticker;

  private View viewLayoutAlignLeft;

  private View viewLayoutAlignCenter;

  private View viewLayoutAlignRight;

  private View viewImageSave;

  private View viewImgGoneShadow;

  private View viewImgGoneNeon;

  private View viewLayoutOrnament;

  private View viewDisable;

  private View viewLayoutAddText;

  private View viewImgGoneTextColor;

  private View viewImgGoneOrnament;

  private View viewImgGoneOrnamentColor;

  private View viewImgGoneLine;

  private View viewImgGoneTypo;

  private View viewImgGoneBorder;

  private View viewLayoutOrnamentLine;

  private View viewLayoutOrnamentTypo;

  private View viewLayoutOrnamentBorder;

  private View viewLayoutOverlay;

  private View viewBtnFilterLayoutBack;

  private View viewLayoutIapPro;

  /**
   * These last three route to onViewClicked instead of onClick; every other view field above
   * belongs to a view whose clicks go to onClick.
   */
  private View viewLayoutTextBold;

  private View viewLayoutTextItalic;

  private View viewLayoutTextRegular;

  /**
   * source must contain every id listed here. The lookups run in sequence, so if one is missing or
   * has the wrong type, ButterKnife throws IllegalStateException at that point. The fields and
   * listeners set before it stay in place, leaving a half-bound activity. The quoted field and
   * method names are used only to build that exception message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // Stored so unbind can reach the activity. The listeners below capture the final parameter
    // instead, so they keep the activity even after this field is cleared.
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call. For example, if
    // skbOpacity's id pointed at a TextView, the cast would fail and the error would name field
    // 'skbOpacity'.
    target.skbOpacity = Utils.findRequiredViewAsType(source, R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
    target.skbTextSize = Utils.findRequiredViewAsType(source, R.id.skbTextSize, "field 'skbTextSize'", SeekBar.class);
    target.skbTextSpacing = Utils.findRequiredViewAsType(source, R.id.skbTextSpacing, "field 'skbTextSpacing'", SeekBar.class);
    target.skbTextStroke = Utils.findRequiredViewAsType(source, R.id.skbTextStroke, "field 'skbTextStroke'", SeekBar.class);
    // The id spelling differs from the field name, so searching the layout by field name will not
    // find this view; keep both in step when renaming.
    target.rcvTextBorderColor = Utils.findRequiredViewAsType(source, R.id.rcv_text_borrder_color, "field 'rcvTextBorderColor'", RecyclerView.class);
    target.txtOpacity = Utils.findRequiredViewAsType(source, R.id.txtOpacity, "field 'txtOpacity'", TextView.class);
    target.txtTextSpacing = Utils.findRequiredViewAsType(source, R.id.txtTextSpacing, "field 'txtTextSpacing'", TextView.class);
    target.txtBorderColor = Utils.findRequiredViewAsType(source, R.id.txt_border_color, "field 'txtBorderColor'", TextView.class);
    target.imgBackgroundPhoto = Utils.findRequiredViewAsType(source, R.id.img_background_photo, "field 'imgBackgroundPhoto'", ImageView.class);
    // Clickable views take two steps. findRequiredView returns the untyped view, which is kept for
    // the listener and for unbind, and castView then checks it against the field's type. The local
    // variable view is reused for each such block, so its value is only meaningful until the next
    // reassignment.
    View view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onClick'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", ImageView.class);
    viewTvHome = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run. In
    // ButterKnife that flag is shared by all such listeners, so two quick taps, even on different
    // views bound here, reach the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Most views in this constructor call the same onClick, so the activity can tell the
        // sources apart only through v, for example by its id.
        target.onClick(v);
      }
    });
    // llOptionMain, llOptionBackground and several other option panels bound in this constructor
    // are looked up again for optionViews at the end. Both references point to the same view
    // objects, so a change made through one is seen through the other.
    target.llOptionMain = Utils.findRequiredViewAsType(source, R.id.layout_option_main, "field 'llOptionMain'", LinearLayout.class);
    target.llOptionBackground = Utils.findRequiredViewAsType(source, R.id.layout_option_background, "field 'llOptionBackground'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_template, "field 'llTemplate' and method 'onClick'");
    target.llTemplate = Utils.castView(view, R.id.layout_template, "field 'llTemplate'", LinearLayout.class);
    viewLayoutTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_text, "field 'layoutText' and method 'onClick'");
    target.layoutText = Utils.castView(view, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    viewLayoutText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llOptionText = Utils.findRequiredViewAsType(source, R.id.layout_option_text, "field 'llOptionText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_sticker, "field 'llSticker' and method 'onClick'");
    // Typed as FrameLayout, unlike the LinearLayout tabs around it, so the layout must declare a
    // FrameLayout or subclass under this id or the cast fails.
    target.llSticker = Utils.castView(view, R.id.layout_sticker, "field 'llSticker'", FrameLayout.class);
    viewLayoutSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // img_gone_background is both a typed field and a click target. Several img_gone views bound
    // later are click-only and have no activity field.
    view = Utils.findRequiredView(source, R.id.img_gone_background, "field 'imgGoneBackground' and method 'onClick'");
    target.imgGoneBackground = Utils.castView(view, R.id.img_gone_background, "field 'imgGoneBackground'", ImageView.class);
    viewImgGoneBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gone_text, "field 'imgGoneText' and method 'onClick'");
    target.imgGoneText = Utils.castView(view, R.id.img_gone_text, "field 'imgGoneText'", ImageView.class);
    viewImgGoneText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gone_sticker, "field 'imgGoneSticker' and method 'onClick'");
    target.imgGoneSticker = Utils.castView(view, R.id.img_gone_sticker, "field 'imgGoneSticker'", ImageView.class);
    viewImgGoneSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id layout_gallery is stored in btnCamera as a LinearLayout. A click reaches onClick with
    // this view, whose id is layout_gallery and not anything named after the field.
    view = Utils.findRequiredView(source, R.id.layout_gallery, "field 'btnCamera' and method 'onClick'");
    target.btnCamera = Utils.castView(view, R.id.layout_gallery, "field 'btnCamera'", LinearLayout.class);
    viewLayoutGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This binding installs no click handler on btnColor; it is only exposed as a field.
    target.btnColor = Utils.findRequiredViewAsType(source, R.id.layout_color, "field 'btnColor'", LinearLayout.class);
    // The cast needs the layout to declare a com.dd ShadowLayout, or a subclass, under this id.
    target.shadowYourImage = Utils.findRequiredViewAsType(source, R.id.shadow_your_image, "field 'shadowYourImage'", ShadowLayout.class);
    // This option panel is at once a typed field (llRecycler), a click target and a member of
    // optionViews, all the same object.
    view = Utils.findRequiredView(source, R.id.layout_option_sticker, "field 'llRecycler' and method 'onClick'");
    target.llRecycler = Utils.castView(view, R.id.layout_option_sticker, "field 'llRecycler'", LinearLayout.class);
    viewLayoutOptionSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcvSticker = Utils.findRequiredViewAsType(source, R.id.rcv_sticker, "field 'rcvSticker'", RecyclerView.class);
    target.llTextColor = Utils.findRequiredViewAsType(source, R.id.layout_text_color, "field 'llTextColor'", LinearLayout.class);
    // The label TextViews from txt_text down to txt_border get no listener here; they are only
    // made available to the activity as fields.
    target.txtText = Utils.findRequiredViewAsType(source, R.id.txt_text, "field 'txtText'", TextView.class);
    target.txtSticker = Utils.findRequiredViewAsType(source, R.id.txt_sticker, "field 'txtSticker'", TextView.class);
    target.txtOrnament = Utils.findRequiredViewAsType(source, R.id.txt_ornament, "field 'txtOrnament'", TextView.class);
    target.txtBackGround = Utils.findRequiredViewAsType(source, R.id.txt_back_ground, "field 'txtBackGround'", TextView.class);
    target.txtLibrary = Utils.findRequiredViewAsType(source, R.id.txt_library, "field 'txtLibrary'", TextView.class);
    target.txtTextStyle = Utils.findRequiredViewAsType(source, R.id.txt_text_style, "field 'txtTextStyle'", TextView.class);
    target.txtColor = Utils.findRequiredViewAsType(source, R.id.txt_color, "field 'txtColor'", TextView.class);
    target.txtAlign = Utils.findRequiredViewAsType(source, R.id.txt_align, "field 'txtAlign'", TextView.class);
    target.txtShadow = Utils.findRequiredViewAsType(source, R.id.txt_shadow, "field 'txtShadow'", TextView.class);
    target.txtNeon = Utils.findRequiredViewAsType(source, R.id.txt_neon, "field 'txtNeon'", TextView.class);
    target.txtLine = Utils.findRequiredViewAsType(source, R.id.txt_line, "field 'txtLine'", TextView.class);
    target.txtTypo = Utils.findRequiredViewAsType(source, R.id.txt_typo, "field 'txtTypo'", TextView.class);
    target.txtBorder = Utils.findRequiredViewAsType(source, R.id.txt_border, "field 'txtBorder'", TextView.class);
    target.layoutRcvLine = Utils.findRequiredViewAsType(source, R.id.layout_rcv_line, "field 'layoutRcvLine'", FrameLayout.class);
    target.layoutOptionTypo = Utils.findRequiredViewAsType(source, R.id.layout_option_typo, "field 'layoutOptionTypo'", LinearLayout.class);
    target.layoutOptionBorder = Utils.findRequiredViewAsType(source, R.id.layout_option_border, "field 'layoutOptionBorder'", LinearLayout.class);
    // The cast requires the layout to declare this project's StickerView, or a subclass, under
    // sticker_view.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.imgAddText = Utils.findRequiredViewAsType(source, R.id.img_add_text, "field 'imgAddText'", ImageView.class);
    // Bound from linear_format; the field and id names do not match.
    target.llTextAgile = Utils.findRequiredViewAsType(source, R.id.linear_format, "field 'llTextAgile'", LinearLayout.class);
    target.llOpacity = Utils.findRequiredViewAsType(source, R.id.linear_opacity, "field 'llOpacity'", LinearLayout.class);
    target.llTextSpacing = Utils.findRequiredViewAsType(source, R.id.linear_textSpacing, "field 'llTextSpacing'", LinearLayout.class);
    target.llTextBorderStroke = Utils.findRequiredViewAsType(source, R.id.linear_border_stroke, "field 'llTextBorderStroke'", LinearLayout.class);
    target.llTextStyle = Utils.findRequiredViewAsType(source, R.id.layout_text_style, "field 'llTextStyle'", LinearLayout.class);
    target.rcvTextStyle = Utils.findRequiredViewAsType(source, R.id.rcv_text_style, "field 'rcvTextStyle'", RecyclerView.class);
    target.llTextOptionColor = Utils.findRequiredViewAsType(source, R.id.layout_text_option_color, "field 'llTextOptionColor'", LinearLayout.class);
    target.rcvTextColor = Utils.findRequiredViewAsType(source, R.id.rcv_text_color, "field 'rcvTextColor'", RecyclerView.class);
    target.llAlign = Utils.findRequiredViewAsType(source, R.id.layout_align, "field 'llAlign'", LinearLayout.class);
    target.llNeon = Utils.findRequiredViewAsType(source, R.id.layout_neon, "field 'llNeon'", LinearLayout.class);
    target.llTextOpacity = Utils.findRequiredViewAsType(source, R.id.layout_textOpacity, "field 'llTextOpacity'", LinearLayout.class);
    // The id spelling differs from the field name, as with rcv_text_borrder_color above.
    target.llTextColorBorder = Utils.findRequiredViewAsType(source, R.id.layout_text_clor_border, "field 'llTextColorBorder'", LinearLayout.class);
    target.llSpacing = Utils.findRequiredViewAsType(source, R.id.layout_textSpacing, "field 'llSpacing'", LinearLayout.class);
    // The three alignment containers are clickable. The alignment icons inside them
    // (imageAlignLeft and the others further down) are bound only as fields.
    view = Utils.findRequiredView(source, R.id.layout_align_left, "field 'llAlignLeft' and method 'onClick'");
    target.llAlignLeft = Utils.castView(view, R.id.layout_align_left, "field 'llAlignLeft'", LinearLayout.class);
    viewLayoutAlignLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_align_center, "field 'llAlignCenter' and method 'onClick'");
    target.llAlignCenter = Utils.castView(view, R.id.layout_align_center, "field 'llAlignCenter'", LinearLayout.class);
    viewLayoutAlignCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_align_right, "field 'llAlignRight' and method 'onClick'");
    target.llAlignRight = Utils.castView(view, R.id.layout_align_right, "field 'llAlignRight'", LinearLayout.class);
    viewLayoutAlignRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // image_save is held as txtDone and typed as ImageView. A layout change to a TextView under
    // this id would fail the cast.
    view = Utils.findRequiredView(source, R.id.image_save, "field 'txtDone' and method 'onClick'");
    target.txtDone = Utils.castView(view, R.id.image_save, "field 'txtDone'", ImageView.class);
    viewImageSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llShadowText and its option panel llTextOptionShadow come from two different ids. Only
    // layout_option_shadow is listed in optionViews.
    target.llShadowText = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'llShadowText'", LinearLayout.class);
    target.llTextOptionShadow = Utils.findRequiredViewAsType(source, R.id.layout_option_shadow, "field 'llTextOptionShadow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_gone_shadow, "field 'imgGoneShadow' and method 'onClick'");
    target.imgGoneShadow = Utils.castView(view, R.id.img_gone_shadow, "field 'imgGoneShadow'", ImageView.class);
    viewImgGoneShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcvTextShadow = Utils.findRequiredViewAsType(source, R.id.rcv_text_shadow, "field 'rcvTextShadow'", RecyclerView.class);
    // The same split applies to neon: layout_option_neon is in optionViews, while layout_neon
    // (llNeon, bound earlier) is not.
    target.llTextOptionNeon = Utils.findRequiredViewAsType(source, R.id.layout_option_neon, "field 'llTextOptionNeon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_gone_neon, "field 'imgGoneNeon' and method 'onClick'");
    target.imgGoneNeon = Utils.castView(view, R.id.img_gone_neon, "field 'imgGoneNeon'", ImageView.class);
    viewImgGoneNeon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcvTextNeon = Utils.findRequiredViewAsType(source, R.id.rcv_text_neon, "field 'rcvTextNeon'", RecyclerView.class);
    target.layoutListTextColor = Utils.findRequiredViewAsType(source, R.id.layout_list_text_color, "field 'layoutListTextColor'", LinearLayout.class);
    target.layoutTextNeon = Utils.findRequiredViewAsType(source, R.id.layout_text_neon, "field 'layoutTextNeon'", LinearLayout.class);
    target.layoutRcvTextShadow = Utils.findRequiredViewAsType(source, R.id.layout_rcv_text_shadow, "field 'layoutRcvTextShadow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_ornament, "field 'llOrnament' and method 'onClick'");
    target.llOrnament = Utils.castView(view, R.id.layout_ornament, "field 'llOrnament'", LinearLayout.class);
    viewLayoutOrnament = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", LinearLayout.class);
    // pbLoadImage here and filterLoading further down are separate ProgressBar ids. Both casts
    // succeed with either id, so a swapped id would show up only as the wrong spinner at runtime.
    target.pbLoadImage = Utils.findRequiredViewAsType(source, R.id.pb_load_image, "field 'pbLoadImage'", ProgressBar.class);
    target.layoutOptionOrnament = Utils.findRequiredViewAsType(source, R.id.layout_option_ornament, "field 'layoutOptionOrnament'", LinearLayout.class);
    target.layoutOrnamentColor = Utils.findRequiredViewAsType(source, R.id.layout_ornament_color, "field 'layoutOrnamentColor'", LinearLayout.class);
    target.layoutOptionLine = Utils.findRequiredViewAsType(source, R.id.layout_option_line, "field 'layoutOptionLine'", LinearLayout.class);
    target.rcvLine = Utils.findRequiredViewAsType(source, R.id.rcv_line, "field 'rcvLine'", RecyclerView.class);
    target.rcvBorder = Utils.findRequiredViewAsType(source, R.id.rcv_border, "field 'rcvBorder'", RecyclerView.class);
    target.rcvTypo = Utils.findRequiredViewAsType(source, R.id.rcv_typo, "field 'rcvTypo'", RecyclerView.class);
    target.rcvOrnamentColor = Utils.findRequiredViewAsType(source, R.id.rcv_ornament_color, "field 'rcvOrnamentColor'", RecyclerView.class);
    target.listFilter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'listFilter'", RecyclerView.class);
    // Bound as a plain View with no cast, so this id may name any widget type. The same view is
    // also the first entry of optionViews.
    target.layoutFilter = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter'");
    // disable_view is also stored untyped and is clickable, so its taps reach onClick like those
    // of the typed views.
    view = Utils.findRequiredView(source, R.id.disable_view, "field 'disableView' and method 'onClick'");
    target.disableView = view;
    viewDisable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.filterLoading = Utils.findRequiredViewAsType(source, R.id.filter_loading, "field 'filterLoading'", ProgressBar.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
    target.layoutAdaptive = Utils.findRequiredViewAsType(source, R.id.layout_adaptive, "field 'layoutAdaptive'", RelativeLayout.class);
    // The bold, italic and regular icons are bound as fields only. Their clicks go to the
    // layout_text_* containers, which are wired near the end to onViewClicked.
    target.imageTextRegular = Utils.findRequiredViewAsType(source, R.id.image_text_regular, "field 'imageTextRegular'", ImageView.class);
    target.imageTextBold = Utils.findRequiredViewAsType(source, R.id.image_text_bold, "field 'imageTextBold'", ImageView.class);
    target.imageTextItalic = Utils.findRequiredViewAsType(source, R.id.image_text_italic, "field 'imageTextItalic'", ImageView.class);
    // The stickerViewpaper cast needs an androidx ViewPager under this id.
    target.stickerViewpaper = Utils.findRequiredViewAsType(source, R.id.sticker_viewpaper, "field 'stickerViewpaper'", ViewPager.class);
    target.imageAlignRight = Utils.findRequiredViewAsType(source, R.id.image_align_right, "field 'imageAlignRight'", ImageView.class);
    target.imageAlignCenter = Utils.findRequiredViewAsType(source, R.id.image_align_center, "field 'imageAlignCenter'", ImageView.class);
    target.imageAlignLeft = Utils.findRequiredViewAsType(source, R.id.image_align_left, "field 'imageAlignLeft'", ImageView.class);
    target.layoutFull = Utils.findRequiredViewAsType(source, R.id.layout_full, "field 'layoutFull'", RelativeLayout.class);
    // From here on, views are bound only for clicks. The activity gets no field for them, so the
    // private viewX copy is the only reference that lets unbind remove their listeners.
    view = Utils.findRequiredView(source, R.id.layout_add_text, "method 'onClick'");
    viewLayoutAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gone_text_color, "method 'onClick'");
    viewImgGoneTextColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gone_ornament, "method 'onClick'");
    viewImgGoneOrnament = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gone_ornament_color, "method 'onClick'");
    viewImgGoneOrnamentColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gone_line, "method 'onClick'");
    viewImgGoneLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gone_typo, "method 'onClick'");
    viewImgGoneTypo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gone_border, "method 'onClick'");
    viewImgGoneBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ornament_line, "method 'onClick'");
    viewLayoutOrnamentLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ornament_typo, "method 'onClick'");
    viewLayoutOrnamentTypo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ornament_border, "method 'onClick'");
    viewLayoutOrnamentBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_overlay, "method 'onClick'");
    viewLayoutOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_layout_back, "method 'onClick'");
    viewBtnFilterLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_iap_pro, "method 'onClick'");
    viewLayoutIapPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text-style toggles call onViewClicked, a handler separate from onClick. Moving one of
    // them to onClick would change which activity method receives its taps.
    view = Utils.findRequiredView(source, R.id.layout_text_bold, "method 'onViewClicked'");
    viewLayoutTextBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_text_italic, "method 'onViewClicked'");
    viewLayoutTextItalic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_text_regular, "method 'onViewClicked'");
    viewLayoutTextRegular = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // listFilteringNull skips nulls, but every argument comes from findRequiredView, which throws
    // instead of returning null. So all thirteen panels end up in the list in the order written,
    // from layout_filter to layout_option_main. These are the same view objects already held in
    // fields such as layoutFilter, llRecycler and llOptionMain.
    target.optionViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.layout_filter, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_line, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_ornament_color, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_ornament, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_sticker, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_text_option_color, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_neon, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_border, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_shadow, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_typo, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_background, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_text, "field 'optionViews'"), 
        Utils.findRequiredView(source, R.id.layout_option_main, "field 'optionViews'"));
  }

  /**
   * Undoes the constructor for one activity. It may be called only once per binding.
   */
  @Override
  public void unbind() {
    // The activity is copied to a local and this.target is cleared before any other work. A repeat
    // call therefore fails at the null check, even if this call later throws part-way through.
    MainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this block every bound field on the activity is null. Activity code that runs after
    // unbind and touches one of them gets a NullPointerException.
    target.skbOpacity = null;
    target.skbTextSize = null;
    target.skbTextSpacing = null;
    target.skbTextStroke = null;
    target.rcvTextBorderColor = null;
    target.txtOpacity = null;
    target.txtTextSpacing = null;
    target.txtBorderColor = null;
    target.imgBackgroundPhoto = null;
    target.tvHome = null;
    target.llOptionMain = null;
    target.llOptionBackground = null;
    target.llTemplate = null;
    target.layoutText = null;
    target.llOptionText = null;
    target.llSticker = null;
    target.imgGoneBackground = null;
    target.imgGoneText = null;
    target.imgGoneSticker = null;
    target.btnCamera = null;
    target.btnColor = null;
    target.shadowYourImage = null;
    target.llRecycler = null;
    target.rcvSticker = null;
    target.llTextColor = null;
    target.txtText = null;
    target.txtSticker = null;
    target.txtOrnament = null;
    target.txtBackGround = null;
    target.txtLibrary = null;
    target.txtTextStyle = null;
    target.txtColor = null;
    target.txtAlign = null;
    target.txtShadow = null;
    target.txtNeon = null;
    target.txtLine = null;
    target.txtTypo = null;
    target.txtBorder = null;
    target.layoutRcvLine = null;
    target.layoutOptionTypo = null;
    target.layoutOptionBorder = null;
    target.stickerView = null;
    target.imgAddText = null;
    target.llTextAgile = null;
    target.llOpacity = null;
    target.llTextSpacing = null;
    target.llTextBorderStroke = null;
    target.llTextStyle = null;
    target.rcvTextStyle = null;
    target.llTextOptionColor = null;
    target.rcvTextColor = null;
    target.llAlign = null;
    target.llNeon = null;
    target.llTextOpacity = null;
    target.llTextColorBorder = null;
    target.llSpacing = null;
    target.llAlignLeft = null;
    target.llAlignCenter = null;
    target.llAlignRight = null;
    target.txtDone = null;
    target.llShadowText = null;
    target.llTextOptionShadow = null;
    target.imgGoneShadow = null;
    target.rcvTextShadow = null;
    target.llTextOptionNeon = null;
    target.imgGoneNeon = null;
    target.rcvTextNeon = null;
    target.layoutListTextColor = null;
    target.layoutTextNeon = null;
    target.layoutRcvTextShadow = null;
    target.llOrnament = null;
    target.layoutImage = null;
    target.pbLoadImage = null;
    target.layoutOptionOrnament = null;
    target.layoutOrnamentColor = null;
    target.layoutOptionLine = null;
    target.rcvLine = null;
    target.rcvBorder = null;
    target.rcvTypo = null;
    target.rcvOrnamentColor = null;
    target.listFilter = null;
    target.layoutFilter = null;
    target.disableView = null;
    target.filterLoading = null;
    target.imgPreview = null;
    target.layoutAdaptive = null;
    target.imageTextRegular = null;
    target.imageTextBold = null;
    target.imageTextItalic = null;
    target.stickerViewpaper = null;
    target.imageAlignRight = null;
    target.imageAlignCenter = null;
    target.imageAlignLeft = null;
    target.layoutFull = null;
    // optionViews is dropped as a whole; the views it listed are not modified.
    target.optionViews = null;

    // Listeners are removed through the private copies, because the activity fields were just
    // nulled and many clickable views never had one. Each anonymous listener holds the activity
    // through the constructor's final parameter. Without this step, a view that outlives the
    // activity would keep it reachable and keep forwarding clicks to it.
    viewTvHome.setOnClickListener(null);
    // Nulling each copy releases this binding's own hold on the view. The views themselves stay in
    // their hierarchy and are otherwise untouched.
    viewTvHome = null;
    viewLayoutTemplate.setOnClickListener(null);
    viewLayoutTemplate = null;
    viewLayoutText.setOnClickListener(null);
    viewLayoutText = null;
    viewLayoutSticker.setOnClickListener(null);
    viewLayoutSticker = null;
    viewImgGoneBackground.setOnClickListener(null);
    viewImgGoneBackground = null;
    viewImgGoneText.setOnClickListener(null);
    viewImgGoneText = null;
    viewImgGoneSticker.setOnClickListener(null);
    viewImgGoneSticker = null;
    viewLayoutGallery.setOnClickListener(null);
    viewLayoutGallery = null;
    viewLayoutOptionSticker.setOnClickListener(null);
    viewLayoutOptionSticker = null;
    viewLayoutAlignLeft.setOnClickListener(null);
    viewLayoutAlignLeft = null;
    viewLayoutAlignCenter.setOnClickListener(null);
    viewLayoutAlignCenter = null;
    viewLayoutAlignRight.setOnClickListener(null);
    viewLayoutAlignRight = null;
    viewImageSave.setOnClickListener(null);
    viewImageSave = null;
    viewImgGoneShadow.setOnClickListener(null);
    viewImgGoneShadow = null;
    viewImgGoneNeon.setOnClickListener(null);
    viewImgGoneNeon = null;
    viewLayoutOrnament.setOnClickListener(null);
    viewLayoutOrnament = null;
    // disable_view is unhooked here even though the activity's disableView field was already
    // nulled above.
    viewDisable.setOnClickListener(null);
    viewDisable = null;
    // The click-only views, starting with layout_add_text, can be unhooked only here, since the
    // activity never had a field for them.
    viewLayoutAddText.setOnClickListener(null);
    viewLayoutAddText = null;
    viewImgGoneTextColor.setOnClickListener(null);
    viewImgGoneTextColor = null;
    viewImgGoneOrnament.setOnClickListener(null);
    viewImgGoneOrnament = null;
    viewImgGoneOrnamentColor.setOnClickListener(null);
    viewImgGoneOrnamentColor = null;
    viewImgGoneLine.setOnClickListener(null);
    viewImgGoneLine = null;
    viewImgGoneTypo.setOnClickListener(null);
    viewImgGoneTypo = null;
    viewImgGoneBorder.setOnClickListener(null);
    viewImgGoneBorder = null;
    viewLayoutOrnamentLine.setOnClickListener(null);
    viewLayoutOrnamentLine = null;
    viewLayoutOrnamentTypo.setOnClickListener(null);
    viewLayoutOrnamentTypo = null;
    viewLayoutOrnamentBorder.setOnClickListener(null);
    viewLayoutOrnamentBorder = null;
    viewLayoutOverlay.setOnClickListener(null);
    viewLayoutOverlay = null;
    viewBtnFilterLayoutBack.setOnClickListener(null);
    viewBtnFilterLayoutBack = null;
    viewLayoutIapPro.setOnClickListener(null);
    viewLayoutIapPro = null;
    // The text-style views are unhooked the same way even though they call onViewClicked. Skipping
    // them would leave the activity reachable through their listeners.
    viewLayoutTextBold.setOnClickListener(null);
    viewLayoutTextBold = null;
    viewLayoutTextItalic.setOnClickListener(null);
    viewLayoutTextItalic = null;
    viewLayoutTextRegular.setOnClickListener(null);
    viewLayoutTextRegular = null;
  }
}
