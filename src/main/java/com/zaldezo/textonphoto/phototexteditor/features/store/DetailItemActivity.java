/*
 * Shows one downloadable pack and drives a single action button through three states. The pack
 * arrives as a Serializable extra and is required, because onCreate reads its name and image name
 * at once. Whether the pack is on disk is decided fresh each time by looking for files in its
 * folder, so the label and the tap action always agree with storage. Every event that may change
 * storage calls showState again: a finished download, or a fragment of this activity being
 * destroyed.
 */
package com.zaldezo.textonphoto.phototexteditor.features.store;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.main.DownloadTask;
import com.zaldezo.textonphoto.phototexteditor.features.main.unlock.UnlockBottomSheet;
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity;
import com.zaldezo.textonphoto.phototexteditor.stickerview.Sticker;
import com.zaldezo.textonphoto.phototexteditor.ui.base.BaseActivity;

import java.io.File;

/**
 * One sticker pack ("extra_detail_sticker"): its preview and its button, in the states of the
 * pack list: a locked pack opens UnlockBottomSheet, a free one downloads, a downloaded one opens
 * TemplateActivity.
 */
public class DetailItemActivity extends BaseActivity {
    private Sticker sticker;
    private TextView actionView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves sticker null, and the next line then throws.
        sticker = (Sticker) getIntent().getSerializableExtra("extra_detail_sticker");
        ((TextView) findViewById(R.id.text_detail_name)).setText(sticker.getName());
        Glide.with(this)
                .load(AppConstants.serverUrl("https://cdn.example") + "/photo-editor-pro/edit_image/" + sticker.getImageName())
                .placeholder(R.drawable.ic_loading)
                .into((ImageView) findViewById(R.id.image_detail_preview));
        findViewById(R.id.image_detail_back).setOnClickListener(v -> finish());
        actionView = findViewById(R.id.text_detail_action);
        actionView.setOnClickListener(v -> onAction());
        // The unlock sheet downloads by itself; its closing refreshes the button.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // This fires for every fragment of this manager that is destroyed, not only the
                // unlock sheet. showState only re-reads the folder, so an extra call just repeats
                // the check.
                showState();
            }
        }, false);
        // Sets the first label. Without it the button keeps the layout's text until some fragment
        // is destroyed.
        showState();
    }

    /**
     * A pack counts as downloaded when STICKER_PATH/<name> lists at least one file. listFiles
     * gives null for a missing folder or a plain file, and an empty folder also reads as not
     * downloaded.
     */
    private boolean isDownloaded() {
        File[] files = new File(AppConstants.STICKER_PATH, sticker.getName()).listFiles();
        return files != null && files.length > 0;
    }

    private void showState() {
        if (isDownloaded()) {
            actionView.setText(R.string.text_let_try);
        } else {
            actionView.setText(sticker.isLocked() ? R.string.unlock : R.string.text_download);
        }
    }

    private void onAction() {
        // Downloaded is checked before locked, so a locked pack that is already on disk opens
        // TemplateActivity instead of the unlock sheet.
        if (isDownloaded()) {
            startActivity(new Intent(this, TemplateActivity.class));
        } else if (sticker.isLocked()) {
            UnlockBottomSheet.newInstance(this, null, sticker, sticker.getImageName())
                    .show(getSupportFragmentManager(), "");
        } else {
            // The callback ignores the path it is given and re-reads the folder through showState.
            new DownloadTask(this, path -> showState())
                    .execute(AppConstants.serverUrl("https://storage.example") + "/edit_image" + sticker.getFileName());
        }
    }
}
