/*
 * Shows each TextOnlyItem in the item_text layout, with its name and text on one line.
 */
package ru.symetix.libguide.ui.adapters

import com.idanatz.oneadapter.external.modules.ItemModule
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder
import ru.symetix.libguide.R
import ru.symetix.libguide.data.model.TextOnlyItem
import ru.symetix.libguide.databinding.ItemTextBinding

class TextOnlyModule: ItemModule<TextOnlyItem>() {
    init {
        config {
            setLayoutResource(R.layout.item_text)
        }

        // The binding is made again from the row's root view on every bind, so nothing is kept
        // between rows.
        onBind { model: TextOnlyItem, viewBinder: ViewBinder, metadata: Metadata ->
            val binding = ItemTextBinding.bind(viewBinder.rootView)
            // For example, name "Hours" and text "9-18" show as "Hours: 9-18".
            binding.tvText.text = "${model.name}: ${model.text}"
        }
    }
}
