/*
 * Part of the OneAdapter stand-in (see com.idanatz.oneadapter.OneAdapter): the item and emptiness
 * modules and their configuration.
 */
package com.idanatz.oneadapter.external.modules

import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.interfaces.Diffable
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder
import java.lang.reflect.ParameterizedType

class ModuleConfig {
    internal var layout = 0

    fun setLayoutResource(layoutResource: Int) {
        layout = layoutResource
    }
}

abstract class ItemModule<M : Diffable> {
    internal val moduleConfig = ModuleConfig()
    val eventHooks = mutableListOf<ClickEventHook<M>>()
    private var binder: ((M, ViewBinder, Metadata) -> Unit)? = null
    private val modelClass =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>

    fun config(block: ModuleConfig.() -> Unit) = moduleConfig.block()

    fun onBind(block: (model: M, viewBinder: ViewBinder, metadata: Metadata) -> Unit) {
        binder = block
    }

    internal fun handles(item: Diffable) = modelClass.isInstance(item)

    internal fun bind(item: Diffable, viewBinder: ViewBinder, metadata: Metadata) {
        @Suppress("UNCHECKED_CAST")
        val model = item as M
        binder?.invoke(model, viewBinder, metadata)
        if (eventHooks.isNotEmpty()) {
            viewBinder.rootView.setOnClickListener {
                eventHooks.forEach { it.click(model, viewBinder, metadata) }
            }
        }
    }
}

abstract class EmptinessModule {
    internal val moduleConfig = ModuleConfig()

    fun config(block: ModuleConfig.() -> Unit) = moduleConfig.block()
}
