/*
 * Home screen that opens either the gallery or the camera and hands the result to
 * HomeActivityPresenter. The data-binding layout gets this activity as its handlers, and the two
 * public click methods forward to the presenter. Activity results also go to the presenter, which
 * decides from its own request codes whether to open EditActivity. On every resume the presenter's
 * billing check runs. The toolbar menu opens SupportActivity.
 */
package com.belvolor.chromakey.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.belvolor.chromakey.R
import com.belvolor.chromakey.databinding.HomeActivityBinding
import com.belvolor.chromakey.ui.components.BaseActivity
import com.belvolor.chromakey.ui.support.SupportActivity

class HomeActivity : BaseActivity() {

    private lateinit var homeActivityBinding: HomeActivityBinding
    private lateinit var homeActivityPresenter: HomeActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        homeActivityBinding = HomeActivityBinding.inflate(layoutInflater)
        // Gives the binding this activity as its handlers variable; the public methods below that
        // take a View suit that kind of binding.
        homeActivityBinding.handlers = this
        setContentView(homeActivityBinding.root)

        setSupportActionBar(homeActivityBinding.homeToolbar)

        // The presenter must be created here, because onResume and onActivityResult both use this
        // lateinit field.
        homeActivityPresenter = HomeActivityPresenter(this)
    }

    override fun onResume() {
        super.onResume()

        try {
            // Runs on every return to the foreground, so the purchase query repeats each time; any
            // exception it throws is caught so that resuming still completes.
            homeActivityPresenter.checkPurchases()
        } catch (e: Exception) {
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.home_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_support -> {
                startActivity(Intent(this, SupportActivity::class.java))
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is passed on, and the presenter ignores request codes it did not start.
        homeActivityPresenter.onActivityResult(requestCode, resultCode, data)
    }

    fun onClickGallery(@Suppress("UNUSED_PARAMETER") view: View) {
        homeActivityPresenter.selectPicture()
    }

    fun onClickPhoto(@Suppress("UNUSED_PARAMETER") view: View) {
        homeActivityPresenter.takePicture()
    }
}
