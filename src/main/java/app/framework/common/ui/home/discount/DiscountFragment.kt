/*
 * Shows a paged list of discounted books. DiscountViewModel delivers the first page on
 * booksSubject. The scroll listener fetches later pages through the view model's repository and
 * publishes them on moreBooksSubject. Both streams feed DiscountController on the main thread, and
 * the view model's page field holds the next cursor between requests.
 */
package app.framework.common.ui.home.discount

import resource.ResourceState
import com.elritix.common.transform.ExceptionTransform
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.widgets.DefaultStateHelper
import com.storyteller.app.R
import app.ui.binding.ListPageBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import resource.Resource
import app.book.model.StoreRecommend

class DiscountFragment : BaseFragment<ListPageBinding>() {

    lateinit var stateHelper: DefaultStateHelper

    val viewModel by lazy {
        ViewModelProvider(this, DiscountViewModel.Factory(discountId)).get(DiscountViewModel::class.java)
    }

    private val discountId by lazy {
        arguments?.getInt("discount_id", 0) ?: 0
    }


    /**
     * This lazy is first read by addOnScrollListener in onViewCreated, after the layout manager
     * has been assigned. The listener therefore receives the real manager, not the fallback.
     */
    val loadMoreListener: LoadMoreRecyclerViewScrollListener by lazy {
        object : LoadMoreRecyclerViewScrollListener(
                (binding as ListPageBinding).recyclerView.layoutManager
                        ?: LinearLayoutManager(requireContext())) {
            override fun fetchMoreData() {
                // next_id 0: the last page is listed (asking from 0 again listed the first page twice)
                if (viewModel.page == 0) { setHasMoreData(false); controller.showLoadMoreEnded(); return }
                // The listener is marked as loading before the request. The moreBooksSubject
                // observer clears that flag when any result arrives, success or error.
                setIsLoadMore(true)
                controller.showLoadMore()
                viewModel.disposables.add(
                        viewModel.repository.getRankHistory(viewModel.discountId, viewModel.page)
                                .map { Resource(it as StoreRecommend) }
                                .onErrorReturn {
            val resolved = ExceptionTransform.resolveError(it)
            Resource<StoreRecommend>(ResourceState.ErrorState(resolved.code, resolved.desc))
        }
                                .doOnSuccess { if (it.data != null) viewModel.page = it.data?.nextId ?: 0; viewModel.moreBooksSubject.onNext(it) }
                                .subscribe()
                )
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListPageBinding {
        // The view is inflated with a null parent, so the root's XML layout params aren't resolved
        // against a container.
        return ListPageBinding.bind(inflater.inflate(R.layout.discount_list_frag, null, false))
    }


    val controller by lazy {
        DiscountController()
                .apply {
                    onBookItemClickedListener = { bookId, rec_book_id, rec_trace_id, postion ->
                        BookDetailActivity.start(requireContext(), bookId = bookId)
                    }
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = checkNotNull(binding) as ListPageBinding

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(DiscountItemDecoration())
            addOnScrollListener(loadMoreListener)
        }

        stateHelper = DefaultStateHelper(binding.statusLayout).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            setErrorContent(getString(R.string.something_went_wrong)) {
                // Retry reloads the first page without clearing the current list.
                viewModel.refresh()
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            // The list is cleared and paging re-enabled before refresh. This listener doesn't
            // reset viewModel.page.
            controller.resetLoadMoreState()
            controller.setBooks(listOf())
            loadMoreListener.setHasMoreData(true)
            viewModel.refresh()
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        disposables.add(
                viewModel.booksSubject.hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { resource ->
                            binding.refreshLayout.isRefreshing = false
                            val books = resource.data?.books
                            // A null book list shows the error state, and an empty one shows the
                            // empty state. Otherwise the books replace the controller's contents.
                            if (books == null) {
                                stateHelper.showError()
                            } else {
                                controller.setBooks(books)
                                if (books.isEmpty()) stateHelper.showEmpty() else stateHelper.showContent()
                            }
                        }
                        .subscribe()
        )

        disposables.add(
                viewModel.moreBooksSubject.hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { resource ->
                            loadMoreListener.setIsLoadMore(false)
                            val books = resource.data?.books
                            // Null books mark the page as failed and an empty page shows the ended
                            // footer. A non-empty page is appended, which also clears any footer
                            // flag.
                            when {
                                books == null -> controller.showLoadMoreFailed()
                                books.isEmpty() -> controller.showLoadMoreEnded()
                                else -> controller.addBooks(books)
                            }
                        }
                        .subscribe()
        )

    }

    companion object
}
