/*
 * Routes many unrelated callbacks through one class. Each instance holds a receiver and an integer
 * kind, and each interface method switches on kind to cast the receiver to the type that branch
 * expects before running it. The same kind number means different things in different methods:
 * kind 5 in apply builds a reading-stats completable, while kind 5 in accept checks a verification
 * code's length. onItemChildClick, save, then, onItemLongClick and onSuccess have no kind switch
 * and assume a single receiver type. A kind paired with the wrong receiver fails with a
 * ClassCastException when the callback runs, not when the instance is built.
 */
package app.framework.common

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.room.DispatchCallback
import app.framework.common.ui.activitycenter.ActivityCenterFragment
import app.framework.common.ui.feedback.preview.PreviewActivity
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.gift.giftwall.GiftWallViewModel
import app.framework.common.ui.home.epoxy_models.TopTagsItem
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.mine.MineViewModel
import app.framework.common.ui.payment.SkuWrapper as BillGoodItem
import app.framework.common.ui.payment.log.PageState
import app.framework.common.ui.payment.log.PaymentLogFragment
import app.framework.common.ui.profile.nickname.NickNameFragment
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.reader.end.EndListErrorForwarder
import app.framework.common.ui.reader.end.EndPageViewModel
import app.framework.common.ui.reader.end.EndRetryConsumer
import app.framework.common.ui.reading_preference.ReadingPreferenceViewModel
import app.framework.common.ui.rewards.RewardsViewModel
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.result.SearchFilterLayout
import app.framework.common.ui.search.result.SearchResultViewModel
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdViewModel
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeViewModel as BatchSubscribeLogViewModel
import app.framework.common.ui.wallet.WalletFragment
import app.framework.common.ui.wallet.WalletViewModel
import app.framework.common.ui.web.WebReportDialog
import billing.ProductLabel as SkuDetail
import bundle.BundleRegistry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.storyteller.app.R
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookRepository
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.ReadLogItemModel
import com.elritix.domain.model.PurchaseProduct
import app.db.migration.BookIdsSaveTask
import app.db.migration.CloudLogMergeTask
import app.db.migration.AppDatabaseHolder
import app.ui.binding.ReportErrorBinding
import app.ui.binding.NickNameEditBinding
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import app.book.model.BookShelf
import app.book.model.Feed
import app.book.model.Message
import app.book.model.User
import app.book.entity.ImageEntity
import app.book.entity.ReadLogItemEntity
import app.startup.ErrorMessageHelper as ErrorMessages
import events.EventCallback
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlin.jvm.internal.q_2
import preference.SectionsResult
import proxy.BundleForwarder
import app.platform.TopicQueue
import resource.Resource
import resource.ResourceState
import app.framework.common.ui.library.ActionTypeSixViewModel as ShelfViewModel
import elritix.io.component.widget.FlowLayout
import java.util.LinkedHashSet

/**
 * Shared callback implementation; [kind] selects the behaviour and [target] is the captured receiver.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) :
    BundleRegistry.BundleSaver, BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener, Function<Any?, Any?>, FlowLayout.OnFlowItemClickListener,
    Predicate<Any?>, BaseQuickAdapter.OnItemLongClickListener, EventCallback,
    Continuation<Any?, Any?>, OnSuccessListener<Any?>, Consumer<Any?> {
    /**
     * As an Rx Function, this maps the input according to kind. A kind without a branch returns
     * the receiver unchanged and ignores the input. Kinds 5 and 6 also ignore the input and return
     * completables.
     */
    override fun apply(input: Any): Any? {
        return when (kind) {
            5 -> {
                val viewModel = target as MainViewModel
                val single = viewModel.benefitsRepository.getReadingStats()
                // The success value reaches only this DispatchCallback side effect, because
                // wrapping the single as a completable drops it afterwards.
                val mapper = DispatchCallback(viewModel, 24)
                val mapped = io.reactivex.internal.operators.single.SingleDoOnSuccess(single, mapper)
                val completable = io.reactivex.internal.operators.completable.CompletableFromSingle(mapped)
                // onErrorComplete turns a failed stats load into plain completion, so a downstream
                // chain does not end with an error.
                completable.onErrorComplete()
            }
            6 -> {
                val viewModel = target as MineViewModel
                val single = viewModel.userRepository.getLocalBookInfo()
                // Only the completion of the local book-info load matters here; its value is
                // discarded.
                val completable = io.reactivex.internal.operators.completable.CompletableFromSingle(single)
                completable.onErrorComplete()
            }
            7 -> {
                // The receiver is the purchase product list and the input is the store SKU
                // details; the two are joined on productId.
                val products = target as List<PurchaseProduct>
                val skuItems = input as List<SkuDetail>
                // associateBy keeps the last SKU when a productId repeats. A product with no
                // matching SKU gets null, so products A and B with a SKU only for B give [(A,
                // null), (B, skuB)], in product order.
                val skuMap = skuItems.associateBy { it.productId }
                products.map { product ->
                    BillGoodItem(product, skuMap[product.productId])
                }
            }
            9 -> {
                val fragment = target as NickNameFragment
                // The input is ignored. The result is the current nickname field text with
                // surrounding whitespace trimmed, so "  Ann " yields "Ann".
                val text = (fragment.mBinding as NickNameEditBinding).nickName.text
                text.trim().toString()
            }
            12 -> {
                val viewModel = target as EndPageViewModel
                // The input is the page offset. The constants 5 and 1 are passed to the loader
                // unchanged, together with the view model's bookId.
                val offset = input as Int
                val single = viewModel.pageLoader.clearSearchHistory(viewModel.bookId, offset, 5, 1)
                // Errors go to EndListErrorForwarder, and success runs EndRetryConsumer with the
                // same offset. The returned single is built here but not subscribed.
                val withErrorHandler = io.reactivex.internal.operators.single.SingleDoOnError(single, EndListErrorForwarder(viewModel, 1))
                io.reactivex.internal.operators.single.SingleDoOnSuccess(withErrorHandler, EndRetryConsumer(viewModel, offset, 0))
            }
            18 -> {
                val repository = target as BookDataRepository
                val pagination = input as PaginationModel<ReadLogItemModel>
                val local = repository.session.remoteStore
                // Each remote read-log item becomes a local entity. Only the vertical cover image
                // is copied, and a null cover gives a null image.
                val logs = pagination.data.map { item ->
                    ReadLogItemEntity(
                        item.bookId, item.bookName, item.chapterId, item.chapterTitle, item.chapterCode,
                        item.position, item.readTime, item.bookCover?.let { ImageEntity(it.vert) }
                    )
                }
                // The value from session.getBalance is passed as the user argument of the merge
                // task.
                val userId = repository.session.getBalance()
                // The LinkedHashSet keeps insertion order and drops duplicates. It is handed to
                // CloudLogMergeTask and returned after runInTransaction returns, so any ids the
                // task adds are visible to the caller.
                val ids = LinkedHashSet<Int>()
                (local.first as AppDatabaseHolder).database.runInTransaction(CloudLogMergeTask(local, logs, userId, ids))
                ids
            }
            else -> target
        }
    }

    /**
     * The receiver must be UserFeedBackFragment. The four image slots of a feed row open the
     * preview at indices 0 to 3, and any other child id does nothing. The image array is built
     * before the id check, so even an unmatched click needs a non-null adapter and a position
     * inside its data.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val fragment = target as UserFeedBackFragment
        val images = with(fragment) { (adapter!!.data[position] as Feed).feedImages.toStringArray() }
        when (view?.id) {
            R.id.user_feed_img_one ->
                PreviewActivity.start(fragment.requireContext(), images, 0)
            R.id.user_feed_img_two ->
                PreviewActivity.start(fragment.requireContext(), images, 1)
            R.id.user_feed_img_three ->
                PreviewActivity.start(fragment.requireContext(), images, 2)
            R.id.user_feed_img_four ->
                PreviewActivity.start(fragment.requireContext(), images, 3)
        }
    }

    /**
     * Kind 1 reruns the activity-center query with the fragment's current keyword.
     */
    override fun onLoadMoreRequested() {
        when (kind) {
            1 -> {
                val fragment = target as ActivityCenterFragment
                fragment.viewModel.submitQuery(fragment.keyword)
            }
            else -> {
                // Every other kind treats the receiver as the payment log. It requests orders from
                // the number of rows already loaded, so 20 loaded rows request offset 20.
                val fragment = target as PaymentLogFragment
                val data = fragment.adapter.data
                fragment.viewModel.loadOrders(data.size)
            }
        }
    }

    /**
     * As an Rx Predicate, this decides per kind whether an item continues downstream.
     */
    override fun test(input: Any): Boolean {
        return when (kind) {
            3 -> {
                val viewModel = target as GiftWallViewModel
                val list = input as List<*>
                // This publishes EMPTY or COMPLETE page state as a side effect. It then lets only
                // non-empty lists pass.
                if (list.isEmpty()) {
                    viewModel.pageStateSubject.onNext(PageState.EMPTY)
                } else {
                    viewModel.pageStateSubject.onNext(PageState.COMPLETE)
                }
                !list.isEmpty()
            }
            11 -> {
                val fragment = target as CommentFloatFragment
                val text = input as String
                var passed = true
                // A text the spam regex matches is blocked, and the rule message is shown with the
                // fragment's context, which may be null.
                if (CommentFloatFragment.SPAM_FILTER_REGEX.matches(text)) {
                    com.bumptech.glide.f_2.w(
                        fragment.context,
                        fragment.context?.getString(R.string.message_comment_error_rule)
                    )
                    passed = false
                }
                passed
            }
            else -> {
                // By default, only inputs equal to the receiver string pass. A non-String receiver
                // or input throws on the cast.
                val key = target as String
                val value = input as String
                value == key
            }
        }
    }

    /**
     * As an Rx Consumer, this routes each emission according to kind. A kind without a branch
     * pushes the input list into the receiver, which must then be a BehaviorSubject.
     */
    override fun accept(input: Any?) {
        when (kind) {
            0 -> {
                val viewModel = target as ReadingPreferenceViewModel
                val preferenceList = input as SectionsResult
                // An empty section list is published as an Empty resource, not as a success with
                // no items.
                if (preferenceList.list.isEmpty()) {
                    viewModel.resultSubject.onNext(Resource(ResourceState.Empty))
                } else {
                    viewModel.resultSubject.onNext(Resource(preferenceList.list))
                }
            }
            1 -> {
                val viewModel = target as RewardsViewModel
                viewModel.checkInState.onNext(input as User)
            }
            2 -> {
                val activity = target as SearchActivity
                // The input is ignored. This clears the controller's data and makes the
                // search-books list visible.
                activity.controller.setData(emptyList())
                activity.binding.rvSearchBooks.visibility = View.VISIBLE
            }
            3 -> {
                val viewModel = target as SearchResultViewModel
                // a first page too: the next page starts where it ends, set before the emission as
                // RoleCallback 4 does (the list asked from the offset an ended paging left, -1, and listed it again)
                viewModel.page = ((input as Resource<*>).data as? app.book.model.Pagination<*>)?.next ?: 0
                viewModel.resultSubject.onNext(input.uncheckedCast())
            }
            4 -> {
                val fragment = target as AccountSettingFragment
                val resource = input as Resource<*>
                val state = resource.state
                // Loading emissions are ignored. Success refreshes the account views and confirms
                // the unbind; an error shows a message resolved from its code and description.
                // Other states do nothing.
                if (state != ResourceState.Loading) {
                    if (state == ResourceState.Success) {
                        fragment.updateAccountViews(fragment.viewModel.accounts)
                        com.bumptech.glide.f_2.w(fragment.requireContext(), "Unbind successfully")
                    } else if (state is ResourceState.Error) {
                        val context = fragment.requireContext()
                        val message = ErrorMessages.resolve(context, state.code, state.desc)
                        com.bumptech.glide.f_2.w(fragment.requireContext(), message)
                    }
                }
            }
            5 -> {
                val fragment = target as ChangeEmailFragment
                val sequence = input as CharSequence
                // The continue button is enabled only at exactly 5 characters. Below 5, both
                // pin-field paints are reset to the accent colour; at 5 or more, the colours are
                // left as they were.
                fragment.mVerifyCodeRoot.continueButton.isEnabled = sequence.length == 5
                if (sequence.length < 5) {
                    fragment.mVerifyCodeRoot.codeField.setHighlightPaintColor(
                        fragment.resources.getColor(R.color.pinFieldLibraryAccent)
                    )
                    fragment.mVerifyCodeRoot.codeField.setTextPaintColor(
                        fragment.resources.getColor(R.color.pinFieldLibraryAccent)
                    )
                }
            }
            6 -> {
                val fragment = target as ResetPwdFragment
                // The input is ignored, and the hosting activity is closed.
                fragment.requireActivity().finish()
            }
            7 -> {
                val viewModel = target as ResetPwdViewModel
                val error = input as Throwable
                // The error's code and description are wrapped as a Message on the view model's
                // error subject.
                viewModel.errorSubject.onNext(Message(q_2.w(error).code, q_2.w(error).desc))
            }
            8 -> {
                val viewModel = target as BatchSubscribeLogViewModel
                viewModel.resultSubject.onNext(input.uncheckedCast())
            }
            9 -> {
                // The input is ignored, and the wallet's top-up click handler runs.
                WalletFragment.onClickTopUp(target as WalletFragment)
            }
            10 -> {
                val viewModel = target as WalletViewModel
                viewModel.itemSubject.onNext(input as User)
            }
            11 -> {
                val dialog = target as WebReportDialog
                // the report field's after-text-change events, as the dialog subscribes them
                val event = input as TextViewAfterTextChangeEvent
                val text = event.editable
                // Null text counts as 0 and stays uncoloured. With 12 characters the label is
                // "12/500" and the span covers the first 6 - 4 = 2 characters, "12".
                val length = text?.length ?: 0
                // The label always ends in the fixed "/500", so the count's digits are everything
                // before its last 4 characters.
                val count = "%s/500".format(length)
                val builder = SpannableStringBuilder(count)
                if (length > 0) {
                    val color = ContextCompat.getColor(dialog.requireContext(), R.color.colorAccent)
                    builder.setSpan(ForegroundColorSpan(color), 0, count.length - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                (dialog.binding!! as ReportErrorBinding).countText.text = builder
            }
            12 -> {
                val viewModel = target as ShelfViewModel
                val shelves = input as List<BookShelf>
                // Only the shelves' book ids are published, in shelf order.
                viewModel.bookIds.onNext(shelves.map { it.bookId })
            }
            13 -> {
                val repository = target as BenefitsDataRepository
                // The input is ignored. The repository's container is asked to refresh the
                // balance.
                repository.container.refreshBalance()
            }
            14 -> {
                val repository = target as BookRepository
                val books = input as List<BookModel>
                val local = repository.store.remoteStore
                // The book entities are inserted, with the flag true passed to insertBooks, before
                // the separate transaction that saves the id list runs.
                val entities = books.map { q_2.N(it) }
                (local.first as AppDatabaseHolder).database.bookDao().insertBooks(entities, true)
                val idsLocal = repository.store.remoteStore
                val ids = books.map { it.id }
                // As in apply kind 18, the value from getBalance is passed as the user argument.
                val userId = repository.store.getBalance()
                (idsLocal.first as AppDatabaseHolder).database.runInTransaction(BookIdsSaveTask(ids, idsLocal, userId))
            }
            else -> (target as io.reactivex.subjects.BehaviorSubject<Any?>).onNext(input as List<*>)
        }
    }

    /**
     * Saving is forwarded to the forwarder's delegate, and a null bundle is passed on as it is.
     */
    override fun save(bundle: Bundle?) {
        val forwarder = target as BundleForwarder
        forwarder.delegate.save(bundle)
    }

    override fun onFlowItemClick(view: View?, tagView: View?, position: Int) {
        when (kind) {
            4 -> {
                val item = target as TopTagsItem
                // Kind 4 passes the tapped top tag's name to the item's listener, if one is set;
                // the position must lie inside topTags. Other kinds hand the tapped tag view to
                // the search filter.
                item.listener?.invoke(item.recommend.topTags[position].tagName)
            }
            else -> SearchFilterLayout.onFilterClick(target as SearchFilterLayout, tagView)
        }
    }

    /**
     * Copies a finished task's outcome into the receiver completion source: a result on success,
     * otherwise the task's exception. The continuation itself always returns null.
     */
    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            source.setException(task.exception!!)
        }
        return null
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        // Delegates to the reader's long-click handler and always returns true, reporting the
        // event as consumed.
        ReaderFragment.handleLongClick(target as ReaderFragment, position)
        return true
    }

    /**
     * The receiver is the messaging instance and the result is the topic queue. The topic sync
     * runs only while auto-init is enabled; otherwise the result is dropped.
     */
    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val syncTask = result as TopicQueue
        if (messaging.isAutoInitEnabled) {
            syncTask.syncIfNeeded()
        }
    }
}

// Lets the expected type of the receiving call decide the cast target.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T
