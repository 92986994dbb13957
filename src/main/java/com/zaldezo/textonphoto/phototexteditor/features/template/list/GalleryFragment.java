/*
 * Builds a photo picker from MediaStore. loadFolders queries the device's jpeg and png images
 * (plus gif when asked), newest first, groups them by bucket, and puts a synthetic all-photos
 * folder in front. The folders list is shared by the spinner's DirectoryAdapter and the grid's
 * PhotoAdapter, and choosing a spinner position tells the photo adapter which folder to show. The
 * camera tile starts a capture through CaptureManager, and this fragment sends the captured file
 * to UCrop. Crops of tapped photos and of captures both return through PhotoCallback to
 * onPhotoCropped, which hands the cropped Uri to the host TemplateActivity.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template.list;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity;
import com.zaldezo.textonphoto.phototexteditor.features.template.picker.DirectoryAdapter;
import com.zaldezo.textonphoto.phototexteditor.features.template.picker.PhotoAdapter;
import com.zaldezo.textonphoto.phototexteditor.features.template.picker.PhotoCallback;
import com.zaldezo.textonphoto.phototexteditor.model.Pack;
import com.zaldezo.textonphoto.phototexteditor.util.ActivityUtils;
import com.zaldezo.textonphoto.phototexteditor.util.CaptureManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Gallery tab: the device's image folders (all photos first) in a DirectoryAdapter spinner,
 * the chosen folder's photos in a PhotoAdapter grid with the camera tile. A tapped or taken photo
 * is cropped and the crop goes to TemplateActivity.onPhotoPicked.
 */
public class GalleryFragment extends PhotoCallback {
    private static final String ARG_CAMERA = "camera";
    private static final String ARG_GIF = "gif";
    private static final String ARG_MULTI = "multi";
    private static final String ARG_COLUMN = "column";
    private static final String ARG_SELECTED = "selected";
    /**
     * onActivityResult handles this request code itself and leaves every other code to
     * PhotoCallback.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * After loadFolders, index 0 is always the all-photos folder, so spinner position 0 shows
     * every image and position n shows the n-th bucket. The list is refilled in place, never
     * replaced, and both adapters are built with it.
     */
    private final List<Pack> folders = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private DirectoryAdapter directoryAdapter;
    private CaptureManager captureManager;

    /**
     * The arguments go into the fragment's Bundle. onCreateView and loadFolders read them back
     * with requireArguments, so they are needed before either runs.
     */
    public static GalleryFragment newInstance(boolean showCamera, boolean showGif, boolean multiSelect,
                                              int column, int maxCount, ArrayList<String> selected) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CAMERA, showCamera);
        args.putBoolean(ARG_GIF, showGif);
        args.putBoolean(ARG_MULTI, multiSelect);
        args.putInt(ARG_COLUMN, column);
        args.putStringArrayList(ARG_SELECTED, selected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        Bundle args = requireArguments();
        // A new instance is made for each view. onActivityResult later asks this same instance for
        // getCurrentPhotoPath after the camera returns.
        captureManager = new CaptureManager(requireContext());

        photoAdapter = new PhotoAdapter(requireContext(), Glide.with(this), folders,
                args.getStringArrayList(ARG_SELECTED), args.getInt(ARG_COLUMN));
        photoAdapter.setShowCamera(args.getBoolean(ARG_CAMERA));
        photoAdapter.setMultiSelect(args.getBoolean(ARG_MULTI));
        photoAdapter.setCallback(this);
        photoAdapter.setCameraClickListener(v -> openCamera());
        RecyclerView photos = view.findViewById(R.id.recycler_gallery_photos);
        // The adapter and the grid get the same column argument.
        photos.setLayoutManager(new GridLayoutManager(requireContext(), args.getInt(ARG_COLUMN)));
        photos.setAdapter(photoAdapter);

        directoryAdapter = new DirectoryAdapter(Glide.with(this), folders);
        Spinner spinner = view.findViewById(R.id.spinner_gallery_folders);
        spinner.setAdapter(directoryAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // position indexes folders directly, in the same order the spinner's
                // DirectoryAdapter shows them.
                photoAdapter.setCurrentFolder(position);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Without permission nothing is queried here. The folders load later from
        // onRequestPermissionsResult, if REQUEST_PERMISSION comes back granted.
        if (ActivityUtils.checkPermission(this)) {
            loadFolders();
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so a request for several permissions loads as
        // soon as the first one is granted.
        if (requestCode == ActivityUtils.REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        }
    }

    /** Reads the device's images, newest first, into "all photos" and one folder per bucket. */
    void loadFolders() {
        // Clearing first keeps a second call, for example after a late permission grant, from
        // duplicating folders.
        folders.clear();
        Pack all = new Pack();
        all.setCode("all");
        all.setName(getString(R.string.gallery_all_photos));
        folders.add(all);
        // LinkedHashMap keeps buckets in the order they are first met. Rows arrive newest first,
        // so folders are ordered by their newest photo, and each bucket's thumbnail and timestamp
        // come from that newest row.
        Map<String, Pack> buckets = new LinkedHashMap<>();

        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        // The placeholders must match args in count. Without gif the clause is "mime_type=? or
        // mime_type=?" with two values; with gif it gains a third "or mime_type=?" and
        // "image/gif".
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
                + "=?" + (requireArguments().getBoolean(ARG_GIF) ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] args = requireArguments().getBoolean(ARG_GIF)
                ? new String[]{"image/jpeg", "image/png", "image/gif"} : new String[]{"image/jpeg", "image/png"};
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Values are read by their position in columns: 0 id, 1 data path, 2 bucket id, 3
                // bucket name, 4 date added.
                int id = cursor.getInt(0);
                String path = cursor.getString(1);
                Pack bucket = buckets.get(cursor.getString(2));
                if (bucket == null) {
                    bucket = new Pack();
                    bucket.setCode(cursor.getString(2));
                    bucket.setName(cursor.getString(3));
                    bucket.setThumbnail(path);
                    bucket.setTimestamp(cursor.getLong(4));
                    buckets.put(cursor.getString(2), bucket);
                }
                // The first row is the newest image overall, so it becomes the all-photos
                // thumbnail.
                if (all.getThumbnail() == null) {
                    all.setThumbnail(path);
                }
                // Every image goes into both the all-photos folder and its own bucket.
                all.addOption(id, path);
                bucket.addOption(id, path);
            }
        } catch (RuntimeException e) {
            // A failed query is only logged. Whatever was read so far is still published below.
            Log.e("GalleryFragment", "images", e);
        }
        // Buckets are placed after the all-photos entry, keeping index 0 for it.
        folders.addAll(buckets.values());
        directoryAdapter.notifyDataSetChanged();
        photoAdapter.notifyDataSetChanged();
    }

    private void openCamera() {
        try {
            // dispatchTakePictureIntent can throw IOException, and a device with no camera app
            // throws ActivityNotFoundException. Both are only logged, so the tile then does
            // nothing.
            startActivityForResult(captureManager.dispatchTakePictureIntent(), REQUEST_CAMERA);
        } catch (IOException | ActivityNotFoundException e) {
            Log.e("GalleryFragment", "camera", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The photo is taken from the path CaptureManager handed out; the result Intent's data
            // is not read.
            Uri photo = Uri.fromFile(new File(captureManager.getCurrentPhotoPath()));
            // The millisecond timestamp gives each crop its own cache file name.
            Uri output = Uri.fromFile(new File(requireContext().getCacheDir(),
                    "CropImageName_" + System.currentTimeMillis() + ".png"));
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // Passing this fragment makes UCrop deliver its result to this fragment's
            // onActivityResult, where PhotoCallback handles REQUEST_CROP.
            UCrop.of(photo, output).withOptions(options).start(requireContext(), this);
            // Returning keeps the camera result away from PhotoCallback.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPhotoCropped(Uri output) {
        // If the host is any other activity, the crop is dropped.
        if (getActivity() instanceof TemplateActivity) {
            ((TemplateActivity) getActivity()).onPhotoPicked(output);
        }
    }
}
