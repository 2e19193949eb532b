package com.belvolor.chromakey

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import com.google.android.material.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * FileProvider caches its roots per authority for the whole JVM, while Robolectric gives each test
 * new folders: forget the cached roots so that they are read again for this test.
 */
fun forgetFileProviderRoots() {
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (cache.get(null) as MutableMap<*, *>).clear()
}

/**
 * The newest snackbar's text and its action button. Time passes first, so that a snackbar still
 * showing (SnackbarManager outlives each test) is dismissed and the new one added.
 */
fun snackbar(activity: Activity): Pair<String, TextView> {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    val decor = activity.window.decorView as ViewGroup
    val bar = decor.getChildAt(decor.childCount - 1)
    return bar.findViewById<TextView>(R.id.snackbar_text).text.toString() to bar.findViewById(R.id.snackbar_action)
}

/** The toolbar's button for a menu item, as a user sees it: its word shown and readable on the toolbar's colour. */
fun toolbarWord(activity: Activity, itemId: Int, wordId: Int): TextView {
    shadowOf(Looper.getMainLooper()).idle()
    val button = activity.findViewById<TextView>(itemId)
    assertTrue(button.isShown)
    assertEquals(activity.getString(wordId), button.text.toString())
    assertTrue(ColorUtils.calculateContrast(button.currentTextColor, activity.getColor(com.belvolor.chromakey.R.color.primary)) >= 4.5)
    return button
}
