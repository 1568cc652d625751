/*
 * Empty interface used as the return type of EndBookStatusItemModel's setters.
 */
package app.framework.common.ui.reader.end.epoxy_model;

public interface EndBookStatusModelHolder {
}
