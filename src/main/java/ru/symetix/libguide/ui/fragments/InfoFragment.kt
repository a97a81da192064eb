package ru.symetix.libguide.ui.fragments

import androidx.fragment.app.Fragment
import ru.symetix.libguide.R

/**
 * Start destination of the Info tab: shows the text of R.layout.fragment_info.
 */
class InfoFragment : Fragment(R.layout.fragment_info)
