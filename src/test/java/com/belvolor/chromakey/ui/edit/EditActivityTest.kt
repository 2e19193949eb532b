/*
 * Drives EditActivity under Robolectric with a photo written as a PNG to the cache folder and
 * shared through the app's FileProvider. Tests choose a background tile, read the colour shown at
 * a fraction of the photo view's width, and accept it when each channel is within 12 of the
 * expected value. Results arrive asynchronously, so waitUntil repeatedly idles the main looper
 * until a condition holds. Each test starts with FileProvider roots forgotten and ends by tearing
 * Glide down.
 */
package com.belvolor.chromakey.ui.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.belvolor.chromakey.FILE_PROVIDER_AUTHORITY
import com.belvolor.chromakey.R
import com.belvolor.chromakey.forgetFileProviderRoots
import com.belvolor.chromakey.snackbar
import com.belvolor.chromakey.toolbarWord
import com.belvolor.chromakey.ui.home.HomeActivity
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h800dp")
class EditActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The colour expected where the first tile's background replaces green; chooseBeach checks it
     * at a quarter of the width.
     */
    private val beach = Color.rgb(238, 214, 150)

    @Before
    fun freshRoots() = forgetFileProviderRoots()

    /**
     * Glide keeps a process-wide instance, so tearing it down keeps one test's loads and caches
     * out of the next.
     */
    @After
    fun stopGlide() = Glide.tearDown()

    /** An 8-row PNG whose column x has colour(x), shared as the camera's photo is: by default green screen left, red right. */
    private fun photo(name: String = "photo.png", width: Int = 8, colour: (Int) -> Int = { if (it < 4) Color.GREEN else Color.RED }): Uri {
        val file = File(app.cacheDir, name)
        // Index it % width is the column, so every row repeats the same colours; with the default
        // width 8, columns 0 to 3 are green and 4 to 7 red.
        val pixels = IntArray(width * 8) { colour(it % width) }
        file.outputStream().use { Bitmap.createBitmap(pixels, width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A content URI under FILE_PROVIDER_AUTHORITY, the same kind HomeActivity passes to
        // EditActivity after a photo is taken.
        return FileProvider.getUriForFile(app, FILE_PROVIDER_AUTHORITY, file)
    }

    /**
     * Passing null leaves the photo extra out entirely, which is how the error snackbar case is
     * started.
     */
    private fun start(uri: Uri? = photo()) = Robolectric.buildActivity(
        EditActivity::class.java,
        Intent(app, EditActivity::class.java).apply { uri?.let { putExtra(EditActivity.INTENT_EXTRA_PHOTO_URI, it) } }
    ).setup()

    private fun waitUntil(condition: () -> Boolean) {
        // At most 500 rounds of 10 ms, about five seconds, before failing; idling first runs
        // whatever has been posted to the main thread.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** The colour that the photo view shows at a fraction of its width, half way down. */
    private fun shown(activity: Activity, xFraction: Float): Int? {
        // Null until the view holds a BitmapDrawable, so waitUntil can poll this before the photo
        // arrives.
        val bitmap = (activity.findViewById<ImageView>(R.id.photo).drawable as? BitmapDrawable)?.bitmap ?: return null
        // 0.25 of the width falls in the photo's green half and 0.75 in its red half, whatever
        // size the shown bitmap has.
        return bitmap.getPixel((bitmap.width * xFraction).toInt(), bitmap.height / 2)
    }

    private fun near(expected: Int, actual: Int?) = actual != null &&
        listOf(16, 8, 0).all { Math.abs((expected shr it and 0xFF) - (actual shr it and 0xFF)) <= 12 }

    private fun tile(activity: Activity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.backgrounds_list)
        // findViewHolderForAdapterPosition is null for a tile not laid out, and the !! then fails
        // the test.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun chooseBeach(activity: Activity) {
        tile(activity, 0).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loading).visibility)
        waitUntil { activity.findViewById<View>(R.id.loading).visibility == View.GONE && near(beach, shown(activity, 0.25f)) }
    }

    @Test
    fun showsThePhotoOrSaysItCannot() {
        val activity = start().get()
        waitUntil { shown(activity, 0.75f) != null }
        assertTrue(near(Color.RED, shown(activity, 0.75f)))
        assertTrue(near(Color.GREEN, shown(activity, 0.25f)))

        assertEquals(app.getString(R.string.unable_load_foreground), snackbar(start(null).get()).first)
    }

    @Test
    fun bundledBackgroundReplacesTheGreen() {
        val activity = start().get()
        // Five tiles, with the gallery tile last at position 4.
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.backgrounds_list).adapter!!.itemCount)
        assertTrue(tile(activity, 4).findViewById<View>(R.id.text_from_gallery) != null)

        chooseBeach(activity)

        // Only green is replaced: the red right half survives the beach background.
        assertTrue(near(Color.RED, shown(activity, 0.75f)))
    }

    @Test
    fun galleryBackgroundReplacesTheGreenOrSaysNoneWasSelected() {
        val activity = start().get()
        tile(activity, 4).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals("image/*", pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        // twice as wide as the photo: centre-cropped, only its blue middle shows
        val background = photo("background.png", 16) { if (it in 4..11) Color.BLUE else Color.YELLOW }
        // Cropping the 16×8 background to the 8×8 photo's shape keeps columns 4 to 11, all blue,
        // so even 0.02 of the width shows no yellow.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(background))
        waitUntil { near(Color.BLUE, shown(activity, 0.25f)) }
        assertTrue(near(Color.BLUE, shown(activity, 0.02f)))
        assertTrue(near(Color.RED, shown(activity, 0.75f)))

        // A result with no data intent counts as nothing selected.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null)
        assertEquals(app.getString(R.string.error_selecting_photo), snackbar(activity).first)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    fun saveAsksForPermissionThenWritesTheCompositeAndOffersToOpenIt() {
        // as on a device, public folders such as Pictures stand in the external storage folder
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val activity = start().get()
        chooseBeach(activity)

        toolbarWord(activity, R.id.action_save, R.string.edit_action_save).performClick()
        // The first Save only asks for WRITE_EXTERNAL_STORAGE; the file is written once the result
        // below reports it granted.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric shows no permission dialog, so the grant is recorded on the application and
        // its result delivered by calling onRequestPermissionsResult directly.
        activity.onRequestPermissionsResult(EditActivity.REQUEST_PERMISSION_WRITE_STORAGE, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil { activity.findViewById<View>(R.id.loading).visibility == View.GONE }

        val album = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "chromaKey")
        val saved = album.listFiles()!!.single()
        assertTrue(saved.name.matches(Regex("JPEG_\\d{8}_\\d{6}\\.jpg")))
        // Pixel (1, 4) lies in the formerly green left half, so the saved composite must show
        // beach there; near allows for JPEG loss.
        val pixel = android.graphics.BitmapFactory.decodeFile(saved.path).getPixel(1, 4)
        assertTrue(near(beach, pixel))
        assertEquals(Uri.fromFile(saved), shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }.data)

        val (text, open) = snackbar(activity)
        assertEquals(app.getString(R.string.photo_saved), text)
        assertEquals(app.getString(R.string.open), open.text.toString())
        open.performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("image/*", view.type)
        // Open shares the saved file through the app's FileProvider with a read grant.
        assertEquals(FILE_PROVIDER_AUTHORITY, view.data!!.authority)
        assertEquals(saved.name, view.data!!.lastPathSegment)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun saveWithoutStorageOffersRetry() {
        val activity = start().get()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The permission is already granted, so Save goes straight to writing, which fails with
        // storage unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)

        // clickMenuItem fires the item directly, without the toolbar button that toolbarWord
        // checks in the portrait test.
        shadowOf(activity).clickMenuItem(R.id.action_save)
        waitUntil { activity.findViewById<View>(R.id.loading).visibility == View.GONE }

        val (text, retry) = snackbar(activity)
        assertEquals(app.getString(R.string.error_save), text)
        assertEquals(app.getString(R.string.retry), retry.text.toString())
    }

    @Test
    fun refusedPermissionOffersRetryOrSettings() {
        val activity = start().get()
        val refused = intArrayOf(PackageManager.PERMISSION_DENIED)
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // While a rationale is still offered, the refusal is answered with a Retry action.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permissions[0], true)
        activity.onRequestPermissionsResult(EditActivity.REQUEST_PERMISSION_WRITE_STORAGE, permissions, refused)
        assertEquals(app.getString(R.string.error_saving_permission) to app.getString(R.string.retry),
            snackbar(activity).let { it.first to it.second.text.toString() })

        // Without a rationale the snackbar's action is Settings, which opens this app's details
        // page.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permissions[0], false)
        activity.onRequestPermissionsResult(EditActivity.REQUEST_PERMISSION_WRITE_STORAGE, permissions, refused)
        val (_, settings) = snackbar(activity)
        assertEquals(app.getString(R.string.settings), settings.text.toString())
        settings.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), details.data)
    }

    @Test
    fun chosenBackgroundIsAppliedAgainAfterRecreation() {
        val controller = start()
        chooseBeach(controller.get())

        // recreate destroys and rebuilds the activity, so the chosen background must survive the
        // rebuild.
        controller.recreate()

        waitUntil { near(beach, shown(controller.get(), 0.25f)) }
    }

    /** Robolectric has no task stack to go up in: the arrow shows, and it leads to the manifest's parent. */
    @Test
    fun upLeadsHome() {
        val activity = start().get()

        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(HomeActivity::class.java.name, activity.supportParentActivityIntent!!.component!!.className)
    }
}
