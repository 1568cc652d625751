/*
 * Reacts to each Resource emitted for the tag book list and updates the fragment's views from its
 * state. Every emission first stops the pull-to-refresh animation. Then success fills the
 * controller and scrolls to the top, Empty ends paging, an error shows a message, Done completes
 * the status layout and Failed shows the empty view. It reads the fragment's binding, controller
 * and scrollListener, and a null binding or controller ends the call with an exception.
 */
package app.framework.common.ui.home.tag;

import android.content.Context;

import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener;

import app.startup.ErrorMessageHelper;
import app.support.NullChecks;
import app.ui.binding.TagListBinding;
import app.book.model.Pagination;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.f_2;

import java.util.List;

import resource.Resource;
import resource.ResourceState;

import androidx.viewbinding.ViewBinding;

/**
 * 填充书籍到列表
 * */
public final class TagBookListStateConsumer implements Consumer {

    public final TagBookListFragment fragment;

    public TagBookListStateConsumer(TagBookListFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {

        TagBookListFragment tagBookListFragment = this.fragment;
        Resource resource = (Resource) o;
        TagBookListFragment.Companion companion = TagBookListFragment.Companion;
        NullChecks.checkNotNullParameter(tagBookListFragment, "this$0");
        NullChecks.checkNotNullExpressionValue(resource, "it");

        ViewBinding viewBinding = tagBookListFragment.binding;
        // A null binding ends the call with an exception, at the latest when its refresh layout is
        // read.
        NullChecks.checkNotNull(viewBinding);
        ((TagListBinding) viewBinding).tagListRefresh.setRefreshing(false);//停止刷新动画

        ResourceState state = resource.state;
        Pagination pagination = (Pagination) resource.data;


        // Success with null data or a null list changes nothing beyond stopping the refresh; an
        // empty list shows the empty view.
        if (NullChecks.equalsNullSafe(state, ResourceState.SuccessState.INSTANCE)) {

            Pagination pagination2 = (Pagination) resource.data;
            if (pagination2 != null) {
                List list = pagination2.getData();
                if (list != null) {
                    if (list.isEmpty()) {
                        tagBookListFragment.getStateHelper().showEmpty();
                    } else {
                        tagBookListFragment.getStateHelper().showContent();
                        TagListController tagListController = tagBookListFragment.controller;
                        if (tagListController != null) {
                            // After setBooks, the recycler view is scrolled to position 0, so the
                            // start of the list just set is visible.
                            tagListController.setBooks(list);
                            ((TagListBinding) viewBinding).recyclerView.scrollToPosition(0);
                            return;
                        }
                        // A missing controller is fatal: if throwUninitialized returns, the throw
                        // null still ends the branch with an exception. The same pattern guards
                        // controller and loadMoreListener below.
                        NullChecks.throwUninitialized("controller");
                        throw null;
                    }
                }
            }
            return;
        }

        // With books already shown, the list stays visible, paging stops and the end marker
        // appears; with no books, the empty view is shown.
        if (state instanceof ResourceState.Empty) {
            TagListController tagListController2 = tagBookListFragment.controller;
            if (tagListController2 != null) {
                if (!tagListController2.hasBooks()) {
                    tagBookListFragment.getStateHelper().showEmpty();
                    return;
                }
                tagBookListFragment.getStateHelper().showContent();

                LoadMoreRecyclerViewScrollListener loadMoreListener = tagBookListFragment.scrollListener;
                if (loadMoreListener != null) {
                    // The scroll listener is told there is no more data before the controller
                    // shows the load-more-ended item.
                    loadMoreListener.setHasMoreData(false);
                    TagListController tagListController3 = tagBookListFragment.controller;
                    if (tagListController3 != null) {
                        tagListController3.showLoadMoreEnded();
                        return;
                    }
                    NullChecks.throwUninitialized("controller");
                    throw null;
                }
                NullChecks.throwUninitialized("loadMoreListener");
                throw null;
            }
            NullChecks.throwUninitialized("controller");
            throw null;
        }

        if (state instanceof ResourceState.ErrorState) {

            Context requireContext = tagBookListFragment.requireContext();
            NullChecks.checkNotNullExpressionValue(requireContext, "requireContext()");
            String i = ErrorMessageHelper.getErrorMessage(requireContext, ((ResourceState.ErrorState) state).code,
                    ((ResourceState.ErrorState) state).message);

            TagListController tagListController4 = tagBookListFragment.controller;
            if (tagListController4 != null) {
                // An error with no books replaces the screen with the error view and its message;
                // with books on screen, the list stays and the message goes to f_2.w.
                if (!tagListController4.hasBooks()) {
                    tagBookListFragment.getStateHelper().setErrorMessage(i);
                    tagBookListFragment.getStateHelper().showError();
                } else {
                    f_2.w(tagBookListFragment.requireContext(), i);
                }
            } else {
                NullChecks.throwUninitialized("controller");
                throw null;
            }
        } else {

            // Done and Failed are checked only when the state is not an error; any other state
            // changes nothing beyond stopping the refresh.
            if (NullChecks.equalsNullSafe(state, ResourceState.Done.INSTANCE)) {
                ((TagListBinding) viewBinding).statusLayout.complete();
                return;
            }

            if (NullChecks.equalsNullSafe(state, ResourceState.FailedState.INSTANCE)) {
                tagBookListFragment.getStateHelper().showEmpty();
            }
        }
    }
}
