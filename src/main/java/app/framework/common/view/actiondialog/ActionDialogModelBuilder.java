/*
 * Marker interface with no members, returned by `DialogSixItemModel`'s builder-style setters.
 */
package app.framework.common.view.actiondialog;

public interface ActionDialogModelBuilder {
}
