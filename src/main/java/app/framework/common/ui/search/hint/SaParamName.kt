package app.framework.common.ui.search.hint

/**
 * Analytics parameter names of the search hint screen. No call in the tree sends these
 * parameters, so each value is its constant's name in snake case.
 */
object SaParamName {
    const val Cty = "cty"
    const val ItemName = "item_name"
    const val Lo = "lo"
}
