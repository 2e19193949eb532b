/*
 * Keeps the chosen foreground and background URIs across recreation; EMPTY means not yet set.
 */
package com.belvolor.chromakey.ui.edit

import android.net.Uri
import android.net.Uri.EMPTY
import androidx.lifecycle.ViewModel

data class EditViewModel(
    var foreground: Uri = EMPTY,
    var background: Uri = EMPTY
) : ViewModel()
