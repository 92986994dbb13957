/*
 * Wires SettingsActivity to its layout: the constructor looks up six views by id, stores each in
 * the activity's matching field, keeps its own reference, and attaches a listener that forwards
 * clicks to onViewClicked. unbind reverses this by clearing the activity's fields and detaching
 * every listener. It can run only once per instance, because the cleared target marks the binder
 * as done.
 */
package com.zaldezo.textonphoto.phototexteditor.features.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldezo.textonphoto.phototexteditor.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * These private references let unbind remove the listeners after the activity's own fields have
   * been cleared.
   */
  private View closeView;

  private View vipProView;

  private View checkUpdateView;

  private View proVersionView;

  private View reportBugView;

  private View policyView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout. castView throws when the view is not an ImageView. The same pattern repeats for
    // each view below.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    this.closeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once. The clicked view is passed on so the handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_vip_pro, "field 'layoutVipPro' and method 'onViewClicked'");
    target.layoutVipPro = Utils.castView(view, R.id.layout_vip_pro, "field 'layoutVipPro'", RelativeLayout.class);
    this.vipProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_check_update, "field 'lnCheckUpdate' and method 'onViewClicked'");
    target.lnCheckUpdate = Utils.castView(view, R.id.ln_check_update, "field 'lnCheckUpdate'", LinearLayout.class);
    this.checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_pro_version, "field 'lnProVersion' and method 'onViewClicked'");
    target.lnProVersion = Utils.castView(view, R.id.ln_pro_version, "field 'lnProVersion'", LinearLayout.class);
    this.proVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_report_bug, "field 'lnReportBug' and method 'onViewClicked'");
    target.lnReportBug = Utils.castView(view, R.id.ln_report_bug, "field 'lnReportBug'", LinearLayout.class);
    this.reportBugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_policy, "field 'lnPolicy' and method 'onViewClicked'");
    target.lnPolicy = Utils.castView(view, R.id.ln_policy, "field 'lnPolicy'", LinearLayout.class);
    this.policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Clearing target first means a failure further down still leaves this binder marked as
    // cleared.
    this.target = null;
    target.btnClose = null;
    target.layoutVipPro = null;
    target.lnCheckUpdate = null;
    target.lnProVersion = null;
    target.lnReportBug = null;
    target.lnPolicy = null;
    // Each listener captures the target, so detaching them lets the activity be released even if
    // the views stay alive.
    this.closeView.setOnClickListener(null);
    this.closeView = null;
    this.vipProView.setOnClickListener(null);
    this.vipProView = null;
    this.checkUpdateView.setOnClickListener(null);
    this.checkUpdateView = null;
    this.proVersionView.setOnClickListener(null);
    this.proVersionView = null;
    this.reportBugView.setOnClickListener(null);
    this.reportBugView = null;
    this.policyView.setOnClickListener(null);
    this.policyView = null;
  }
}
