package app.framework.common.ui.reader.end.epoxy_model;

/**
 * Type returned by the setters of {@link EndBookCouponItem_}.
 */
public interface EndBookCouponItemModel {}
