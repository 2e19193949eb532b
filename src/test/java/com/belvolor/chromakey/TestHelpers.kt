package com.belvolor.chromakey

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.google.android.material.R
import org.robolectric.Shadows.shadowOf

/**
 * FileProvider caches its roots per authority for the whole JVM, while Robolectric gives each test
 * new folders: forget the cached roots so that they are read again for this test.
 */
fun forgetFileProviderRoots() {
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (cache.get(null) as MutableMap<*, *>).clear()
}

/** The newest snackbar's text and its action button. */
fun snackbar(activity: Activity): Pair<String, TextView> {
    shadowOf(Looper.getMainLooper()).idle()
    val decor = activity.window.decorView as ViewGroup
    val bar = decor.getChildAt(decor.childCount - 1)
    return bar.findViewById<TextView>(R.id.snackbar_text).text.toString() to bar.findViewById(R.id.snackbar_action)
}
