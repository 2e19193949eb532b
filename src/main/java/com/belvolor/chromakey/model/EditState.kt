/*
 * Enumerates three edit states: normal, loading and saving.
 */
package com.belvolor.chromakey.model

enum class EditState {
    NORMAL, LOADING, SAVING
}
