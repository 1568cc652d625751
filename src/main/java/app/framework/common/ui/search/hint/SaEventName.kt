package app.framework.common.ui.search.hint

/**
 * Analytics event names of the search hint screen. No call in the tree sends these events, so
 * each value is its constant's name in snake case.
 */
object SaEventName {
    const val ctyClickByItemName = "cty_click_by_item_name"
    const val ctyClickByItemNameAndLocation = "cty_click_by_item_name_and_location"
}
