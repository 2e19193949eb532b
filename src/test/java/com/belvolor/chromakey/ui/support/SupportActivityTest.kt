/*
 * Drives SupportActivity under Robolectric on a 400x800dp screen, opening it as the home screen's
 * menu would and scripting PlayStoreStandIn to set response codes, hold setup, finish purchase
 * flows or drop the connection. Each test checks which of the five state views are visible, then
 * reads product cards from the RecyclerView. Codes and stock meant for the first load must be set
 * before openFromHome, because the activity has loaded by the time setup() returns.
 */
package com.belvolor.chromakey.ui.support

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.belvolor.chromakey.R
import com.belvolor.chromakey.snackbar
import com.belvolor.chromakey.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SupportActivityTest {

    /**
     * Runs after every test, because the store's lists and codes are static and would otherwise
     * carry into the next test.
     */
    @After
    fun resetStore() = PlayStoreStandIn.reset()

    /**
     * Stocks four products in an order sorted neither by price nor by name, so the cheapest-first
     * check can tell that the activity sorts; prices are in micros, so 990_000 is 0.99.
     */
    private fun stockStore() {
        PlayStoreStandIn.products.addAll(listOf(
            ProductDetails("dinner", "Dinner", "A dinner", 9_990_000, "9.99 €"),
            ProductDetails("coffee_2", "Coffee", "A coffee", 990_000, "0.99 €"),
            ProductDetails("lunch", "Lunch", "A lunch", 4_990_000, "4.99 €"),
            ProductDetails("beer", "Beer", "A beer", 2_490_000, "2.49 €")
        ))
    }

    /** Opens Support as a user does, from the home screen's menu. */
    private fun openFromHome(): ActivityController<SupportActivity> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Robolectric does not start the activity the click requests; nextStartedActivity hands
        // back that intent, and SupportActivity is built and set up from it.
        shadowOf(home).clickMenuItem(R.id.action_support)
        return Robolectric.buildActivity(SupportActivity::class.java, shadowOf(home).nextStartedActivity).setup()
    }

    /**
     * Returns the ids that are VISIBLE, in this fixed order, so comparing the whole list also
     * proves the other views are hidden.
     */
    private fun visible(activity: SupportActivity) =
        listOf(R.id.loading, R.id.loading_text, R.id.list_purchasable_items, R.id.error_text, R.id.retry)
            .filter { activity.findViewById<View>(it).visibility == View.VISIBLE }

    private fun card(activity: SupportActivity, position: Int): View {
        // lets a frame pass, so that the list lays out its new items
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val list = activity.findViewById<RecyclerView>(R.id.list_purchasable_items)
        // The !! fails the test with a NullPointerException when no holder is bound at that
        // position, for example when the list holds fewer items.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(card: View, id: Int) = card.findViewById<TextView>(id).text.toString()

    @Test
    fun listsProductsCheapestFirstAfterLoadingAndThanksForOwnedOnes() {
        stockStore()
        // Beer is owned before the activity opens, so its card must thank the user and disable its
        // button.
        PlayStoreStandIn.purchases.add(Purchase("beer", "token", Purchase.PurchaseState.PURCHASED, true))
        // Keeps the connection pending, so the loading state can be checked before any data
        // arrives.
        PlayStoreStandIn.holdSetup = true
        val activity = openFromHome().get()
        assertEquals(listOf(R.id.loading, R.id.loading_text), visible(activity))

        // The store answers on the calling thread, so by the next line the activity has queried
        // purchases and products and shown the list.
        PlayStoreStandIn.finishSetup()

        assertEquals(listOf(R.id.list_purchasable_items), visible(activity))
        // Cheapest first: coffee 990_000, beer 2_490_000, lunch 4_990_000, dinner 9_990_000
        // micros.
        val expected = listOf("Coffee" to R.drawable.sku_coffee, "Beer" to R.drawable.sku_beer,
            "Lunch" to R.drawable.sku_lunch, "Dinner" to R.drawable.sku_dinner)
        expected.forEachIndexed { position, (name, icon) ->
            val card = card(activity, position)
            assertEquals(name, text(card, R.id.title))
            // Each description is "A " plus the lowercased title, for example "A coffee", as
            // stocked.
            assertEquals("A ${name.lowercase()}", text(card, R.id.description))
            assertEquals(icon, shadowOf(card.findViewById<ImageView>(R.id.icon).drawable).createdFromResId)
            assertEquals(name != "Beer", card.findViewById<Button>(R.id.buy).isEnabled)
        }
        assertEquals("0.99 €", text(card(activity, 0), R.id.price))
        // Position 1 is beer, the owned product, so its button reads thank-you rather than the
        // offer text.
        assertEquals(activity.getString(R.string.thank_you), text(card(activity, 1), R.id.buy))
        assertEquals(activity.getString(R.string.offer), text(card(activity, 0), R.id.buy))
    }

    @Test
    fun buyLaunchesTheFlowAndReportsItsOutcome() {
        stockStore()
        val activity = openFromHome().get()
        // The same button is clicked for each of the four rounds below.
        val buyCoffee = card(activity, 0).findViewById<Button>(R.id.buy)

        // The click only launches the flow; finishFlow then delivers the outcome through the
        // purchases listener, and it throws if no flow was launched, so each round also proves the
        // click started one.
        buyCoffee.performClick()
        PlayStoreStandIn.finishFlow(BillingResponseCode.OK)
        assertEquals(activity.getString(R.string.purchase_success), snackbar(activity).first)
        // single() fails unless exactly one purchase exists; finishFlow stores it unacknowledged,
        // so isAcknowledged being true shows the activity acknowledged it.
        val bought = PlayStoreStandIn.purchases.single()
        assertEquals(listOf("coffee_2"), bought.products)
        assertTrue(bought.isAcknowledged)

        buyCoffee.performClick()
        PlayStoreStandIn.finishFlow(BillingResponseCode.USER_CANCELED)
        assertEquals(activity.getString(R.string.user_cancelled), snackbar(activity).first)

        buyCoffee.performClick()
        PlayStoreStandIn.finishFlow(BillingResponseCode.ERROR)
        assertEquals(activity.getString(R.string.error_purchase), snackbar(activity).first)

        // Here the launch itself is refused, so no flow exists to finish and the activity shows
        // its error state.
        PlayStoreStandIn.launchResponse = BillingResponseCode.BILLING_UNAVAILABLE
        buyCoffee.performClick()
        assertEquals(listOf(R.id.error_text, R.id.retry), visible(activity))
    }

    @Test
    fun anyFailingStepShowsTheErrorWithRetry() {
        // One failure per loading step: connection setup, purchase query, product query.
        val failures = listOf<() -> Unit>(
            { PlayStoreStandIn.setupResponse = BillingResponseCode.BILLING_UNAVAILABLE },
            { PlayStoreStandIn.purchasesResponse = BillingResponseCode.ERROR },
            { PlayStoreStandIn.productsResponse = BillingResponseCode.SERVICE_UNAVAILABLE }
        )
        for (fail in failures) {
            // Each round resets first; otherwise the failure set in an earlier round would cause
            // the error on its own.
            PlayStoreStandIn.reset()
            fail()
            assertEquals(listOf(R.id.error_text, R.id.retry), visible(openFromHome().get()))
        }

        PlayStoreStandIn.reset()
        val activity = openFromHome().get()
        // Drops the connection after a successful load; the disconnect callback must switch the
        // screen to error and retry.
        PlayStoreStandIn.disconnect()
        assertEquals(listOf(R.id.error_text, R.id.retry), visible(activity))
    }

    @Test
    fun retryLoadsAgainAndShowsTheList() {
        stockStore()
        // The first load fails at setup, leaving error and retry on screen.
        PlayStoreStandIn.setupResponse = BillingResponseCode.SERVICE_UNAVAILABLE
        val activity = openFromHome().get()
        PlayStoreStandIn.setupResponse = BillingResponseCode.OK
        // Retry must open a new connection; holding it shows the loading state in between.
        PlayStoreStandIn.holdSetup = true

        activity.findViewById<Button>(R.id.retry).performClick()
        assertEquals(listOf(R.id.loading, R.id.loading_text), visible(activity))
        PlayStoreStandIn.finishSetup()

        assertEquals(listOf(R.id.list_purchasable_items), visible(activity))
        assertEquals("Coffee", text(card(activity, 0), R.id.title))
    }

    @Test
    fun upLeadsHome() {
        val activity = openFromHome().get()

        // The masked value is nonzero only when the up arrow is enabled.
        assertFalse(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP == 0)
        // The parent intent names HomeActivity, so up always returns there.
        assertEquals(HomeActivity::class.java.name, activity.supportParentActivityIntent!!.component!!.className)
    }
}
