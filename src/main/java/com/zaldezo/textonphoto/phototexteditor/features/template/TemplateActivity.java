/*
 * Hosts the two template tabs in a ViewPager tied to a TabLayout. It receives the Gallery tab's
 * crop through onPhotoPicked, a public method that the fragment calls on its host. Where the photo
 * goes depends only on how this activity was started, checked at the moment of the pick.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.features.template.list.TemplatePagerAdapter;
import com.zaldezo.textonphoto.phototexteditor.ui.base.BaseActivity;

/**
 * Picks a background: the Background tab (colours, categories) and the Gallery tab (device
 * photos). Opened from Home (NAME_EXTRA_IS_TEMPLATE) or not for a result, a cropped photo opens the
 * editor with it ("uri"); opened for a result otherwise (the editor's request 3000), the cropped
 * photo's path is the answer ("path").
 */
public class TemplateActivity extends BaseActivity {
    public static final String NAME_EXTRA_IS_TEMPLATE = "NAME_EXTRA_IS_TEMPLATE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = findViewById(R.id.viewpager_template);
        // The tab fragments are added through this activity's fragment manager, so their host is
        // this activity. GalleryFragment relies on that when it passes its crop.
        pager.setAdapter(new TemplatePagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tab_template);
        tabs.setupWithViewPager(pager);
        findViewById(R.id.image_template_back).setOnClickListener(v -> finish());
    }

    /** Hands on the cropped photo of the Gallery tab. */
    public void onPhotoPicked(Uri cropped) {
        // getCallingActivity is null unless the activity was started for a result. A plain
        // startActivity therefore always takes the editor branch, even without the extra.
        if (getIntent().getBooleanExtra(NAME_EXTRA_IS_TEMPLATE, false) || getCallingActivity() == null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("uri", cropped.toString());
            // This activity stays open behind the editor. Only the result branch finishes it.
            startActivity(intent);
        } else {
            // The result carries getPath, a bare file path. The editor branch passes the whole Uri
            // string, scheme included.
            setResult(RESULT_OK, new Intent().putExtra("path", cropped.getPath()));
            finish();
        }
    }
}
