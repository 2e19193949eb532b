/*
 * Hosts the editor: a preview image, a horizontal strip of background choices, a toolbar with a
 * save action, and a progress overlay. User input goes to PhotoEditPresenter. The presenter calls
 * back into the public methods here to show previews, toggle the overlay, request storage
 * permission, open the gallery and get the load and save fragments. onCreate binds views and sets
 * the adapter before init and restoreFromBundle, because those show a preview at once and may
 * start a composite. While the presenter reports a save or composite, back and menu actions are
 * swallowed.
 */
package com.belvolor.chromakey.view.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvolor.chromakey.R;
import com.belvolor.chromakey.Utils;
import com.belvolor.chromakey.presenter.PhotoEditPresenter;
import com.belvolor.chromakey.view.components.BackgroundRecyclerViewAdapter;
import com.belvolor.chromakey.view.components.LoadImageFragment;
import com.belvolor.chromakey.view.components.SaveImageFragment;

public class PhotoEditActivity extends Activity implements BackgroundRecyclerViewAdapter.BackgroundRecyclerViewAdapterListener {

    /**
     * Background choices shown in the strip, one per position; the presenter treats the last
     * position as the gallery entry rather than using its drawable.
     */
    private static final int[] drawablesIds = new int[] {R.raw.space, R.raw.beach, R.raw.field, R.raw.cow, R.raw.cow};
    /**
     * These request codes only need to be distinct within this activity, since its results come
     * back to its own onActivityResult and onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 0;
    private static final int REQUEST_IMAGE_PICK = 1;

    private static final String LOAD_IMAGE_FRAGMENT = "LOAD_IMAGE_FRAGMENT";
    private static final String SAVE_IMAGE_FRAGMENT = "SAVE_IMAGE_FRAGMENT";
    private static final String SAVED_INSTANCE_STATE_RECYCLER_POSITION = "POSITION";

    @BindView(R.id.preview) ImageView preview;
    @BindView(R.id.backgrounds) RecyclerView backgrounds;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progressBarHolder) FrameLayout progressBarHolder;

    private PhotoEditPresenter photoEditPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        photoEditPresenter = new PhotoEditPresenter(this);

        ButterKnife.bind(this);
        setActionBar(toolbar);

        if(getActionBar() == null) {
            throw new IllegalStateException("The activity must have an action bar");
        }
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        backgrounds.setHasFixedSize(true);
        backgrounds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The activity serves as both context and click listener, and clicks arrive at onItemClick
        // with the adapter position.
        BackgroundRecyclerViewAdapter adapter = new BackgroundRecyclerViewAdapter(drawablesIds, this, this);
        backgrounds.setAdapter(adapter);

        // init loads the foreground from the intent, which restoreFromBundle then composites onto.
        photoEditPresenter.init();

        if(savedInstanceState != null) {
            photoEditPresenter.restoreFromBundle(savedInstanceState);
            // Scrolls the strip back to the first item that was visible when state was saved.
            backgrounds.scrollToPosition(savedInstanceState.getInt(SAVED_INSTANCE_STATE_RECYCLER_POSITION));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a save, so the activity stays alive until the save reports its
        // result.
        if(photoEditPresenter.isBackDisabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int position) {
        photoEditPresenter.onItemClicked(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // During a save or a composite every menu item is consumed without effect, including
        // home-as-up.
        if(photoEditPresenter.isOptionDisabled()) {
            return true;
        }

        switch (item.getItemId()) {

            case R.id.action_save:
                photoEditPresenter.saveResult();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults means the request was interrupted; a grant runs saveResult
                // again, which now finds the permission and starts saving.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoEditPresenter.saveResult();
                }
                break;
            default:
                break;
        }
    }

    public void askSavePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        photoEditPresenter.storeToBundle(outState);
        // The cast holds because onCreate installs a LinearLayoutManager on backgrounds.
        outState.putInt(SAVED_INSTANCE_STATE_RECYCLER_POSITION, ((LinearLayoutManager)backgrounds.getLayoutManager()).findFirstVisibleItemPosition());
    }

    public void selectFromGallery() {
        Intent pickPhoto = Utils.selectImageFromGalleryIntent(getString(R.string.select_image));
        startActivityForResult(pickPhoto, REQUEST_IMAGE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery result that carries a Uri reaches the presenter; a cancelled
        // pick leaves the preview unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_PICK && data != null && data.getData() != null) {
            photoEditPresenter.onBackgroundSelected(data.getData());
        }
    }

    public LoadImageFragment createLoadImageFragment() {
        // Looks the fragment up by tag first, so one already added under this tag is reused
        // instead of being duplicated.
        LoadImageFragment fragment = (LoadImageFragment) getFragmentManager().findFragmentByTag(LOAD_IMAGE_FRAGMENT);
        if(fragment == null) {
            fragment = new LoadImageFragment();
            getFragmentManager().beginTransaction().add(fragment, LOAD_IMAGE_FRAGMENT).commit();
        }
        return fragment;
    }

    public SaveImageFragment createSaveImageFragment() {
        SaveImageFragment fragment = (SaveImageFragment) getFragmentManager().findFragmentByTag(SAVE_IMAGE_FRAGMENT);
        if(fragment == null) {
            fragment = new SaveImageFragment();
            getFragmentManager().beginTransaction().add(fragment, SAVE_IMAGE_FRAGMENT).commit();
        }
        return fragment;
    }

    /**
     * The overlay stays up for the whole span of a composite or save, between the callbacks'
     * onPreExecute and onPostExecute.
     */
    public void showLoading() {
        progressBarHolder.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBarHolder.setVisibility(View.GONE);
    }

    public void showPreview(Bitmap bitmap) {
        preview.setImageBitmap(bitmap);
    }

    /**
     * Returns the shared array itself, which the presenter indexes by list position.
     */
    public static int[] getDrawablesIds() {
        return drawablesIds;
    }

    public void showNotification(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
