/*
 * Holds the editor's state: the foreground photo from the launching intent, the chosen background
 * as a content Uri or a raw resource id, and the latest composite. Choosing a background decodes a
 * bitmap and scales it to the foreground's size. Both bitmaps go to LoadImageFragment, whose
 * callback shows the result. Saving passes the current result to SaveImageFragment after a storage
 * permission check. loadingImage and savingImage are set and cleared in those callbacks; they
 * block new composites and, through isOptionDisabled and isBackDisabled, the activity's menu and
 * back button. init must run before restoreFromBundle so that foreground is loaded when the saved
 * background is applied again.
 */
package com.belvolor.chromakey.presenter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.belvolor.chromakey.view.activities.PhotoEditActivity;
import com.belvolor.chromakey.view.components.AsyncTaskFragmentCallback;

import java.io.File;
import java.io.IOException;

public class PhotoEditPresenter {

    /**
     * Key under which Navigator puts the foreground Uri and under which init reads it.
     */
    public static final String INTENT_EXTRA_IMAGE = "IMAGE";
    private static final String SAVED_INSTANCE_STATE_BACKGROUND_URI = "BACKGROUND_URI";
    private static final String SAVED_INSTANCE_STATE_BACKGROUND_ID = "BACKGROUND_ID";

    private PhotoEditActivity photoEditActivity;
    private Uri backgroundUri;

    /**
     * Raw resource id of the chosen built-in background, or -1 when none is chosen or the
     * background came from the gallery.
     */
    private int backgroundDrawableId;
    private Bitmap foreground;
    /**
     * Bitmap shown in the preview: the bare foreground until a composite finishes, then each
     * composite in turn; startSave writes this one.
     */
    private Bitmap currentResultBitmap;
    /**
     * Each is true only between its task callback's onPreExecute and onPostExecute.
     */
    private boolean loadingImage, savingImage;

    public PhotoEditPresenter(PhotoEditActivity photoEditActivity) {
        if(photoEditActivity == null) {
            throw new IllegalArgumentException("Activity mustn't be null");
        }
        this.photoEditActivity = photoEditActivity;
    }

    public void init() {
        loadingImage = savingImage = false;
        backgroundDrawableId = -1;
        final Bundle extra = photoEditActivity.getIntent().getExtras();
        // A missing extra is treated as a launch error and throws, rather than opening an empty
        // editor.
        if (extra == null || !extra.containsKey(INTENT_EXTRA_IMAGE)) {
            throw new IllegalStateException("There is a problem with the extra in the intent");
        }

        Object mediaLocation = extra.get(INTENT_EXTRA_IMAGE);
        // A non-Uri extra or a failed load leaves foreground null; finish() only schedules the
        // close, so the preview is still set below and createChromaKey later returns early.
        if (mediaLocation instanceof Uri) {
            try {
                foreground = MediaStore.Images.Media.getBitmap(photoEditActivity.getContentResolver(), (Uri) mediaLocation);
            } catch (IOException e) {
                Toast.makeText(photoEditActivity, "Unable to load the image", Toast.LENGTH_SHORT).show();
                photoEditActivity.finish();
            }
        }
        currentResultBitmap = foreground;
        photoEditActivity.showPreview(currentResultBitmap);
    }

    public void storeToBundle(Bundle outState) {
        // At most one background is saved, with the Uri taking precedence; with neither set the
        // bundle gets no key, and restoring keeps the bare foreground.
        if (backgroundUri != null) {
            outState.putParcelable(SAVED_INSTANCE_STATE_BACKGROUND_URI, backgroundUri);
        } else if (backgroundDrawableId != -1) {
            outState.putInt(SAVED_INSTANCE_STATE_BACKGROUND_ID, backgroundDrawableId);
        }
    }

    /**
     * The composite itself is not saved, so restoring rebuilds it from the saved background.
     */
    public void restoreFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(SAVED_INSTANCE_STATE_BACKGROUND_URI)) {
            try {
                backgroundUri = savedInstanceState.getParcelable(SAVED_INSTANCE_STATE_BACKGROUND_URI);
                createChromaKey(MediaStore.Images.Media.getBitmap(photoEditActivity.getContentResolver(), backgroundUri));
            } catch (IOException e) {
                Toast.makeText(photoEditActivity, "Unable to load the image", Toast.LENGTH_SHORT).show();
            }
        } else if(savedInstanceState.containsKey(SAVED_INSTANCE_STATE_BACKGROUND_ID)) {
            backgroundDrawableId = savedInstanceState.getInt(SAVED_INSTANCE_STATE_BACKGROUND_ID);
            createChromaKey(BitmapFactory.decodeResource(photoEditActivity.getResources(), backgroundDrawableId));
        }
    }

    private void createChromaKey(final Bitmap background) {
        // Nothing to composite onto when the foreground could not be read.
        if (foreground == null) {
            return;
        }
        // extractThumbnail scales the background to cover the foreground's size and crops the
        // centre: a 2000x1000 background on a 500x500 photo is scaled to 1000x500 and cut to its
        // middle 500x500.
        Bitmap scaled = ThumbnailUtils.extractThumbnail(background, foreground.getWidth(), foreground.getHeight());

        // A request made while a composite or a save is running is dropped rather than queued.
        if(!loadingImage && !savingImage) {
            // The fragment is found or created by tag in the activity, and the callback updates
            // this presenter's fields when the task finishes.
            photoEditActivity.createLoadImageFragment().startLoadImage(new AsyncTaskFragmentCallback<Bitmap>() {

                @Override
                public void onPreExecute() {
                    photoEditActivity.showLoading();
                    loadingImage = true;
                }

                @Override
                public void onPostExecute(Bitmap result) {
                    // The composite becomes the bitmap that a later save writes.
                    currentResultBitmap = result;
                    photoEditActivity.hideLoading();
                    photoEditActivity.showPreview(result);
                    loadingImage = false;
                }
            }, scaled, foreground);
        }
    }

    /**
     * Back stays enabled during a composite but not during a save.
     */
    public boolean isBackDisabled() {
        return savingImage;
    }

    public boolean isOptionDisabled() {
        return savingImage || loadingImage;
    }

    public void onItemClicked(int position) {
        backgroundUri = null;
        backgroundDrawableId = -1;
        // The last list position opens the gallery instead of using its drawable; every other
        // position maps to the resource id at the same index.
        if(position == PhotoEditActivity.getDrawablesIds().length - 1) {
            photoEditActivity.selectFromGallery();
        } else {
            backgroundDrawableId = PhotoEditActivity.getDrawablesIds()[position];
            createChromaKey(BitmapFactory.decodeResource(photoEditActivity.getResources(), backgroundDrawableId));
        }
    }

    public void saveResult() {
        // With permission already granted the save starts at once; otherwise the activity asks for
        // it, and its onRequestPermissionsResult calls saveResult again.
        switch (ContextCompat.checkSelfPermission(photoEditActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            case PackageManager.PERMISSION_DENIED:
                photoEditActivity.askSavePermission();
                break;
            case PackageManager.PERMISSION_GRANTED:
                startSave();
                break;
            default:
                break;
        }
    }

    public void onBackgroundSelected(Uri background) {
        // When the gallery was opened through onItemClicked, backgroundDrawableId is already -1
        // here, so storeToBundle saves this Uri.
        backgroundUri = background;
        try {
            createChromaKey(MediaStore.Images.Media.getBitmap(photoEditActivity.getContentResolver(), backgroundUri));
        } catch (IOException e) {
            Toast.makeText(photoEditActivity, "Unable to load the image", Toast.LENGTH_SHORT).show();
        }
    }

    private void startSave() {
        // onPostExecute receives null when saving failed; otherwise the file is scanned so the
        // gallery lists it.
        photoEditActivity.createSaveImageFragment().startSaveImage(new AsyncTaskFragmentCallback<File>() {

            @Override
            public void onPreExecute() {
                photoEditActivity.showLoading();
                savingImage = true;
            }

            @Override
            public void onPostExecute(final File result) {
                photoEditActivity.hideLoading();
                savingImage = false;
                if(result != null) {
                    photoEditActivity.showNotification("Photo saved in your gallery");
                    runMediaScanner(result);
                } else {
                    photoEditActivity.showNotification("Error while saving image");
                }
            }
        }, currentResultBitmap);
    }

    /**
     * Broadcasts a scan request for the file's path so the system media index picks up the saved
     * photo.
     */
    private void runMediaScanner(final File result) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(result);
        mediaScanIntent.setData(contentUri);
        photoEditActivity.sendBroadcast(mediaScanIntent);
    }
}
