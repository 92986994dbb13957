/*
 * Shows the done screen, with an onViewClicked handler that maps the tapped view's id to the next
 * screen. Create new opens TemplateActivity in template mode, my images opens SavedActivity, and
 * home returns to HomeActivity. Every click finishes this activity afterwards.
 */
package com.zaldezo.textonphoto.phototexteditor.features.finish;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.features.saved.SavedActivity;
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity;
import com.zaldezo.textonphoto.phototexteditor.ui.base.BaseActivity;

/**
 * The done screen: back, create a new image, open my images, or go home. Views come from
 * FinishActivity_ViewBinding.
 */
public class FinishActivity extends BaseActivity {
    ImageView imgBackgroundFinish;
    ImageView btnBack;
    ImageView textFinish;
    LinearLayout layoutCreateNew;
    TextView txtContent;
    TextView txtCreateNew;
    TextView txtUserImage;
    LinearLayout layoutUserImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish;
    }

    /** My images opens the saved gallery; home clears the screens above it. */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.layout_create_new) {
            // Passes true under TemplateActivity's template flag, so the template screen opens in
            // template mode.
            startActivity(new Intent(this, TemplateActivity.class).putExtra(TemplateActivity.NAME_EXTRA_IS_TEMPLATE, true));
        } else if (id == R.id.layout_user_image) {
            startActivity(new Intent(this, SavedActivity.class));
        } else if (id == R.id.txtHome) {
            // CLEAR_TOP finishes every activity above an existing HomeActivity in the task.
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Runs for every id, so any other tapped view, such as back, only closes this screen.
        finish();
    }
}
