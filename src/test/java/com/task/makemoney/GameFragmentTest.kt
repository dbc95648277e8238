/*
 * Robolectric tests drive MainActivity's game screen against a MockWebServer, which answers each
 * request with a JSON file under stubs/data chosen by the path. Each test calls launch first, then
 * polls the views with waitUntil while the main looper idles, because replies arrive on other
 * threads. Swapping edit rewrites the served bodies, so a test can change the data or fake an
 * error.
 */
package com.task.makemoney

import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity
import com.task.makemoney.net.ui.activity.bonus.BonusActivity
import com.task.makemoney.net.ui.activity.web.XWWebAc
import com.task.makemoney.net.ui.fragment.makemoney.MoreTaskActivity
import okhttp3.mockwebserver.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class GameFragmentTest {
    private val server = MockWebServer()
    /**
     * Volatile because the dispatcher calls it on server threads while the test thread replaces
     * it; the default serves bodies unchanged.
     */
    @Volatile private var edit: (String) -> String = { it }
    private lateinit var activity: MainActivity

    private fun launch() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody(edit(File("stubs/data" + request.path.substringBefore('?')).readText()))
        }
        server.start(8080)
        // setup runs the activity through resume, so MainActivity has added GameFragment before
        // this returns.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * At most 300 rounds of a 20 ms sleep plus 50 ms of main-looper time, so at least 6 s pass
     * before fail.
     */
    private fun waitUntil(check: () -> Boolean) {
        repeat(300) {
            if (check()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        fail()
    }

    private fun row(list: Int, position: Int) = activity.findViewById<RecyclerView>(list).getChildAt(position)
    private fun texts(list: Int, text: Int) = activity.findViewById<RecyclerView>(list).run {
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(text).text.toString() }
    }
    /**
     * Gives the indexes of highlighted rows among the six categories; [3] means only the fourth
     * tab is selected.
     */
    private fun selected() = (0..5).filter { row(R.id.game_left_rv, it).isSelected }
    private fun showsGames(vararg titles: String) =
        waitUntil { texts(R.id.game_right_rv, R.id.game_right_name) == titles.toList() }
    private fun pick(position: Int) = row(R.id.game_left_rv, position).performClick()
    private fun next() = shadowOf(activity).nextStartedActivity

    private fun refresh() {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.game_right_sr)
        // Reflection is needed because setting isRefreshing alone does not call the listener; the
        // refresh counts as done once the screen clears the spinner.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { !layout.isRefreshing }
    }

    @Test
    fun opensWithGamesOf54ThenPickingACategoryMovesTheHighlightAndFiltersBySetDataRules() {
        launch()
        showsGames("Hot Puzzle")
        assertEquals(listOf("Hot", "New", "Puzzle", "Cards", "Joined", "More"), texts(R.id.game_left_rv, R.id.item_game_left_tv))
        assertEquals(listOf("Old Farm"), texts(R.id.game_top_rv, R.id.game_top_name))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        pick(1)
        showsGames("New Racer")
        pick(2)
        showsGames("Hot Puzzle", "Card Puzzle")
        pick(3)
        showsGames("Card Puzzle")
        assertEquals(listOf(3), selected())
        pick(4)
        showsGames("Old Farm")
        assertEquals(listOf(4), selected())
    }

    @Test
    fun refreshReloadsJoinedAloneOrEverythingWithTheFilterApplied() {
        launch()
        showsGames("Hot Puzzle")
        pick(4)
        showsGames("Old Farm")
        // From here on every body renames both titles, so what a refresh shows reveals which
        // request it repeated.
        edit = { it.replace("Old Farm", "Old Mill").replace("Hot Puzzle", "Top Puzzle") }
        refresh()
        showsGames("Old Mill")
        pick(2)
        // The old title is still shown, so switching tabs filters the data already loaded rather
        // than fetching again.
        showsGames("Hot Puzzle", "Card Puzzle")
        refresh()
        showsGames("Top Puzzle", "Card Puzzle")
    }

    @Test
    fun failedRequestsTellTheUserAndStopTheSpinner() {
        // Every reply is a code 500 envelope, which HttpObserver turns into a toast of its msg.
        edit = { """{"code": 500, "msg": "server busy"}""" }
        launch()
        waitUntil { ShadowToast.getTextOfLatestToast() == "server busy" }
        edit = { it }
        refresh()
        showsGames("Hot Puzzle")
        // Once the server is down, the next refresh fails to connect and the toast shows that
        // exception's message.
        server.shutdown()
        refresh()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"))
    }

    @Test
    fun tapsOpenTheirScreens() {
        launch()
        showsGames("Hot Puzzle")
        pick(5)
        assertEquals(MoreTaskActivity::class.java.name, next().component!!.className)
        assertEquals(listOf(0), selected())
        refresh()
        showsGames("Hot Puzzle")
        row(R.id.game_right_rv, 0).performClick()
        val sdk = next()
        assertEquals(YwSDK_WebActivity::class.java.name, sdk.component!!.className)
        // A game on the Hot tab opens the SDK page with its adid, while the Cards game below opens
        // XWWebAc with its link as the url extra.
        assertEquals("2001", sdk.getStringExtra("adid"))
        pick(3)
        showsGames("Card Puzzle")
        row(R.id.game_right_rv, 0).performClick()
        val web = next()
        assertEquals(XWWebAc::class.java.name, web.component!!.className)
        assertEquals("http://127.0.0.1:8080/game.html?id=3", web.getStringExtra("url"))
        row(R.id.game_top_rv, 0).performClick()
        assertEquals("Old Farm", next().getStringExtra("title"))
        activity.findViewById<View>(R.id.game_bonus).performClick()
        assertEquals(BonusActivity::class.java.name, next().component!!.className)
    }
}
