/*
 * Shows a fixed list of OptionGuide entries in a RecyclerView, one inflated OptionBinding row per
 * entry with its option's name, and reports a tapped entry through onItemClick.
 */
package ru.symetix.libguide.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.symetix.libguide.data.model.guide.OptionGuide
import ru.symetix.libguide.databinding.OptionBinding

class GuideAdapter(val items: List<OptionGuide>,
                   val onItemClick: (option: OptionGuide) -> Unit): RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val binding = OptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GuideViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Declared inner so each row can reach the adapter's onItemClick.
     */
    inner class GuideViewHolder(val binding: OptionBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(optionGuide: OptionGuide) {
            // The listener is set again on every bind, so a recycled row reports the entry it now
            // shows.
            binding.root.setOnClickListener{onItemClick(optionGuide)}
            binding.txv.text = optionGuide.option.name
        }
    }
}
