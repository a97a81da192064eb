package ru.symetix.libguide

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.symetix.libguide.ui.MainActivity

/** Launches the manifest's launcher activity, as Android does. */
fun launchApp(): MainActivity = launchAppController().get()

fun launchAppController(): ActivityController<MainActivity> {
    val context = RuntimeEnvironment.getApplication()
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    return Robolectric.buildActivity(MainActivity::class.java, launch).setup()
}

/** Runs the main looper, letting background work finish, until the condition holds. */
fun waitUntil(what: String, condition: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out waiting for $what")
}

val MainActivity.navHost: NavHostFragment
    get() = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single { !it.isHidden }

val MainActivity.nav: NavController
    get() = navHost.navController

/** The screen the shown tab displays. */
val MainActivity.screen: Fragment
    get() = navHost.childFragmentManager.fragments.last()

fun MainActivity.selectTab(itemId: Int) {
    findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = itemId
    shadowOf(Looper.getMainLooper()).idle()
}

fun MainActivity.text(id: Int): String = screen.requireView().findViewById<TextView>(id).text.toString()

fun MainActivity.visible(id: Int) = screen.requireView().findViewById<View>(id).visibility == View.VISIBLE

/** The views of the rows a list shows. */
fun MainActivity.rowViews(listId: Int): List<View> {
    val list = screen.requireView().findViewById<RecyclerView>(listId)!!
    layOut(list)
    return (0 until (list.adapter?.itemCount ?: 0)).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

/** The texts of the rows a list shows, by the id of the text view in each row. */
fun MainActivity.rows(listId: Int, textId: Int): List<String> =
    rowViews(listId).map { it.findViewById<TextView>(textId).text.toString() }

/** Lays a list out tall enough for all its rows. */
private fun layOut(list: RecyclerView) {
    list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
    list.layout(0, 0, 1000, 20000)
}

fun MainActivity.tapRow(listId: Int, position: Int) {
    rowViews(listId)[position].performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** From the start screen, through the questionnaire: taps the options with these texts. */
fun MainActivity.answer(vararg options: String) {
    screen.requireView().findViewById<View>(R.id.btn_next).performClick()
    waitUntil("the begin button") { visible(R.id.btn_begin_test) }
    screen.requireView().findViewById<View>(R.id.btn_begin_test).performClick()
    for (option in options) {
        waitUntil("the option $option") { nav.currentDestination?.id == R.id.guideFragment && option in rows(R.id.rvOption, R.id.txv) }
        tapRow(R.id.rvOption, rows(R.id.rvOption, R.id.txv).indexOf(option))
    }
}
