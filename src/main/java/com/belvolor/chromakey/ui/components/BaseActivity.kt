/*
 * Gives activities long Snackbar messages on the window's root view, with an optional action
 * button; showRetry adds a retry action that runs the callback.
 */
package com.belvolor.chromakey.ui.components

import androidx.appcompat.app.AppCompatActivity
import com.belvolor.chromakey.R
import com.google.android.material.snackbar.Snackbar

abstract class BaseActivity : AppCompatActivity() {

    fun showRetry(resId: Int, callback: () -> Unit) {
        showInfo(resId, R.string.retry, callback)
    }

    fun showInfo(resId: Int, actionResId: Int? = null, action: (() -> Unit)? = null) {
        val snackBar = Snackbar.make(
            window.decorView.rootView,
            getString(resId),
            Snackbar.LENGTH_LONG
        )

        // An action button is added only when both its label and its handler are given; otherwise
        // the message shows alone.
        if (actionResId != null && action != null) {
            snackBar.setAction(getString(actionResId)) {
                action()
            }
        }
        snackBar.show()
    }
}
