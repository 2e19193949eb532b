/*
 * Holds the capture Uri; Uri.EMPTY means no capture is pending.
 */
package com.belvolor.chromakey.ui.home

import android.net.Uri

import androidx.lifecycle.ViewModel

data class HomeViewModel(
    var photoUri: Uri = Uri.EMPTY
) : ViewModel()
