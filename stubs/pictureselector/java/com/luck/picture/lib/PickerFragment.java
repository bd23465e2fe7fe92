package com.luck.picture.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A view-less fragment that runs one system pick, turns the picked image into a file and removes itself.
 */
public final class PickerFragment extends Fragment {
    static final String TAG = "PictureSelectorPicker";
    /** The longest side an image is decoded at. */
    private static final int MAX_SIDE = 1080;

    PictureSelectionModel model;
    OnResultCallbackListener<LocalMedia> listener;
    private boolean launched;

    private final ActivityResultLauncher<String> picker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated without its caller (after a process restart) there is no one to answer.
        if (model == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (model != null && !launched) {
            launched = true;
            picker.launch("image/*");
        }
    }

    private void onPicked(Uri uri) {
        if (model == null) return;
        OnResultCallbackListener<LocalMedia> callback = listener;
        Context context = requireContext().getApplicationContext();
        PictureSelectionModel options = model;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (uri == null) {
            callback.onCancel();
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            LocalMedia media = null;
            try {
                media = toLocalMedia(context, uri, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            LocalMedia result = media;
            main.post(() -> {
                if (result == null) {
                    callback.onCancel();
                } else {
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    list.add(result);
                    callback.onResult(list);
                }
            });
        }, TAG).start();
    }

    private static LocalMedia toLocalMedia(Context context, Uri uri, PictureSelectionModel options) throws IOException {
        Bitmap bitmap = decode(context, uri);
        if (bitmap == null) return null;
        if (options.enableCrop && options.aspectRatioX > 0 && options.aspectRatioY > 0) {
            bitmap = cropCenter(bitmap, options.aspectRatioX, options.aspectRatioY);
        }
        File out = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, options.compress ? 80 : 100, stream);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setRealPath(out.getAbsolutePath());
        media.setMimeType("image/jpeg");
        media.setFileName(out.getName());
        media.setWidth(bitmap.getWidth());
        media.setHeight(bitmap.getHeight());
        if (options.enableCrop) {
            media.setCut(true);
            media.setCutPath(out.getAbsolutePath());
        }
        if (options.compress) {
            media.setCompressed(true);
            media.setCompressPath(out.getAbsolutePath());
        }
        return media;
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The largest centred part of the bitmap with the aspect ratio x:y. */
    private static Bitmap cropCenter(Bitmap bitmap, int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = width * y / x;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * x / y;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
