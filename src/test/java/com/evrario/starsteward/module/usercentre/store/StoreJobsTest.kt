/*
 * Covers the store manager page in Robolectric against the stub's seed store: saving a contact on
 * a passed store, saving a draft with a typed distance, and filling the address from the map.
 * Fields are read through StoreItemView.content and typed into its inner contentEt. Each save is
 * then checked against the first entry of the stub's stores list. The map test starts the main
 * activity, so it must wait for MainActivity's own permission request to end before the map icon
 * can be tapped.
 */
package com.evrario.starsteward.module.usercentre.store

import android.Manifest
import android.view.View
import android.widget.EditText
import com.evrario.starsteward.R
import com.evrario.starsteward.module.identity.map.MapPoiFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.app
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.click
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.startMain
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.topPage
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.store.view.StoreItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Store management: the passed store's info is shown read-only but its contact can change and be saved; the map fills the address. */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest {
    @Test
    fun passedStoreShowsItsInfoAndSavesANewContact() {
        login()
        val host = open(StoreManagerFragment.newInstance())
        // Waiting on the name makes sure the store has loaded. The other fields are then read once
        // each, without waiting.
        waitFor("store info") { host.view<StoreItemView>(R.id.storeNameView).content == "望京便民驿站" }
        assertEquals("北京市北京市朝阳区", host.view<StoreItemView>(R.id.liveBlockView).content)
        assertEquals("30", host.view<StoreItemView>(R.id.squareView).content)
        assertEquals("08:00 - 21:00", host.view<StoreItemView>(R.id.workTimeView).content)

        host.view<StoreItemView>(R.id.contactNameView).findViewById<EditText>(R.id.contentEt).setText("王五")
        // A passed store saves through submitTv. Afterwards the stub holds the new contact and an
        // audit_status of 2.
        host.view<android.widget.TextView>(R.id.submitTv).performClick()
        toasted(host.getString(R.string.save_success))
        val store = StubServer.list("userCentre", "stores")[0].asJsonObject
        assertEquals("王五", store["contact_name"].asString)
        assertEquals(2, store["audit_status"].asInt)
    }

    @Test
    fun draftSavesTheTypedDistanceInHundredths() {
        login()
        // Setting audit_status to 0 in the stub before the page opens gives a draft store, which
        // saves through saveTv.
        StubServer.list("userCentre", "stores")[0].asJsonObject.addProperty("audit_status", 0)
        val host = open(StoreManagerFragment.newInstance())
        waitFor("store info") { host.view<StoreItemView>(R.id.storeNameView).content == "望京便民驿站" }
        // The typed kilometres are stored in hundredths: 1.15 becomes 115.
        host.view<StoreItemView>(R.id.gatDistanceView).findViewById<EditText>(R.id.contentEt).setText("1.15")
        host.view<View>(R.id.saveTv).performClick()
        toasted(host.getString(R.string.save_success))
        assertEquals(115, StubServer.list("userCentre", "stores")[0].asJsonObject["distance_from_entrance"].asInt)
    }

    @Test
    fun mapIconOpensTheMapAndItsPlaceFillsTheAddress() {
        login()
        // These permissions are granted through the shadow before the main activity starts, so
        // checks for them report granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val (main, home) = startMain()
        home.requireView().findViewById<View>(R.id.storeView).performClick()
        // Also waiting for the view to exist matters because the store page is reached through
        // requireView below.
        waitFor("store page") { topPage(main) is StoreManagerFragment && topPage(main).view != null }
        val store = topPage(main) as StoreManagerFragment
        // one permission request runs at a time: MainActivity's own (storage, at its start) ends first
        waitFor("MainActivity's request") { main.supportFragmentManager.findFragmentByTag("com.evrario.lib.androidx.permission.PermissionFragment") == null }
        waitFor("store info") { store.requireView().findViewById<StoreItemView>(R.id.storeNameView).content == "望京便民驿站" } // its taps are bound once the store has loaded
        store.requireView().findViewById<View>(R.id.detailAddEnterIv).performClick()
        // The click sits inside the wait, so it is retried until the map list shows that place.
        // click returns true only once a matching view was tapped.
        waitFor("map") { topPage(main) is MapPoiFragment && click(topPage(main).view, "深圳书城中心城") }
        // navRightTv on the map confirms the chosen place, and the address goes back to the store
        // page that is still open.
        topPage(main).requireView().findViewById<View>(R.id.navRightTv).performClick()
        waitFor("address") { store.requireView().findViewById<EditText>(R.id.liveDetailContentEt).text.toString() == "福中一路2014号深圳书城中心城" }
        assertEquals("广东省深圳市福田区", store.requireView().findViewById<StoreItemView>(R.id.liveBlockView).content)
    }
}
