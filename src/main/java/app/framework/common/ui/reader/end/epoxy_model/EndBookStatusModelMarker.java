/*
 * Empty interface declaring no methods, usable only as a type tag.
 */
package app.framework.common.ui.reader.end.epoxy_model;

public interface EndBookStatusModelMarker {
}
