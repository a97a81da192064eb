/*
 * A LinearLayout that inflates btn_with_arrow1 into itself and, when built from XML, reads a label
 * and an arrow position to show one arrow and set the text. Later changes to text or arrowPosition
 * do not reach the views, because only obtainAttrs copies them into the binding.
 */
package ru.symetix.libguide.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.symetix.libguide.R
import ru.symetix.libguide.databinding.BtnWithArrow1Binding

class ButtonWithArrow @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    var text: String = ""
    var arrowPosition: Int = 0
    /**
     * With attachToRoot true, inflate adds the layout's views under this view and returns this
     * view, which bind then searches.
     */
    private val binding = BtnWithArrow1Binding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.btn_with_arrow1,
            this, true
        )
    )

    /**
     * Replaces any earlier click listener, since a view holds only one.
     */
    fun setOnClick(func: () -> Unit) {
        setOnClickListener { func() }
    }


    /**
     * Attributes are read only when both context and attrs are present; a view built in code keeps
     * empty text, position 0, and no arrow shown by this class.
     */
    init {
        context?.let {
            attrs?.let {
                obtainAttrs(context, attrs)
            }
        }
    }

    private fun obtainAttrs(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ButtonWithArrow,
            0, 0
        )
        this.arrowPosition = typedArray.getInteger(R.styleable.ButtonWithArrow_arrowPosition, 0)
        this.text = typedArray.getString(R.styleable.ButtonWithArrow_text) ?: ""
        typedArray.recycle()

        // Any value other than 0, such as 1 or 5, picks the right arrow; the arrow not chosen
        // keeps its layout visibility.
        if (arrowPosition == 0) {
            binding.leftArrow.visibility = VISIBLE
        } else {
            binding.rightArrow.visibility = VISIBLE
        }

        binding.btnText.text = text
    }

    enum class ArrowPosition {
        Left, Right
    }
}
