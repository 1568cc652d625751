/*
 * A bottom dialog that lists shelf folders as move targets. The folder list and the currently
 * selected folder name come from the arguments bundle. The selected folder is filtered out of the
 * list. Tapping a row, or the add button, dismisses the dialog and then calls the matching
 * callback. The add button passes the first default folder name that no existing folder uses.
 * Click subscriptions live in `disposables` and are disposed in `dismiss()`.
 */
package app.framework.common.ui.library.folder

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.storyteller.app.R

import app.ui.binding.DialogMoveToFolderBinding

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.Observable

/**
 * 选择书籍加入收藏夹弹出窗口
 */
class MoveFolderDialog : DialogFragment() {

    lateinit var mBinding: DialogMoveToFolderBinding

    val mAdapter: FolderListAdapter by lazy { FolderListAdapter() }
    private val disposables = CompositeDisposable()
    var onOpenBookFolder: (String) -> Unit = { }
    var onOpenNewBookFolder: (String) -> Unit = { }
    var newFolderName = ""
    //信息列表
    private val folderInfos by lazy {
        // Missing arguments give an empty list.
        arguments?.getParcelableArrayList<FolderInfo>(ARG_FOLDER_INFO)
                ?: arrayListOf()
    }
    //信息名称
    val selectedFolderName by lazy {
        // Missing arguments give "", which matches no folder unless one has an empty name.
        arguments?.getString(ARG_SELECTED_FOLDER_NAME) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DialogMoveToFolderBinding.bind(layoutInflater.inflate(R.layout.dialog_move_to_folder, null, false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.let { window ->
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)
                // A transparent window background leaves only the layout's own background visible.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.folderList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.folderList.adapter = mAdapter
        // Close and cancel are merged into one stream, and both only dismiss.
        disposables.addAll(Observable.merge(mBinding.closeButton.clicks(), mBinding.cancelButton.clicks()).subscribe { dismiss() },
                mBinding.addButton.clicks().subscribe {
                    dismiss()
                    // The callback runs after `dismiss()` and receives the name computed in
                    // `onViewCreated`.
                    onOpenNewBookFolder(newFolderName)
                }
        )
        mAdapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // `position` indexes the filtered adapter data, not `folderInfos`.
            onOpenBookFolder(mAdapter.data[position].folderName)
        }
        // Only the filtered copy goes to the adapter. `folderInfos` still holds every folder,
        // which the name search below relies on.
        folderInfos.filter { it.folderName != selectedFolderName }
                .also {
                    mAdapter.setNewData(it)
                    mAdapter.notifyDataSetChanged()
                }
        // First default folder name not yet taken by an existing folder
        folderInfos.map { it.folderName }.let { names ->
            (0 until MAX_NEW_COLLECTION_SIZE).map {
                // Candidate 0 is the format filled with "" and trimmed, and candidate n is filled
                // with n. For example, if the plain name and the one filled with 1 are both taken,
                // candidate 2 is chosen.
                when (it) {
                    0 -> getString(R.string.new_collection).format("").trim()
                    else -> getString(R.string.new_collection).format(it.toString())
                }
            }.find {
                !names.contains(it)
            }?.also {
                // If all 100 candidates are taken, `newFolderName` keeps its earlier value.
                newFolderName = it
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns a plain Dialog styled with `BottomSheetEditStyle`.
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    override fun dismiss() {
        super.dismiss()
        // Once disposed, the CompositeDisposable also disposes anything added to it later.
        disposables.dispose()
    }

    companion object {
        private const val ARG_FOLDER_INFO = "key_folder_infos"
        private const val ARG_SELECTED_FOLDER_NAME = "key_selected_folder_name"
        private const val MAX_NEW_COLLECTION_SIZE = 100
    }
}
