/*
 * Screen states: the store starts in InitialState, then moves to StartTestScreen.
 */
package ru.symetix.libguide.state.start_fragment

sealed class StartFragmentState {
    object InitialState : StartFragmentState()
    object StartTestScreen : StartFragmentState()
}
