/*
 * Shows a dialog after a check-in, filled from fields the caller sets before it is shown: a title,
 * a day index and an optional DialogRecommend. onCreateView inflates and binds the layout, onStart
 * sizes the window, and onViewCreated fills the view. It sets the title and a horizontal prize
 * list driven by CheckInPrizeController, then binds either a banner image or a recommended-book
 * list. Clicks on close, banner, books and the main button go to listener objects that receive
 * this dialog.
 */
package checkin

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.home.tag.TagItemClickListener
import app.framework.common.ui.rewards.dialog.CheckInPrizeController
import app.framework.common.ui.rewards.dialog.CheckInRecommendBookAdapter
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.CheckinSuccessBinding
import image.GlideRequestOptions
import app.book.model.DialogRecommend

class CheckInSuccessDialog : DialogFragment() {

  /**
   * Assigned in onCreateView and read in onViewCreated, so it is unusable before the view exists.
   */
  lateinit var mBinding: CheckinSuccessBinding
  lateinit var controller: CheckInPrizeController

  /**
   * Must be assigned before the view is created, because onViewCreated reads these fields once and
   * later changes are not shown.
   */
  var checkInData: DialogRecommend? = null
  var title: String? = null
  /**
   * Passed to the prize controller with the prize list, and stays 0 if the caller never sets it.
   */
  var dayIndex: Int = DEFAULT_INT

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Inflated without a parent, so the dialog window sets the size rather than a container.
    val view = inflater.inflate(R.layout.checkin_success_frag, null, false)
    mBinding = CheckinSuccessBinding.bind(view)
    return mBinding.root
  }

  override fun onStart() {
    super.onStart()
    val dm = requireContext().resources.displayMetrics
    // Width is 78.4% of the screen, so 1080 px gives 846 px after truncation, and height follows
    // the content. This runs in onStart because the dialog's window exists by then.
    dialog?.window?.setLayout((dm.widthPixels * 0.784f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mBinding.titleView.text = title
    val bannerImage = mBinding.bannerImage
    val bannerItem = checkInData?.banner
    bannerImage.visibility =
      if (bannerItem == null) View.GONE
      else View.VISIBLE
    mBinding.recommendList.visibility = if (checkInData?.recommends == null) View.GONE else View.VISIBLE
    // The whole recommendation area hides only when both banner and recommends are null.
    mBinding.recommendGroup.visibility = if (checkInData?.recommends == null && checkInData?.banner == null) View.GONE else View.VISIBLE
    mBinding.closeView.setOnClickListener(ActivityCenterClickListener(this, 23))
    controller = CheckInPrizeController()
    mBinding.prizeList.let { recyclerView ->
      recyclerView.layoutManager = LinearLayoutManager(
        requireContext(),
        LinearLayoutManager.HORIZONTAL,
        false
      )
      recyclerView.adapter = controller.adapter
      recyclerView.addItemDecoration(HorizontalSpacingDecoration())
    }
    controller.setData(dayIndex, checkInData?.prizeList)
    // The banner takes precedence, and the book list gets an adapter and click listener only when
    // there is no banner.
    if (checkInData != null && bannerItem != null) {
      Glide.with(this).load(bannerItem.imageUrl).apply(GlideRequestOptions.defaultOptions())
        .into(mBinding.bannerImage)
      mBinding.bannerImage.setOnClickListener(TagItemClickListener(this, bannerItem, 1))
    } else if (checkInData != null) {
      (checkInData)?.recommends?.let {
        // Books are copied into a mutable list of Any?, which BookClickListener later casts back
        // to Book.
        mBinding.recommendList.adapter = CheckInRecommendBookAdapter(it.books.toMutableList<Any?>())
        mBinding.recommendList.addOnItemTouchListener(BookClickListener(this))
      }
    }
    mBinding.button.setOnClickListener(ClickDispatcher(this, 25))
  }

  companion object {
    const val DEFAULT_INT = 0
  }
}
