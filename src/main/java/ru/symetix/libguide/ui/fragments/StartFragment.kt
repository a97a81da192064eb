/*
 * Shows the start screen in one of two layouts, chosen by the states that the view model emits.
 * Once the view exists, those states are collected in the view's lifecycle scope. The initial
 * layout's next button sends DisplayStartTestText to the view model. A StartTestScreen state shows
 * the begin-test button, which navigates to the guide screen. Every resume also calls clearResult
 * on the view model.
 */
package ru.symetix.libguide.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.symetix.libguide.R
import ru.symetix.libguide.databinding.FragmentStartBinding
import ru.symetix.libguide.state.start_fragment.StartFragmentIntent
import ru.symetix.libguide.state.start_fragment.StartFragmentState
import ru.symetix.libguide.ui.viewmodel.StartFragmentViewModel

class StartFragment : BaseFragment<FragmentStartBinding>() {

    override val inflate: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStartBinding
        get() = FragmentStartBinding::inflate

    /**
     * viewModels ties the model to this fragment, so its state outlives view recreation such as
     * rotation.
     */
    private val startFragmentViewModel by viewModels<StartFragmentViewModel>()

    /**
     * Shares the view's lifecycleScope context and Job, so collection is cancelled when the view
     * is destroyed.
     */
    private val coroutineScope get() = CoroutineScope(viewLifecycleOwner.lifecycleScope.coroutineContext)

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.statusBarColor = resources.getColor(R.color.white)
        // Collection starts here because coroutineScope reads viewLifecycleOwner, which is only
        // available after the view is created.
        handleState(startFragmentViewModel.states)
    }

    override fun onResume() {
        super.onResume()
        Log.d("MYTAG", "CLEARED")
        // Runs on every resume, including when returning from the guide screen.
        startFragmentViewModel.clearResult()
    }

    private fun handleState(states: Flow<StartFragmentState>) {
        coroutineScope.launch {
            states.collect {
                // Any other state is ignored and leaves the current layout unchanged.
                if (it == StartFragmentState.InitialState)
                    onInitialState()
                else if (it == StartFragmentState.StartTestScreen)
                    inStartTestScreenState()
            }
            }
    }

    fun inStartTestScreenState() {
        binding.btnNext.visibility = View.GONE
        binding.text1.visibility = View.GONE
        binding.btnBeginTest.visibility = View.VISIBLE
        // Each StartTestScreen emission sets this listener again, replacing the earlier one.
        binding.btnBeginTest.setOnClickListener {
            this.findNavController().navigate(R.id.action_startFragment_to_guideFragment)
        }
    }

    fun onInitialState() {
        binding.btnNext.visibility = View.VISIBLE
        binding.text1.visibility = View.VISIBLE
        binding.btnBeginTest.visibility = View.GONE
        // The progress view is hidden only here; inStartTestScreenState leaves its visibility
        // unchanged.
        binding.progress.visibility = View.GONE
        binding.btnNext.setOnClick {
            onNewIntent(StartFragmentIntent.DisplayStartTestText)
        }
    }

    private fun onNewIntent(intent: StartFragmentIntent) {
        startFragmentViewModel.onNewIntent(intent)
    }

    /**
     * This override is empty, so it takes no action when back is pressed.
     */
    override fun onBackPressed() {

    }
}
