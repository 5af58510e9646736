/*
 * Stand-in for PictureSelector's picking screen. The gallery is a device, so it asks the system's
 * picker for an image; the crop is done here: the picture is cut to the asked ratio around its
 * centre, scaled to the asked size and saved to the cache. Backing out returns no data.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PictureSelectActivity extends Activity {
    static final String CROP = "crop";
    static final String CROP_WIDTH = "crop_width";
    static final String CROP_HEIGHT = "crop_height";
    static final String RATIO_WIDTH = "ratio_width";
    static final String RATIO_HEIGHT = "ratio_height";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Opens only the system picker, with no camera choice, unlike PictureSelector, which
            // first offers to take a photo or choose one from the album.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Uri uri = data.getData();
        boolean crop = getIntent().getBooleanExtra(CROP, false);
        try {
            File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".png");
            Bitmap picture;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                picture = BitmapFactory.decodeStream(in);
            }
            if (crop) {
                picture = crop(picture);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Without cropping, the path points to a re-encoded PNG copy in the cache while the
            // Uri is the picked one. PictureSelector gives the picked file's own path.
            PictureBean bean = new PictureBean(file.getAbsolutePath(), crop ? Uri.fromFile(file) : uri, crop);
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT, bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private Bitmap crop(Bitmap source) {
        int ratioWidth = Math.max(1, getIntent().getIntExtra(RATIO_WIDTH, 1));
        int ratioHeight = Math.max(1, getIntent().getIntExtra(RATIO_HEIGHT, 1));
        int width = source.getWidth();
        int height = width * ratioHeight / ratioWidth;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * ratioWidth / ratioHeight;
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(cut, getIntent().getIntExtra(CROP_WIDTH, width),
                getIntent().getIntExtra(CROP_HEIGHT, height), true);
    }
}
