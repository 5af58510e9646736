/*
 * Stand-in for PictureSelector (com.wildma.pictureselector), which no registry serves: it starts
 * PictureSelectActivity for a result, which picks a picture, crops it when asked and hands it back
 * under PICTURE_RESULT.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {
    public static final String PICTURE_RESULT = "picture_result";

    private final Activity mActivity;
    private final int mRequestCode;

    private PictureSelector(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** Picks a picture; with cropEnabled it is cropped to the ratio and scaled to the size. */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        Intent intent = new Intent(mActivity, PictureSelectActivity.class)
                .putExtra(PictureSelectActivity.CROP, cropEnabled)
                .putExtra(PictureSelectActivity.CROP_WIDTH, cropWidth)
                .putExtra(PictureSelectActivity.CROP_HEIGHT, cropHeight)
                .putExtra(PictureSelectActivity.RATIO_WIDTH, ratioWidth)
                .putExtra(PictureSelectActivity.RATIO_HEIGHT, ratioHeight);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
