/*
 * Builds a new GridSpacingItemDecoration with no arguments on each call.
 */
package app.framework.common.ui.library

private object LibraryItemDecorationProvider : () -> GridSpacingItemDecoration {
    override fun invoke(): GridSpacingItemDecoration {
        return GridSpacingItemDecoration()
    }
}
