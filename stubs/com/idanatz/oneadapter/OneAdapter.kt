/*
 * Stand-in for the OneAdapter library, which no registry here serves: a small RecyclerView adapter
 * with only the members this app calls, written from its callers. Each item is shown by the first
 * item module whose model type it has; the emptiness module's layout stands in while the list is
 * empty.
 */
package com.idanatz.oneadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.idanatz.oneadapter.external.interfaces.Diffable
import com.idanatz.oneadapter.external.modules.EmptinessModule
import com.idanatz.oneadapter.external.modules.ItemModule
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder

class OneAdapter(
    recyclerView: RecyclerView,
    modules: Modules.() -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Modules {
        val itemModules = mutableListOf<ItemModule<*>>()
    }

    private val itemModules = Modules().apply(modules).itemModules
    private var items: List<Diffable> = emptyList()
    private var emptinessModule: EmptinessModule? = null

    init {
        recyclerView.adapter = this
    }

    fun setItems(items: List<Diffable>) {
        this.items = items.toList()
        notifyDataSetChanged()
    }

    fun attachEmptinessModule(emptinessModule: EmptinessModule) {
        this.emptinessModule = emptinessModule
        notifyDataSetChanged()
    }

    private fun showsEmptiness() = items.isEmpty() && emptinessModule != null

    override fun getItemCount() = if (showsEmptiness()) 1 else items.size

    override fun getItemViewType(position: Int): Int {
        if (showsEmptiness()) return EMPTINESS
        val item = items[position]
        val index = itemModules.indexOfFirst { it.handles(item) }
        check(index >= 0) { "No item module for ${item::class.java.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == EMPTINESS) {
            emptinessModule!!.moduleConfig.layout
        } else {
            itemModules[viewType].moduleConfig.layout
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == EMPTINESS) return
        itemModules[holder.itemViewType].bind(items[position], ViewBinder(holder.itemView), Metadata(position))
    }

    private companion object {
        const val EMPTINESS = -1
    }
}
