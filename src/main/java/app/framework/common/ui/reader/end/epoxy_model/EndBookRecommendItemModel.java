package app.framework.common.ui.reader.end.epoxy_model;

/**
 * Type returned by the setters of {@link EndBookRecommendItem_}.
 */
public interface EndBookRecommendItemModel {}
