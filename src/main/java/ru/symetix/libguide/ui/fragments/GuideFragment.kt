/*
 * Shows a guide one question at a time, driven by states from GuideFragmentViewModel. Once the
 * view exists, handleState collects the view model's state flow. A NewQuestionState fills in the
 * question title and option list, EndOfGuide moves to the result screen, and InitialState shows
 * nothing. Tapping an option wraps it in an OptionSelected intent and passes it back to the view
 * model.
 */
package ru.symetix.libguide.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.symetix.libguide.R
import ru.symetix.libguide.data.model.guide.OptionGuide
import ru.symetix.libguide.data.model.guide.QuestionGuide
import ru.symetix.libguide.databinding.FragmentGuideBinding
import ru.symetix.libguide.state.guide_fragment.GuideFragmentIntent
import ru.symetix.libguide.state.guide_fragment.GuideFragmentState
import ru.symetix.libguide.ui.adapters.GuideAdapter
import ru.symetix.libguide.ui.viewmodel.GuideFragmentViewModel

class GuideFragment : BaseFragment<FragmentGuideBinding>() {

    private val guideFragmentViewModel by viewModels<GuideFragmentViewModel>()
    /**
     * Shares lifecycleScope's context, so coroutines launched here are cancelled when the
     * fragment's lifecycle is destroyed, not when its view is.
     */
    private val coroutineScope = CoroutineScope(lifecycleScope.coroutineContext)

    override val inflate = FragmentGuideBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts only after super.onViewCreated, because the state handlers write to
        // binding views and use the NavController.
        handleState(guideFragmentViewModel.states)
    }

    override fun onStop() {
        super.onStop()
        Log.d("MYTAG", "onStop")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("MYTAG", "onDetach")
    }

    private fun handleState(states: Flow<GuideFragmentState>) {
        coroutineScope.launch {
            states.collect { state ->
                Log.d("GuideFragmentTag", "state: ${state::class.simpleName}")
                // The when covers the three state cases handled here; any state type added later
                // must get a branch here.
                when (state) {
                    GuideFragmentState.InitialState -> onInitialState()
                    GuideFragmentState.EndOfGuide -> onEndOfGuide()
                    is GuideFragmentState.NewQuestionState -> onNewQuestionState(state.questionGuide)
                }
            }
        }
    }

    private fun onInitialState() {
        // Nothing is rendered for the initial state.
    }

    private fun onEndOfGuide() {
        val navOptions = navOptions {
            // Removes every back stack entry above startFragment but keeps startFragment, so
            // pressing back on the result screen returns there instead of to this guide.
            popUpTo(R.id.startFragment) { inclusive = false }
        }
        findNavController().navigate(
            R.id.action_guideFragment_to_resultFragment,
            null,
            navOptions
        )
    }

    private fun onNewQuestionState(questionGuide: QuestionGuide) {
        binding.questionName.text = questionGuide.question.name
        // Each new question gets a fresh layout manager and adapter, which replaces the previous
        // question's options completely rather than updating them.
        binding.rvOption.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOption.adapter = GuideAdapter(
            questionGuide.optionGuideList
        ) {
            onItemClick(it)
        }
    }

    private fun onItemClick(optionGuide: OptionGuide) {
        onNewIntent(GuideFragmentIntent.OptionSelected(optionGuide))
    }

    private fun onNewIntent(intent: GuideFragmentIntent) {
        guideFragmentViewModel.onNewIntent(intent)
    }
}
