/*
 * Supplies the module_empty_list layout that OneAdapter shows while its list has no items.
 */
package ru.symetix.libguide.ui.adapters

import com.idanatz.oneadapter.external.modules.EmptinessModule
import ru.symetix.libguide.R

class MyEmptinessModule: EmptinessModule() {

    init {
        config {
            setLayoutResource(R.layout.module_empty_list)
        }
    }
}
