/*
 * Builds the form for writing feedback or replying to it, with a label grid for choosing a type, a
 * grid of up to four picked images and a text box. Arguments from newInstance set replyMode,
 * feedId and feedType in onCreate, and onViewCreated later uses replyMode to hide the type
 * section. Picking an image runs from a permission check through openGallery to onActivityResult,
 * which edits imgAdapter and refreshes the counter. View-model state and clicks are routed to
 * helper listener classes, and each of them receives this fragment.
 */
package app.framework.common.ui.feedback.submit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.h_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.DispatchCallback
import app.framework.common.BaseFragment
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.bookdetail.BookDetailActionConsumer
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.ui.binding.FeedBackBinding
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.dialog.LoadingDialog
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import io.reactivex.android.schedulers.AndroidSchedulers

//添加反馈和评论反馈
class SubmitFeedBackFragment : BaseFragment<FeedBackBinding>() {

    //viewModel
    val viewModel: SubmitViewModel by lazy { ViewModelProvider(this, SubmitViewModel.SubmitViewModelFactory()).get(SubmitViewModel::class.java) }


    //图片选择器
    val imgAdapter: SubmitFeedBackImgAdapter by lazy { SubmitFeedBackImgAdapter() }


    //标签选择器
    val labelAdapter: SubmitFeedBackLableAdapter by lazy { SubmitFeedBackLableAdapter() }


    /**
     * This stays null until onViewCreated creates it.
     */
    var uploadingDialog: LoadingDialog? = null

    //写反馈还是写回复
    var replyMode: Boolean = false

    //反馈/作品的id
    var feedId: Int = 0

    //反馈类型
    @JvmField
    var feedType: Int = 1


    /**
     * Reads the keys written by newInstance, and the defaults match the ones
     * SubmitFeedBackActivity uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            replyMode = getBoolean(SubmitFeedBackActivity.INTENT_REPLY_MODE, false)
            feedId = getInt(SubmitFeedBackActivity.INTENT_FEED_ID, 0)
            feedType = getInt(SubmitFeedBackActivity.INTENT_FEED_TYPE, 1)
        }
    }


    /**
     * Holds the permissions still to be granted. The list only shrinks, because
     * removeGrantedPermissions drops entries from it.
     */
    val pendingPermissions = arrayListOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun removeGrantedPermissions(): Boolean {
        // Granted entries are collected first and removed afterwards, so the list is not changed
        // while it is being filtered. If storage access is already granted, the list empties and
        // the method returns true.
        val granted = pendingPermissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        for (permission in granted) {
            pendingPermissions.remove(permission)
        }
        return pendingPermissions.isEmpty()
    }


    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // Request code 1 is the code that onActivityResult handles.
        startActivityForResult(intent, 1)
    }


    fun updateImageCount() {
        // Only ImageItem entries are counted, so the trailing add tile is left out; two images
        // plus the add tile read "2/4".
        val count = imgAdapter.data.filterIsInstance<SubmitFeedBackImgAdapter.ImageItem>().size
        when {
            count <= 0 -> mBinding.imageCount.text = "0/4"
            else -> mBinding.imageCount.text = "$count/4"
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                1 -> try {
                    val uri = data?.data
                    if (uri != null) {
                        // Images sit before the add tile, which is last. With three images plus
                        // the tile (itemCount 4), the tile is removed and the fourth image is
                        // appended, which leaves no add tile. With one image (itemCount 2), the
                        // new image is inserted at index 1, just before the tile.
                        if (imgAdapter.data.contains(imgAdapter.addItem) && imgAdapter.itemCount >= 4) {
                            imgAdapter.remove(imgAdapter.itemCount - 1)
                            imgAdapter.addData(SubmitFeedBackImgAdapter.ImageItem(uri))

                        } else {
                            imgAdapter.addData(imgAdapter.itemCount - 1, SubmitFeedBackImgAdapter.ImageItem(uri))
                        }


                        updateImageCount()

                    }
                } catch (e: Exception) {
                    // A failure while adding the image ends in the same error string as a result
                    // that is not RESULT_OK.
                    f_2.w(context, getString(R.string.dialog_error_choice_picture))
                }
            }
            else -> f_2.w(context, getString(R.string.dialog_error_choice_picture))
        }
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedBackBinding {
        // attachToRoot is false, so the container attaches the view itself.
        return FeedBackBinding.bind(inflater.inflate(R.layout.feed_back_frag, container, false))
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> when {
                // all() is true for an empty array, so an empty result also opens the gallery. Any
                // denial shows a dialog whose grant button is handled by
                // SubmitDialogClickListener.
                grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> openGallery()
                else -> {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(getString(R.string.dialog_text_upload_permission))
                    builder.setTitle(getString(R.string.dialog_title_permission))
                    builder.setPositiveButton(R.string.dialog_button_grant_permission, SubmitDialogClickListener(this, 0))
                    builder.create().show()
                }
            }
        }
        // super runs after the handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stateDisposable = viewModel.run {
            val state = stateSubject
            // View-model state is delivered on the main thread and passes through DispatchCallback
            // before it reaches BookDetailDispatcher; both are given this fragment.
            h_2.c(state, state).observeOn(AndroidSchedulers.mainThread()).doOnNext(DispatchCallback(this@SubmitFeedBackFragment ,8))
                    .subscribe(BookDetailDispatcher(this@SubmitFeedBackFragment ,11))
        }
        // The subscription is added to the fragment's disposables alongside its other
        // subscriptions.
        disposables.add(stateDisposable)
        mBinding.run {
            // 标题
            toolbar.title = getString(if (replyMode) R.string.feed_back_reply_title else R.string.feed_back_title)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            toolbar.setNavigationOnClickListener(BookDetailMultiClickListener(this@SubmitFeedBackFragment ,5))

            // 标题
            val typeTitleText = getString(R.string.feed_back_type_title)
            val typeTitleBuilder = SpannableStringBuilder(typeTitleText)
            // Only the last character of the title is coloured. An empty title would give a start
            // of -1, which setSpan rejects with an exception.
            typeTitleBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#D0021B")), typeTitleText.length - 1, typeTitleText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            typeTitle.text = typeTitleBuilder
            uploadingDialog = LoadingDialog(requireContext()).apply { message = getString(R.string.feed_back_img_uploading) }
            // Reply mode hides both the type title and the label grid.
            typeTitle.visibility = if (replyMode) View.GONE else View.VISIBLE
            typeGrid.visibility = if (replyMode) View.GONE else View.VISIBLE

            //图片
            imageGrid.layoutManager = GridLayoutManager(requireContext(), 4)
            // The grid uses four columns, which matches the four images the counter allows.
            imageGrid.adapter = imgAdapter
            imageGrid.addOnItemTouchListener(ImageGridItemClickListener(this@SubmitFeedBackFragment))
            // Child clicks come from the remove button that each image row registers in the
            // adapter's convert.
            imgAdapter.setOnItemChildClickListener(SubmitItemClickListener(this@SubmitFeedBackFragment))

            //提交
            submit.setOnClickListener(ActivityCenterClickListener(this@SubmitFeedBackFragment ,4))

            //标签
            typeGrid.adapter = labelAdapter
            // selectedPosition starts at 0, so the first label shows as selected until that value
            // changes.
            labelAdapter.setNewData(resources.getStringArray(R.array.use_feed_items).toList())
            labelAdapter.setOnItemClickListener(SubmitItemClickListener(this@SubmitFeedBackFragment))

            //input
            val textChanges = editInput.afterTextChangeEvents().doOnNext(SwitchConsumer(this@SubmitFeedBackFragment ,6))
            // Every text change passes through SwitchConsumer, and only changes that pass
            // TEXT_OVER_LIMIT reach TRIM_FEEDBACK_TEXT.
            val filteredChanges = textChanges.filter(BookDetailOperators.TEXT_OVER_LIMIT)
            filteredChanges.doOnNext(BookDetailActionConsumer.TRIM_FEEDBACK_TEXT).subscribe()
        }
    }

    companion object {
        fun newInstance(replyMode: Boolean, feedId: Int, feedType: Int): SubmitFeedBackFragment {
            // Arguments are stored under the activity's key constants so that onCreate can read
            // them back.
            return SubmitFeedBackFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(SubmitFeedBackActivity.INTENT_REPLY_MODE, replyMode)
                    putInt(SubmitFeedBackActivity.INTENT_FEED_ID, feedId)
                    putInt(SubmitFeedBackActivity.INTENT_FEED_TYPE, feedType)
                }
            }
        }
    }

}
