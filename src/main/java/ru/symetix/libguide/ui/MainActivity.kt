package ru.symetix.libguide.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import ru.symetix.libguide.R
import ru.symetix.libguide.databinding.ActivityMainBinding

class MainActivity: AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private var lastNavigationId: Int = R.navigation.main
    /**
     * One host per navigation graph, created once, so each tab keeps its own back stack. Keys are
     * graph resource ids, the same values lastNavigationId holds. After recreation the hosts the
     * fragment manager restored are found by their tags, the graph ids.
     */
    private val navHostFragments by lazy { listOf(
        R.navigation.main, R.navigation.info, R.navigation.favorite
    ).associateWith{navigationId ->
        supportFragmentManager.findFragmentByTag(navigationId.toString()) as NavHostFragment?
            ?: NavHostFragment.create(navigationId)} }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setup()
        lastNavigationId = savedInstanceState?.getInt(LAST_NAVIGATION_ID) ?: lastNavigationId
        // Only on first creation, since after recreation the fragment manager restores the
        // fragments it had, and adding here again would put a second host in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.nav_controller_view, navHostFragments[R.navigation.main]!!, R.navigation.main.toString())
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(LAST_NAVIGATION_ID, lastNavigationId)
    }

    private fun setup(){
        findViewById<BottomNavigationView>(R.id.bnv).setOnItemSelectedListener { item ->
            when(item.itemId) {
                R.id.favorite -> {
                    goToPage(R.navigation.favorite)
                    true
                }
                R.id.info -> {
                    goToPage(R.navigation.info)
                    true
                }
                R.id.main -> {
                    goToPage(R.navigation.main)
                    true
                }

                else -> false
            }
        }
    }

    private fun goToPage(navigationId: Int){
        if(navigationId == lastNavigationId){
            // Reselecting the current tab returns it to its start destination
            val navHostFragment = navHostFragments[navigationId]!!
            val navController = navHostFragment.findNavController()
            navController.popBackStack(navController.graph.startDestinationId, false)
            return
        }

        val fragmentNew = navHostFragments[navigationId]!!
        val fragmentOld = navHostFragments[lastNavigationId]!!
        supportFragmentManager.beginTransaction().apply {
            // A host is added only the first time its tab opens. Later switches just hide and show
            // it, so its screens and back stack stay as they were.
            if(fragmentNew !in supportFragmentManager.fragments) {
                add(R.id.nav_controller_view, fragmentNew, navigationId.toString())
            }
            // The hidden host is paused, so the Back callbacks of its screens are off until its
            // tab is shown again.
            hide(fragmentOld)
                .setMaxLifecycle(fragmentOld, Lifecycle.State.STARTED)
                .show(fragmentNew)
                .setMaxLifecycle(fragmentNew, Lifecycle.State.RESUMED)
                .commit()
        }
        // Set only after switching, so the next tab change hides this host and a repeat tap is
        // seen as a reselect.
        lastNavigationId = navigationId

    }

    private companion object {
        const val LAST_NAVIGATION_ID = "LAST_NAVIGATION_ID"
    }



}
