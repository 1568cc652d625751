/*
 * Declares an empty interface with no methods, constants or type parameters.
 */
package app.framework.common.ui.rewards.epoxy;

public interface ModelBuilderMarker {
}
