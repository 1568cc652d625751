package app.framework.common.ui.bookdetail.epoxy_models;

public interface DetailCopyRightItemModelBuilder {
}
