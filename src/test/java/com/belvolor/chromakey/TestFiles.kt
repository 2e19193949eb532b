package com.belvolor.chromakey

import androidx.core.content.FileProvider

/**
 * FileProvider caches its roots per authority for the whole JVM, while Robolectric gives each test
 * new folders: forget the cached roots so that they are read again for this test.
 */
fun forgetFileProviderRoots() {
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (cache.get(null) as MutableMap<*, *>).clear()
}
