/*
 * Loads the image path from the url extra with Glide and offers a size dialog. The dialog maps its
 * four radio buttons to 1 to 4 by their index in SIZE_IDS, returns that value as the result and
 * closes the screen. Cancel or back leaves no result set.
 */
package com.zaldezo.textonphoto.phototexteditor.features.preview;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zaldezo.textonphoto.phototexteditor.R;

/**
 * Shows the saved image ("url"). Its size choice returns RESULT_OK with extra_image_save_size
 * 1 to 4 (480, 720, 1080, 1920 px) to the editor, which saves again at that width.
 */
public class PreviewActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGE_SAVE_SIZE = "extra_image_save_size";
    /**
     * Order matters: index i stands for size option i + 1.
     */
    private static final int[] SIZE_IDS = {R.id.radio_size_480, R.id.radio_size_720, R.id.radio_size_1080, R.id.radio_size_1920};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        Glide.with(this).load(getIntent().getStringExtra("url")).into((ImageView) findViewById(R.id.img_preview_image));
        findViewById(R.id.btn_preview_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_preview_size).setOnClickListener(v -> showSizeDialog());
    }

    /**
     * The option the editor names in SELECT_RESOLUTION (1 to 4) starts checked; any other value
     * checks 1920 px, the width of a plain save.
     */
    private void showSizeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_select_size_dialog);
        RadioGroup group = dialog.findViewById(R.id.group_size);
        int option = getIntent().getIntExtra("SELECT_RESOLUTION", 0);
        // Option 2 checks SIZE_IDS[1], the 720 px button. A missing extra (0) or an out-of-range
        // value such as 7 checks SIZE_IDS[3].
        group.check(SIZE_IDS[option >= 1 && option <= 4 ? option - 1 : 3]);
        dialog.findViewById(R.id.btn_size_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_size_ok).setOnClickListener(v -> {
            // Starts at 4, so the result is the 1920 px option if no button's id matches the
            // checked one.
            int size = 4;
            for (int i = 0; i < SIZE_IDS.length; i++) {
                if (SIZE_IDS[i] == group.getCheckedRadioButtonId()) {
                    size = i + 1;
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_SAVE_SIZE, size));
            dialog.dismiss();
            // Finishing right after setResult delivers the size to the calling activity's result.
            finish();
        });
        dialog.show();
    }
}
