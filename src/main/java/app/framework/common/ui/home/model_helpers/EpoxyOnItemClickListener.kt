package app.framework.common.ui.home.model_helpers

import app.framework.common.ui.home.ItemSensorData

/**
 * Hears a tap on an item of an Epoxy list: the kind of tap or item, its data, an extra text and,
 * where the item is tracked, its analytics data.
 */
interface EpoxyOnItemClickListener {
    fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData? = null)
}
