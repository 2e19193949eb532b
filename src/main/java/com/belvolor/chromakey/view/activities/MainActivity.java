/*
 * Hosts the home screen: a toolbar with a purchase action, and two buttons bound by ButterKnife
 * that start a camera capture or a gallery pick. The work is delegated to HomeScreenPresenter.
 * Results and saved state are routed back to it through onActivityResult, onSaveInstanceState and
 * onCreate.
 */
package com.belvolor.chromakey.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvolor.chromakey.R;
import com.belvolor.chromakey.presenter.HomeScreenPresenter;

public class MainActivity extends Activity {

    private HomeScreenPresenter homeScreenPresenter;

    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before the restore at the end of onCreate, so the pending camera
        // Uri survives recreation.
        homeScreenPresenter = new HomeScreenPresenter(this);

        setContentView(R.layout.activity_main);
        // bind fills toolbar, so setActionBar has to come after it.
        ButterKnife.bind(this);

        setActionBar(toolbar);

        // Fails fast here instead of letting the two calls below throw a NullPointerException.
        if(getActionBar() == null) {
            throw new IllegalStateException("The activity must have an action bar");
        }
        getActionBar().setDisplayShowTitleEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(false);

        if(savedInstanceState != null) {
            homeScreenPresenter.restoreFromBundle(savedInstanceState);
        }
    }

    @OnClick(R.id.fromPhoto)
    public void selectFromPhoto() {
        homeScreenPresenter.selectFromPhoto();
    }

    @OnClick(R.id.fromGallery)
    public void selectFromGallery() {
        homeScreenPresenter.selectFromGallery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on, including those with unrelated request codes; the presenter
        // filters them.
        homeScreenPresenter.selectPhotoCallback(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        homeScreenPresenter.storeToBundle(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Opens PurchaseActivity and consumes the event; other items fall back to the default
            // handling.
            case R.id.action_purchase:
                startActivity(new Intent(this, PurchaseActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
