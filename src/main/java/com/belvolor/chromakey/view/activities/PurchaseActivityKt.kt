@file:JvmName("PurchaseActivityKt")

package com.belvolor.chromakey.view.activities

/**
 * Must match the text in item titles exactly, brackets included, or it is not removed.
 */
const val APP_NAME = "(Chroma Key (Beta))"
