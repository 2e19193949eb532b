/*
 * Checks the home screen as the launcher opens it: its toolbar and support item, and the photo
 * tile that starts a camera capture into a provider file and then opens EditActivity. It also
 * covers the gallery tile that opens the picker and the acknowledgement of purchases on resume.
 * Results of started activities are fed back through Robolectric's shadow, and PlayStoreStandIn
 * holds the purchases, reset after every test.
 */
package com.belvolor.chromakey.ui.home

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import com.belvolor.chromakey.FILE_PROVIDER_AUTHORITY
import com.belvolor.chromakey.R
import com.belvolor.chromakey.forgetFileProviderRoots
import com.belvolor.chromakey.snackbar
import com.belvolor.chromakey.toolbarWord
import com.belvolor.chromakey.ui.edit.EditActivity
import com.belvolor.chromakey.ui.support.SupportActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Before
    fun freshRoots() = forgetFileProviderRoots()

    @After
    fun resetStore() = PlayStoreStandIn.reset()

    /** Starts the activity that the manifest names as launcher, as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(): ActivityController<AppCompatActivity> {
        val app = RuntimeEnvironment.getApplication()
        // Resolving the launch intent from the package manager, rather than naming HomeActivity,
        // tests that the manifest's launcher is the home screen.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
        // setup() takes the activity through create, start and resume, so work done on resume has
        // run when launch returns.
        return Robolectric.buildActivity(activityClass, intent).setup()
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE, as most devices have. */
    private fun installCamera() {
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addActivityIfNotPresent(camera)
            // Implicit intents passed to startActivity resolve only against filters with
            // CATEGORY_DEFAULT, so without it the camera would not be found.
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    /**
     * The gallery tile has no id, so it is found as the id-less LinearLayout beside guideline2.
     */
    private fun galleryTile(activity: Activity): View =
        activity.findViewById<View>(R.id.guideline2).let { guideline ->
            val parent = guideline.parent as ViewGroup
            (0 until parent.childCount).map { parent.getChildAt(it) }
                .first { it.id == View.NO_ID && it is android.widget.LinearLayout }
        }

    /**
     * Collects every TextView's text depth first, for the printed summary of the first screen.
     */
    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun launcherOpensHomeWithToolbarTilesAndSupportItem() {
        val activity = launch().get()
        println("First screen, ${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}")

        assertTrue(activity is HomeActivity)
        assertNotNull(activity.supportActionBar)
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
        assertTrue(activity.findViewById<View>(R.id.from_photo).hasOnClickListeners())
        assertTrue(galleryTile(activity).hasOnClickListeners())
        // The toolbar menu is checked only after idling the main looper, which lets pending menu
        // work run.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById<Toolbar>(R.id.home_toolbar).menu.findItem(R.id.action_support))
    }

    @Test
    fun photoTileStartsCameraAndItsResultOpensEdit() {
        installCamera()
        val activity = launch().get()
        // A stale file in the cache folder must be gone once the photo tile is clicked.
        val old = File(activity.cacheDir, "old.jpg").apply { writeText("x") }

        activity.findViewById<View>(R.id.from_photo).performClick()

        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The camera is told to write to a content URI of the app's FileProvider ending in .jpg.
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        assertEquals(FILE_PROVIDER_AUTHORITY, output.authority)
        assertTrue(output.lastPathSegment!!.endsWith(".jpg"))
        assertFalse(old.exists())
        // Started intents are cleared so nextStartedActivity below sees only what the results
        // start.
        shadowOf(activity).clearNextStartedActivities()

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null)
        // A cancelled capture opens nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The camera writes to EXTRA_OUTPUT, so a successful result with no data still opens
        // EditActivity with the output URI.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditActivity::class.java.name, edit.component!!.className)
        assertEquals(output, edit.getParcelableExtra<Uri>(EditActivity.INTENT_EXTRA_PHOTO_URI))
    }

    @Test
    fun photoTileWithoutCameraAppStartsNothing() {
        val activity = launch().get()
        // With activity checks on, starting an intent that no activity answers would throw. The
        // click passing quietly with nothing started shows that it looks for a camera first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        activity.findViewById<View>(R.id.from_photo).performClick()

        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun cameraUriOutlivesRecreation() {
        installCamera()
        val controller = launch()
        controller.get().findViewById<View>(R.id.from_photo).performClick()
        val capture = shadowOf(controller.get()).nextStartedActivityForResult
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)

        // The output URI must survive recreation, since the result may reach a new instance of the
        // activity.
        controller.recreate()
        val recreated = controller.get()
        shadowOf(recreated).receiveResult(capture.intent, Activity.RESULT_OK, null)

        assertEquals(output, shadowOf(recreated).nextStartedActivity.getParcelableExtra<Uri>(EditActivity.INTENT_EXTRA_PHOTO_URI))
    }

    @Test
    fun galleryTileStartsPickerAndItsResultOpensEditOrShowsRetry() {
        val activity = launch().get()

        galleryTile(activity).performClick()

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals("image/*", pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        // A content URI returned by the picker is passed on to EditActivity unchanged.
        val photo = Uri.parse("content://media/external/images/media/7")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditActivity::class.java.name, edit.component!!.className)
        assertEquals(photo, edit.getParcelableExtra<Uri>(EditActivity.INTENT_EXTRA_PHOTO_URI))

        // A result without data shows error_selecting_photo with a Retry action.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null)
        val (text, retry) = snackbar(activity)
        assertEquals(activity.getString(R.string.error_selecting_photo), text)
        assertEquals(activity.getString(R.string.retry), retry.text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    fun supportWordOnToolbarOpensSupport() {
        val activity = launch().get()

        // On a narrow portrait screen, toolbarWord asserts the support item is still shown as a
        // readable word.
        toolbarWord(activity, R.id.action_support, R.string.home_action_store).performClick()

        assertEquals(SupportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun resumeAcknowledgesOnlyPurchasedUnacknowledgedPurchases() {
        val toAcknowledge = Purchase("beer", "t1", Purchase.PurchaseState.PURCHASED, false)
        val pending = Purchase("lunch", "t2", Purchase.PurchaseState.PENDING, false)
        val acknowledged = Purchase("dinner", "t3", Purchase.PurchaseState.PURCHASED, true)
        // Three purchases cover each case: purchased and unacknowledged, pending, and already
        // acknowledged.
        PlayStoreStandIn.purchases.addAll(listOf(toAcknowledge, pending, acknowledged))

        // Launching runs through onResume, where the activity acknowledges purchases.
        launch()

        assertTrue(toAcknowledge.isAcknowledged)
        assertFalse(pending.isAcknowledged)
        // The acknowledged purchase must be left in place as the same object, not replaced.
        assertSame(acknowledged, PlayStoreStandIn.purchases[2])
    }
}
