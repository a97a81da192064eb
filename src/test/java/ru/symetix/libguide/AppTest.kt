/*
 * Launches MainActivity from the package's launcher intent and checks the bottom navigation, the
 * start screen's two steps into the questionnaire, the Info tab, and that each tab keeps its own
 * back stack, including after the activity is recreated. The helpers in TestApp find the shown
 * tab's NavHostFragment, so `nav` and `screen` always refer to the selected tab. Screens load and
 * switch asynchronously, so results are awaited with waitUntil, which idles the main looper and
 * polls up to 1000 times 10 ms apart, instead of being asserted right after a click. Koin, which
 * the running app uses, is stopped after every test.
 */
package ru.symetix.libguide

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.symetix.libguide.data.repository.GuideSelectedResultRepository
import ru.symetix.libguide.ui.fragments.InfoFragment
import ru.symetix.libguide.ui.fragments.StartFragment
import ru.symetix.libguide.ui.viewmodel.StartFragmentViewModel

/** Jobs 1, 2, 8 and 9: the start, the start screen, the Info tab, and the tabs with Back. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Koin's GlobalContext outlives a test, while each test gets a new application; stopping it
     * here lets the next application start Koin again instead of failing because it is already
     * started.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun startsOnTheStartScreenWithTheBottomNavigation() {
        val app = launchApp()
        val menu = app.findViewById<BottomNavigationView>(R.id.bnv).menu
        // Compares the tab ids in menu order, so reordering the menu fails this even when all
        // three ids are present.
        assertEquals(listOf(R.id.main, R.id.info, R.id.favorite), (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals(R.id.startFragment, app.nav.currentDestination?.id)
        assertTrue(app.screen is StartFragment)
        assertEquals(app.getString(R.string.start_text), app.text(R.id.text1))
    }

    @Test
    fun startScreenShowsTheTestButtonThenOpensTheQuestionnaire() {
        val app = launchApp()
        // btn_next is a compound view, so its arrows and btn_text are looked up inside it.
        val next = app.screen.requireView().findViewById<View>(R.id.btn_next)
        // arrowPosition="right" and text come from the layout's attributes
        assertEquals(View.VISIBLE, next.findViewById<ImageView>(R.id.rightArrow).visibility)
        assertEquals(View.GONE, next.findViewById<ImageView>(R.id.leftArrow).visibility)
        assertEquals(app.getString(R.string.start_text1), app.text(R.id.btn_text))
        // The begin button exists on the start screen from the first frame but stays hidden until
        // btn_next is tapped.
        assertFalse(app.visible(R.id.btn_begin_test))

        next.performClick()
        // The click's effect is not immediate, so the test polls until the begin button shows;
        // only then are btn_next and text1 expected hidden.
        waitUntil("the test screen") { app.visible(R.id.btn_begin_test) }
        assertFalse(app.visible(R.id.btn_next))
        assertFalse(app.visible(R.id.text1))

        app.screen.requireView().findViewById<View>(R.id.btn_begin_test).performClick()
        // Uses `view?` rather than requireView because, while the questionnaire replaces the start
        // screen, the current fragment may have no view yet.
        waitUntil("the first question") { app.screen.view?.findViewById<View>(R.id.questionName) != null }
        assertEquals(R.id.guideFragment, app.nav.currentDestination?.id)
        // The question text is filled in after the view exists, so it is awaited separately.
        waitUntil("the question text") { app.text(R.id.questionName) == "Сколько вам лет?" }
    }

    @Test
    fun comingBackToTheStartScreenClearsTheAnswers() {
        val app = launchApp()
        app.answer("8 - 10 лет")
        // Fetched from the Koin context the app started, so the test reads the same answers the
        // app records.
        val answers = GlobalContext.get().get<GuideSelectedResultRepository>()
        waitUntil("the answer") { answers.guideResult.size == 1 }

        app.onBackPressedDispatcher.onBackPressed()
        // Waits for isResumed as well as the type, so the assertions below run only once the start
        // screen has fully returned.
        waitUntil("the start screen") { app.screen is StartFragment && app.screen.isResumed }
        assertTrue(answers.guideResult.isEmpty())
        // The start screen's new view has the only collector of its states.
        val states = ViewModelProvider(app.screen)[StartFragmentViewModel::class.java].states
        // The cast requires that `states` is a MutableStateFlow at runtime. A count of 1 shows
        // that the old view's collector ended when the view was destroyed; a leftover collector
        // would make it 2.
        assertEquals(1, (states as MutableStateFlow).subscriptionCount.value)
    }

    @Test
    fun infoTabShowsItsScreen() {
        val app = launchApp()
        app.selectTab(R.id.info)
        waitUntil("the info screen") { app.screen is InfoFragment && app.screen.view != null }
        assertEquals(R.id.infoFragment, app.nav.currentDestination?.id)
        // The Info screen's root view is itself the TextView.
        val text = app.screen.requireView() as TextView
        assertEquals(app.getString(R.string.description), text.text.toString())
    }

    @Test
    fun eachTabKeepsItsScreenAndReselectingReturnsToItsStart() {
        val app = launchApp()
        // With no options, answer() only taps btn_next and then btn_begin_test, which leaves the
        // Main tab on the questionnaire.
        app.answer()
        waitUntil("the questionnaire") { app.nav.currentDestination?.id == R.id.guideFragment }

        app.selectTab(R.id.favorite)
        assertEquals(R.id.favoriteFragment, app.nav.currentDestination?.id)
        app.selectTab(R.id.main)
        // Coming back to Main shows the questionnaire again, not the start screen, because each
        // tab keeps its own back stack.
        assertEquals(R.id.guideFragment, app.nav.currentDestination?.id)

        // Selecting the tab that is already shown pops it back to its start screen.
        app.selectTab(R.id.main)
        waitUntil("the start screen") { app.screen is StartFragment }
        assertEquals(R.id.startFragment, app.nav.currentDestination?.id)
    }

    @Test
    fun afterRecreationTheTabsStillSwitchAndReselect() {
        val controller = launchAppController()
        controller.get().answer()
        controller.get().selectTab(R.id.info)
        // recreate() rebuilds the activity; the Info tab must stay selected, and the Main tab must
        // keep the questionnaire it had before.
        val app = controller.recreate().get()
        assertTrue(app.screen is InfoFragment)

        app.selectTab(R.id.main)
        waitUntil("the questionnaire") { app.nav.currentDestination?.id == R.id.guideFragment }
        app.selectTab(R.id.main)
        waitUntil("the start screen") { app.screen is StartFragment }
        app.selectTab(R.id.favorite)
        assertEquals(R.id.favoriteFragment, app.nav.currentDestination?.id)
    }
}
