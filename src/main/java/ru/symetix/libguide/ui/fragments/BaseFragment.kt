package ru.symetix.libguide.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

typealias Inflate<T> = (LayoutInflater, ViewGroup?, Boolean) -> T

abstract class BaseFragment<T: ViewBinding> : Fragment() {
    protected lateinit var binding: T
    protected var callback: OnBackPressedCallback? = null

    abstract val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attach because the root is returned and the fragment framework adds it
        // to the container.
        binding = inflate(inflater, container, false)
        onBackPressed()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        callback?.let { it.isEnabled = true }
    }

    override fun onPause() {
        super.onPause()
        // A paused screen, such as one in a hidden tab, leaves back presses to the shown one.
        callback?.let { it.isEnabled = false }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view's lifecycle removes the callback from the dispatcher; disabling it as well
        // stops back presses reaching a destroyed view.
        callback?.let { it.isEnabled = false }
    }

    protected open fun onBackPressed() {
        // Registers a back callback that navigates up, for as long as the view lives; subclasses
        // may override.
        callback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { findNavController().navigateUp() }
        callback?.let { it.isEnabled = true }
    }

}
