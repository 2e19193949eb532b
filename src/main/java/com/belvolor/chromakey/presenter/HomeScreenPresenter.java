/*
 * Handles the home screen's two ways of choosing a photo: a camera capture into a new file, or a
 * pick from the gallery. Each starts an activity for result under its own request code.
 * MainActivity forwards the result to selectPhotoCallback, which hands the chosen Uri to
 * Navigator. For the camera, the target Uri is kept in photoURI before launch and read from there,
 * not from the result intent. storeToBundle and restoreFromBundle carry it across a recreation of
 * the activity while the camera is open.
 */
package com.belvolor.chromakey.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.belvolor.chromakey.Navigator;
import com.belvolor.chromakey.R;
import com.belvolor.chromakey.Utils;
import com.belvolor.chromakey.view.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class HomeScreenPresenter {

    private static final String SAVED_INSTANCE_STATE_PHOTO_URI = "PHOTO_URI";
    private static final String IMAGE_SUFFIX = ".jpg";
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_PICK = 2;

    /**
     * Uri of the file handed to the camera; it is set in selectFromPhoto and read back when
     * REQUEST_IMAGE_CAPTURE returns.
     */
    private Uri photoURI;
    private MainActivity mainActivity;

    public HomeScreenPresenter(MainActivity mainActivity) {
        if(mainActivity == null) {
            throw new IllegalArgumentException("Activity mustn't be null");
        }
        this.mainActivity = mainActivity;
    }

    public void selectFromPhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture, and then
        // nothing happens.
        if (takePictureIntent.resolveActivity(mainActivity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(mainActivity, "Unable to access to the storage", Toast.LENGTH_SHORT).show();
            }

            if (photoFile != null) {
                // getUriForFile needs a FileProvider declared with the package name as its
                // authority, since that is the authority passed here.
                photoURI = FileProvider.getUriForFile(mainActivity, mainActivity.getApplicationContext().getPackageName(), photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                mainActivity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    public void selectFromGallery() {
        Intent pickPhoto = Utils.selectImageFromGalleryIntent(mainActivity.getString(R.string.select_image));
        mainActivity.startActivityForResult(pickPhoto, REQUEST_IMAGE_PICK);
    }

    public void selectPhotoCallback(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result that is not RESULT_OK, is ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_IMAGE_CAPTURE || requestCode == REQUEST_IMAGE_PICK)) {
            Uri photo = null;
            // Capture results come from photoURI, while gallery results carry the picked Uri in
            // data; a null data leaves photo null, so Navigator starts nothing.
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                photo = photoURI;
            } else if (data != null) {
                photo = data.getData();
            }
            Navigator.startPhotoEditActivity(mainActivity, photo);
        }
    }

    public void storeToBundle(Bundle outState) {
        if(photoURI != null) {
            outState.putParcelable(SAVED_INSTANCE_STATE_PHOTO_URI, photoURI);
        }
    }

    public void restoreFromBundle(Bundle savedInstanceState) {
        if(savedInstanceState.containsKey(SAVED_INSTANCE_STATE_PHOTO_URI)) {
            photoURI = savedInstanceState.getParcelable(SAVED_INSTANCE_STATE_PHOTO_URI);
        }
    }

    /**
     * The name is JPEG_ plus the current time as yyyyMMdd_HHmmss and an underscore, and
     * createTempFile appends random digits and .jpg, so two captures in the same second still get
     * different files.
     */
    private File createImageFile() throws IOException {
        String dateTime = DateFormat.format("yyyyMMdd_HHmmss", new Date()).toString();
        String imageFileName = "JPEG_" + dateTime + "_";
        File storageDir = mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, IMAGE_SUFFIX, storageDir);
    }
}
