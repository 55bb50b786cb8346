package com.evrario.starsteward.module.usercentre.store

import android.widget.EditText
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.store.view.StoreItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

/** Store management: the passed store's info is shown read-only but its contact can change and be saved. */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest {
    @Test
    fun passedStoreShowsItsInfoAndSavesANewContact() {
        login()
        val host = open(StoreManagerFragment.newInstance())
        waitFor("store info") { host.view<StoreItemView>(R.id.storeNameView).content == "望京便民驿站" }
        assertEquals("北京市北京市朝阳区", host.view<StoreItemView>(R.id.liveBlockView).content)
        assertEquals("30", host.view<StoreItemView>(R.id.squareView).content)
        assertEquals("08:00 - 21:00", host.view<StoreItemView>(R.id.workTimeView).content)

        host.view<StoreItemView>(R.id.contactNameView).findViewById<EditText>(R.id.contentEt).setText("王五")
        host.view<android.widget.TextView>(R.id.submitTv).performClick()
        toasted(host.getString(R.string.save_success))
        val store = StubServer.list("userCentre", "stores")[0].asJsonObject
        assertEquals("王五", store["contact_name"].asString)
        assertEquals(2, store["audit_status"].asInt)
    }
}
