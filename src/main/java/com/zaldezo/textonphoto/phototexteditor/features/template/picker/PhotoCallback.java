/*
 * Subclasses start UCrop with themselves as the target and implement onPhotoCropped. A subclass
 * that overrides onActivityResult must call super for crop results to arrive.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;

/**
 * The fragment that UCrop answers when PhotoAdapter crops a tapped photo: a finished crop is
 * handed to onPhotoCropped, a failed one shows UCrop's error.
 */
public abstract class PhotoCallback extends Fragment {

    protected abstract void onPhotoCropped(Uri output);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null) {
            onPhotoCropped(UCrop.getOutput(data));
        } else if (resultCode == UCrop.RESULT_ERROR && data != null && UCrop.getError(data) != null) {
            Toast.makeText(getContext(), UCrop.getError(data).getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
