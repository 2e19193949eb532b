/*
 * Launches the photo editing screen for a chosen image by passing its Uri under the extra key that
 * PhotoEditPresenter reads back.
 */
package com.belvolor.chromakey;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belvolor.chromakey.presenter.PhotoEditPresenter;
import com.belvolor.chromakey.view.activities.PhotoEditActivity;

public class Navigator {

    public static void startPhotoEditActivity(Activity callingActivity, Uri uri) {
        // A null Uri, as when a gallery result carries no data, starts nothing.
        if(uri != null) {
            Intent intent = new Intent(callingActivity, PhotoEditActivity.class);
            intent.putExtra(PhotoEditPresenter.INTENT_EXTRA_IMAGE, uri);
            callingActivity.startActivity(intent);
        }
    }
}
