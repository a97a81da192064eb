/*
 * Actions the guide fragment sends: an initial load, or a chosen option.
 */
package ru.symetix.libguide.state.guide_fragment

import ru.symetix.libguide.data.model.guide.OptionGuide

sealed class GuideFragmentIntent{
    object InitialIntent : GuideFragmentIntent()
    data class OptionSelected(val optionGuide: OptionGuide) : GuideFragmentIntent()
}
