/*
 * Adapts one RxJava Consumer to many screens. Each instance pairs a target object with an integer
 * kind, and accept dispatches every emitted value, through a when on that kind, to code that casts
 * the target to a screen, view model, repository or callback and applies the value to it. Both
 * casts are unchecked, so the kind must match the target's type and the stream's element type, or
 * accept throws ClassCastException. Some branches ignore the value and act only as triggers;
 * others push Resource states into subjects or switch loading, content, empty and error views. Any
 * kind outside 0 to 28 treats the target as a function taking a chapter detail.
 */
package app.framework.common.ui.login.email

import android.view.View
import androidx.appcompat.widget.h_2
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.message.NotificationViewModel
import app.framework.common.ui.mine.MineViewModel
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.payment.PaymentViewModel
import app.framework.common.ui.payment.SkuWrapper
import app.framework.common.ui.payment.UpToViewModel
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.profile.nickname.NickNameFragment
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog
import app.framework.common.ui.reader.dialog.comment.CommentsViewModel
import app.framework.common.ui.reader.end.EndFragment
import app.framework.common.ui.reader.end.epoxy_model.EndBookCouponItem
import app.framework.common.ui.rewards.RewardsFragment
import app.framework.common.ui.rewards.RewardsViewModel
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.hint.SearchHintViewModel
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailViewModel
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailViewModel
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogFragment
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment
import app.framework.common.ui.wallet.WalletFragment
import app.framework.common.ui.web.WebReportDialog
import app.ui.binding.ReportErrorBinding
import app.ui.binding.SearchResultLayout
import app.ui.binding.SubscribeRecordBinding
import app.ui.binding.VerifyCodeBinding
import com.bumptech.glide.f_2
import com.storyteller.app.R
import com.elritix.common.transform.KeyedCache
import com.elritix.data.UserAccountRepository
import com.elritix.data.DataSourceRepository
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.PopupActListModel
import comment.PostCommentResult
import app.db.migration.AppDatabaseHolder
import app.book.entity.PopupActEntity
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import kotlin.jvm.internal.q_2
import app.book.model.ActOperationList
import app.book.model.AppVersionNew
import app.book.model.Book
import comment.Comment
import app.book.model.DedicatedData
import app.book.model.Message
import app.book.model.Pagination
import app.book.model.PaymentChannelsPayList
import app.book.model.ShareInfo
import app.book.model.User
import io.reactivex.functions.Consumer
import resource.Resource
import resource.ResourceState
import app.search.model.SearchHotBook
import app.search.model.SearchBook
import app.startup.ErrorMessageHelper

/**
 * Consumer that routes each emitted value to the handler selected by [kind].
 */
class SwitchingConsumer(val target: Any, val kind: Int) : Consumer<Any?> {
  /**
   * Generic casts such as t as Resource<AppVersionNew> check only the raw class at runtime, so a
   * wrong element type fails later, where the data is read, rather than at the cast.
   */
  @Suppress("UNCHECKED_CAST")
  override fun accept(t: Any?) {
    // The branch depends only on kind, fixed at construction; neither target nor t is inspected to
    // pick it.
    when (kind) {
      0 -> {
        // The emitted value is ignored: any emission focuses the email code field and shows the
        // keyboard for it. The binding!! throws if the view binding has already been cleared.
        val fragment = target as LoginEmailVerifyCodeFragment
        (fragment.binding!! as VerifyCodeBinding).editEmailCode.requestFocus()
        AppUtils.setKeyboardVisible((fragment.binding!! as VerifyCodeBinding).editEmailCode, true)
      }
      1 -> {
        val viewModel = target as MainViewModel
        viewModel.dataSubject.onNext(t as Resource<AppVersionNew>)
      }
      2 -> {
        val viewModel = target as NotificationViewModel
        // A failure arrives here as a value, not as an Rx error, and is rewrapped as a Resource in
        // the Error state so the load-more subscriber keeps receiving items.
        val error = t as Throwable
        val code = h_2.b(error, "it", error)
        val desc = h_2.g(error, "desc")
        viewModel.loadMoreSubject.onNext(Resource(ResourceState.Error(code, desc)))
      }
      3 -> {
        val viewModel = target as MineViewModel
        viewModel.actionSubject.onNext(Resource(t as ShareInfo))
      }
      4 -> {
        val fragment = target as PaymentFragment
        fragment.controller.setActBanner(t as ActOperationList)
      }
      5 -> {
        val viewModel = target as PaymentViewModel
        // Like kind 2, the throwable becomes an Error Resource on the SKU subject instead of
        // ending the stream.
        val error = t as Throwable
        val code = h_2.b(error, "it", error)
        val desc = h_2.g(error, "desc")
        viewModel.skuWrappersSubject.onNext(Resource(ResourceState.Error(code, desc)))
      }
      6 -> {
        val viewModel = target as UpToViewModel
        val payList = t as PaymentChannelsPayList
        // The highest bonus percent among the products (as the payment list titles take it).
        // Starting from 0 means an empty product list stores and emits 0.
        var maxTopUpValue = 0
        // Example: discounts 10, 30 and 20 give 30, which is saved in lastValue, written to the
        // cache and emitted.
        for (product in payList.products) {
          maxTopUpValue = maxOf(maxTopUpValue, product.discount)
        }
        viewModel.lastValue = maxTopUpValue
        val repository = viewModel.purchaseRepository
        val source = viewModel.sourceName
        // Remember the highest top-up value offered for this user and source
        val store = repository.coreStore
        // The key joins the value of getBalance and the source name, so each pair keeps its own
        // stored value; it is written before the key signal and the subject emission below.
        store.cacheStore.putInt("mine_top_up_value_${store.getBalance()}_$source", maxTopUpValue)
        KeyedCache.emitKey("purchase_up_to_$source")
        viewModel.upToSubject.onNext(maxTopUpValue)
      }
      7 -> {
        val dialog = target as PaymentDialogFragment
        val resource = t as Resource<List<SkuWrapper>>
        val state = resource.state
        // Loading shows the spinner, Success picks between paying at once and listing products,
        // Empty and Error show their own views.
        if (state == ResourceState.Loading) {
          dialog.mStateHelper.showLoading()
        } else if (state == ResourceState.Success) {
          val skus = resource.data
          // With no SKUs the view state is left unchanged; a message appears only when a specific
          // skuId was requested.
          if (skus.isNullOrEmpty()) {
            if (!dialog.skuId.isBlank()) {
              f_2.w(dialog.requireContext(), dialog.getString(R.string.payment_sku_not_support))
            }
          } else if (!dialog.skuId.isBlank()) {
            if (!dialog.paymentChannel.isBlank()) {
              // For these three channel codes payment starts at once with the first SKU's product,
              // and the return skips showing the list.
              when (dialog.paymentChannel) {
                "paypal", "huawei", "googleplay" -> {
                  dialog.startPayment(skus[0].product)
                  return
                }
              }
              if (!dialog.paymentType.isBlank()) {
                // firstOrNull leaves selectedChannel null when no channel has a matching
                // paymentType; payment then starts with a null product.
                dialog.selectedChannel = dialog.channels.firstOrNull { it.paymentType == dialog.paymentType }
                dialog.startPayment(null)
                return
              }
              dialog.mStateHelper.showContent()
              // addAll appends, so each Success emission adds its SKUs to whatever skuList already
              // holds.
              dialog.skuList.addAll(skus.map { it.sku })
              dialog.controller.setProducts(dialog.channels, skus)
            } else if (dialog.channels.size == 1) {
              when (dialog.channels[0].channelCode) {
                "paypal", "huawei", "googleplay" -> {
                  dialog.startPayment(skus[0].product)
                  return
                }
              }
              if (!dialog.paymentType.isBlank()) {
                dialog.selectedChannel = dialog.channels[0]
                dialog.startPayment(null)
              } else {
                dialog.mStateHelper.showContent()
                dialog.skuList.addAll(skus.map { it.sku })
                dialog.controller.setProducts(dialog.channels, skus)
              }
            } else {
              dialog.mStateHelper.showContent()
              dialog.skuList.addAll(skus.map { it.sku })
              dialog.controller.setProducts(dialog.channels, skus)
            }
          } else {
            dialog.mStateHelper.showContent()
            dialog.skuList.addAll(skus.map { it.sku })
            dialog.controller.setProducts(dialog.channels, skus)
          }
        } else if (state == ResourceState.Empty) {
          if (!dialog.skuId.isBlank()) {
            f_2.w(dialog.requireContext(), dialog.getString(R.string.payment_sku_not_support))
          }
          // Empty always shows the empty view, after the unsupported-SKU message when a skuId was
          // requested.
          dialog.mStateHelper.showEmpty()
        } else if (state is ResourceState.Error) {
          val context = dialog.requireContext()
          val error = resource.state as ResourceState.Error
          // The error code and description are turned into display text and shown in the full
          // error view.
          val message = ErrorMessageHelper.errorMessage(context, error.code, error.desc)
          dialog.mStateHelper.setErrorMessage(message)
          dialog.mStateHelper.showError()
        }
      }
      8 -> {
        val fragment = target as NickNameFragment
        fragment.mViewModel.nicknameSubject.onNext(t as String)
      }
      9 -> {
        val dialog = target as CommentsListDialog
        val resource = t as Resource<PostCommentResult>
        val state = resource.state
        // An error is shown only as a short message, so the dialog's current content stays on
        // screen.
        if (state is ResourceState.Error) {
          val context = dialog.requireContext()
          val error = resource.state as ResourceState.Error
          val message = ErrorMessageHelper.errorMessage(context, error.code, error.desc)
          f_2.w(dialog.context, message)
        } else if (state == ResourceState.Success) {
          dialog.mType
          // A successful post shows the success text from resources.
          f_2.w(dialog.context, dialog.resources.getString(R.string.detail_comment_success))
          val result = resource.data
          val commentType = dialog.mType.toString()
          val bookId = dialog.mBookId.toString()
          dialog.mChapterId.toString()
          dialog.mIndexOfParagraph
          val analytics = SensorsAnalytics
        }
      }
      10 -> {
        val viewModel = target as CommentsViewModel
        val resource = t as Resource<Pagination<Comment>>
        // The resource is emitted before page changes, so subscribers that react at once still see
        // the previous page.
        viewModel.stateSubject.onNext(resource)
        // When data or its next value is null, page falls back to 0.
        viewModel.page = resource.data?.next ?: 0
      }
      11 -> {
        val fragment = target as EndFragment
        fragment.controller.setDedicatedData(t as DedicatedData)
      }
      12 -> {
        val item = target as EndBookCouponItem
        // The value is ignored; each emission runs the item's click listener.
        item.clickListener.invoke()
      }
      13 -> {
        val viewModel = target as RewardsViewModel
        viewModel.positionEvents.onNext(t as Resource<Int>)
      }
      14 -> {
        val fragment = target as RewardsFragment
        val resource = t as Resource<Int>
        // The progress dialog is dismissed for every state, including Loading, before the state is
        // checked.
        fragment.dialog.dismiss()
        val state = resource.state
        if (state == ResourceState.Success) {
          f_2.w(fragment.requireContext(), "Success")
          // A missing data value marks position 0 as finished.
          fragment.controller.markFinished(resource.data ?: 0)
        } else if (state is ResourceState.Error) {
          val context = fragment.requireContext()
          val error = resource.state as ResourceState.Error
          val message = ErrorMessageHelper.errorMessage(context, error.code, error.desc)
          f_2.w(fragment.requireContext(), message)
        }
      }
      15 -> {
        val activity = target as SearchActivity
        val text = activity.binding.searchView.text
        // The value is ignored; a null query text is searched as an empty string.
        activity.performSearch(text ?: "")
        activity.binding.searchView.clearFocus()
      }
      16 -> {
        val viewModel = target as SearchHintViewModel
        val books = t as SearchHotBook
        // A new SearchHotBook with the same position id, title and books is emitted rather than
        // the received instance.
        viewModel.bookSubject.onNext(SearchHotBook(books.posId, books.title, books.books))
      }
      17 -> {
        val fragment = target as SearchResultFragment
        val resource = t as Resource<Pagination<SearchBook>>
        // More data is assumed for every state first; only Completed with books and Empty turn it
        // off again.
        fragment.loadMoreListener.setHasMoreData(true)
        val state = resource.state
        val pagination = resource.data
        if (state == ResourceState.Success) {
          val books = pagination?.data
          // A Success whose pagination or list is null changes nothing beyond the load-more flag
          // above.
          if (books != null) {
            if (books.isEmpty()) {
              val filterView = (fragment.viewBinding!! as SearchResultLayout).searchFilterView
              filterView.visibility =
                if ((fragment.viewBinding!! as SearchResultLayout).filterGroup.childCount > 0) View.VISIBLE else View.GONE
              fragment.mStateHelper.showNoResult()
            } else {
              (fragment.viewBinding!! as SearchResultLayout).searchFilterView.visibility = View.VISIBLE
              fragment.mStateHelper.showContent()
              // setBooks gets this page's list and the list scrolls back to the top, so a new
              // search is never shown mid-list.
              fragment.controller.setBooks(books)
              (fragment.viewBinding!! as SearchResultLayout).resultList.scrollToPosition(0)
            }
          }
        } else if (state is ResourceState.Completed) {
          // Completed means paging finished: with no books it is a no-result page, otherwise the
          // end footer is shown.
          if (!fragment.controller.hasBooks()) {
            fragment.mStateHelper.showNoResult()
          } else {
            fragment.mStateHelper.showContent()
            fragment.loadMoreListener.setHasMoreData(false)
            fragment.controller.showLoadMoreEnded()
          }
        } else if (state is ResourceState.Error) {
          val context = fragment.requireContext()
          val message = ErrorMessageHelper.errorMessage(context, state.code, state.desc)
          // Only an empty list gets the full-screen error; with books already shown, a short
          // message keeps them visible.
          if (!fragment.controller.hasBooks()) {
            fragment.mStateHelper.setErrorMessage(message)
            fragment.mStateHelper.showError()
          } else {
            f_2.w(fragment.requireContext(), message)
          }
        } else if (state == ResourceState.Loading) {
          // The full loading view appears only for the first page; later pages load under the
          // existing list.
          if (!fragment.controller.hasBooks()) {
            fragment.mStateHelper.showLoading()
          }
        } else if (state == ResourceState.Empty) {
          val filterView = (fragment.viewBinding!! as SearchResultLayout).searchFilterView
          filterView.visibility =
            if ((fragment.viewBinding!! as SearchResultLayout).filterGroup.childCount > 0) View.VISIBLE else View.GONE
          fragment.mStateHelper.showNoResult()
          fragment.loadMoreListener.setHasMoreData(false)
          // Report the recommended books shown on the empty result page
          if (fragment.recommendBooks.isNotEmpty()) {
            // Each recommended book is reported with its index as both positions, plus one summary
            // report for the keyword.
            fragment.recommendBooks.forEachIndexed { index, book ->
              fragment.saViewModel.reportBook(
                true, "search",
                ItemSensorData(book.id.toString(), index, index, keyword = fragment.keyword)
              )
            }
            fragment.saViewModel.reportRecommend(true, fragment.keyword, "search", 0)
          }
        }
      }
      18 -> {
        val fragment = target as BindEmailOrForgotPwdFragment
        f_2.w(fragment.requireContext(), fragment.getString(R.string.email_bind_success))
        // The value is ignored; after the success message the host activity is closed.
        fragment.requireActivity().finish()
      }
      19 -> {
        val viewModel = target as BindEmailViewModel
        val error = t as Throwable
        // The failure becomes a Message with the code and description, emitted on resultSubject
        // instead of ending the stream.
        val code = q_2.w(error).code
        val desc = q_2.w(error).desc
        viewModel.resultSubject.onNext(Message(code, desc))
      }
      20 -> {
        val fragment = target as ChangeEmailFragment
        val user = t as User
        val email = user.email
        // currentEmail keeps the user's email exactly as received, separately from what the edit
        // field shows.
        fragment.currentEmail = email
        fragment.mInputEmailRoot.currentEmailEdit.setText(f_2.k(email))
      }
      21 -> {
        val viewModel = target as ChangeEmailViewModel
        val error = t as Throwable
        val code = q_2.w(error).code
        val desc = q_2.w(error).desc
        viewModel.resultSubject.onNext(Message(code, desc))
      }
      22 -> {
        val fragment = target as ResetPwdFragment
        // Any emission resets the send-code controls, hiding the progress and making the button
        // clickable again.
        fragment.inputEmailRoot.emailLoadingProgress.visibility = View.GONE
        fragment.inputEmailRoot.btnSendCode.isClickable = true
        fragment.inputEmailRoot.sendStatus.text = fragment.getString(R.string.email_send_code)
        val state = EmailState.VERIFY_CODE
        // The state is switched and the resend timer started only when not already in VERIFY_CODE,
        // so repeated emissions do not restart the countdown.
        if (fragment.viewModelLazy.state.value != state) {
          fragment.viewModelLazy.setState(state)
          fragment.resendTimer.start()
        }
      }
      23 -> {
        val fragment = target as BatchSubscribeLogFragment
        val resource = t as Resource<List<Nothing>>
        val state = resource.state
        if (state == ResourceState.Loading) {
          // The full loading view appears only during pull-to-refresh; loading of later pages
          // keeps the list on screen.
          if ((fragment.binding!! as SubscribeRecordBinding).recordRefresh.isRefreshing) {
            fragment.stateHelper.showLoading()
          }
        } else if (state == ResourceState.Success) {
          val list = resource.data
          if (list != null) {
            fragment.adapter.loadMoreComplete()
            if (list.isEmpty()) {
              // An empty page shows the empty view only if the adapter holds nothing; otherwise it
              // ends load-more.
              if (fragment.adapter.data.size == 0) {
                fragment.stateHelper.showEmpty()
              } else {
                fragment.stateHelper.showContent()
                fragment.adapter.loadMoreEnd()
              }
            } else {
              fragment.stateHelper.showContent()
              // A refresh replaces the adapter data, while a page load appends; e.g. refreshing
              // with 5 rows leaves exactly 5.
              if ((fragment.binding!! as SubscribeRecordBinding).recordRefresh.isRefreshing) {
                fragment.adapter.setNewData(list)
              } else {
                fragment.adapter.addData(list)
              }
            }
          } else {
            // A null list ends load-more without changing the state view.
            fragment.adapter.loadMoreEnd()
          }
          (fragment.binding!! as SubscribeRecordBinding).recordRefresh.isRefreshing = false
        } else if (state is ResourceState.Error) {
          val context = fragment.requireContext()
          val error = resource.state as ResourceState.Error
          val message = ErrorMessageHelper.errorMessage(context, error.code, error.desc)
          // Errors show the full error view for this screen.
          fragment.stateHelper.setErrorMessage(message)
          fragment.stateHelper.showError()
        }
      }
      24 -> {
        val fragment = target as SubscribeRecordFragment
        val resource = t as Resource<List<Nothing>>
        // Handled the same way as kind 23: refresh replaces data, load-more appends, empty pages
        // end paging.
        val state = resource.state
        if (state == ResourceState.Loading) {
          if ((fragment.binding!! as SubscribeRecordBinding).recordRefresh.isRefreshing) {
            fragment.stateHelper.showLoading()
          }
        } else if (state == ResourceState.Success) {
          val list = resource.data
          if (list != null) {
            fragment.adapter.loadMoreComplete()
            if (list.isEmpty()) {
              // With no rows at all the empty view is shown; with rows, load-more is ended
              // instead.
              if (fragment.adapter.data.size == 0) {
                fragment.stateHelper.showEmpty()
              } else {
                fragment.stateHelper.showContent()
                fragment.adapter.loadMoreEnd()
              }
            } else {
              fragment.stateHelper.showContent()
              // The pull-to-refresh flag decides between replacing and appending, and it is
              // cleared after every Success.
              if ((fragment.binding!! as SubscribeRecordBinding).recordRefresh.isRefreshing) {
                fragment.adapter.setNewData(list)
              } else {
                fragment.adapter.addData(list)
              }
            }
          } else {
            fragment.adapter.loadMoreEnd()
          }
          (fragment.binding!! as SubscribeRecordBinding).recordRefresh.isRefreshing = false
        } else if (state is ResourceState.Error) {
          val context = fragment.requireContext()
          val error = resource.state as ResourceState.Error
          val message = ErrorMessageHelper.errorMessage(context, error.code, error.desc)
          // Errors show the full error view for this screen.
          fragment.stateHelper.setErrorMessage(message)
          fragment.stateHelper.showError()
        }
      }
      // The value is ignored; each emission runs the wallet's click handler.
      25 -> WalletFragment.handleClick(target as WalletFragment)
      26 -> {
        val dialog = target as WebReportDialog
        val screenshotView = (dialog.binding!! as ReportErrorBinding).screenshotView
        // The value is ignored; the screenshot view is shown exactly while the error checkbox is
        // checked.
        screenshotView.visibility =
          if ((dialog.binding!! as ReportErrorBinding).errorCheckBox.isChecked) View.VISIBLE else View.GONE
      }
      27 -> {
        val repository = target as DataSourceRepository
        val model = t as PopupActListModel
        val localSource = repository.store.remoteStore
        // Each act becomes an entity whose two rect lists are stored as text joined with "|", e.g.
        // [1, 2, 3] becomes "1|2|3".
        val entities = model.list.map { act ->
          PopupActEntity(
            act.id.toLong(), act.popPosition, act.title, act.desc, act.image, act.url,
            act.startTime, act.endTime, act.icon, act.cancelRectF.joinToString("|"), act.confirmRectF.joinToString("|"), act.displayTime
          )
        }
        // Replace the stored popup activities with the fetched ones
        (localSource.first as AppDatabaseHolder).database.popupActDao().deleteAll()
        (localSource.first as AppDatabaseHolder).database.popupActDao().insertAll(entities)
      }
      28 -> {
        val repository = target as UserAccountRepository
        val model = t as AuthModel
        // The emission removes the stored user through the session's remote store, with an
        // argument built from the auth model.
        repository.session.remoteStore.deleteUser(q_2.P(model, 2))
      }
      // The target is a function that receives the chapter detail
      else -> (target as (ChapterDetailNewModel) -> Unit).invoke(t as ChapterDetailNewModel)
    }
  }
}
