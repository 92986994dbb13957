/*
 * Starts an ImageLoader with this activity as its listener. When the loader reports the saved
 * images, they are sorted with SavedImageDateComparator and shown in a two-column grid. The grid's
 * adapter reports taps back here, which opens ShareActivity with the path in the url extra.
 */
package com.zaldezo.textonphoto.phototexteditor.features.saved;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.share.ShareActivity;
import com.zaldezo.textonphoto.phototexteditor.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The saved gallery as a screen: newest first, a tap opens the share screen. Views come from
 * SavedActivity_ViewBinding.
 */
public class SavedActivity extends BaseActivity implements SavedImagesListener {
    /**
     * Filled by the view binding during BaseActivity setup. onCreate uses it right after
     * super.onCreate returns, so it must be set by then.
     */
    RecyclerView recyclerViewGallery;
    TextView imgBack;
    RelativeLayout layoutAdsSmallBanner;
    ImageView imgVip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_saved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerViewGallery.setLayoutManager(new GridLayoutManager(this, 2));
        ImageLoader loader = new ImageLoader();
        loader.setListener(this);
        loader.loadImages();
    }

    @Override
    public void onImagesLoaded(ArrayList<SavedImage> savedImageList) {
        // Sorts the listener's list in place before the adapter gets it.
        Collections.sort(savedImageList, new SavedImageDateComparator());
        recyclerViewGallery.setAdapter(new SavedAdapter(this, savedImageList, this));
    }

    @Override
    public void onImageSelected(String path) {
        startActivity(new Intent(this, ShareActivity.class).putExtra("url", path));
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.img_vip) {
            // The VIP button only shows a toast.
            Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
        }
    }
}
