/*
 * Drives the profile screen. It binds the toolbar and row click handlers, then routes the
 * ProfileViewModel streams to handler classes on the main thread. On every resume it clears the
 * header for guests. The avatar follows a fixed chain: the gallery returns a picked image under
 * request code 1, the image is resolved to a path and cropped by UCrop, and the cropped file is
 * pushed into the view model's uploadedFiles subject. The subscriptions belong to the view model's
 * disposables, so they end when the view model is cleared.
 */
package app.framework.common.ui.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.room.DispatchCallback
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.bookdetail.CloseClickListener as OnClickDispatcher
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import app.framework.common.ui.payment.premium.DispatchConsumer
import app.ui.binding.AccountCenterBinding
import com.bumptech.glide.f_2
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import com.yalantis.ucrop.UCrop
import app.dialog.LoadingDialog
import group.deny.app.util.FileUtils
import java.io.File
import org.json.JSONObject
import app.state.AppState

class ProfileFragment : BaseFragment<AccountCenterBinding>(), ScreenAutoTracker {

    /**
     * Storage permissions still to be requested. removeGrantedPermissions shrinks this list in
     * place, so an entry never comes back once it has been granted.
     */
    var permissions = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    companion object {
        fun newInstance(): ProfileFragment = ProfileFragment()
    }

    /**
     * Filter out permissions that have been granted.
     */
    fun removeGrantedPermissions(): Boolean {
        // Granted entries are collected first and removed afterwards, because removing from the
        // list inside its own forEach would throw ConcurrentModificationException. Returns true
        // once nothing is left, for example when both permissions are granted.
        val grantedPermissions: ArrayList<String> = arrayListOf()
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission)
            }
        }
        grantedPermissions.forEach {
            permissions.remove(it)
        }
        return permissions.isEmpty()
    }

    /**
     * Starts the system image picker with request code 1. The chosen image comes back through
     * onActivityResult, which passes it to cropImage.
     */
    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, 1)
    }

    /**
     * Opens UCrop on the image at imagePath and writes the result into a cache folder. If that
     * folder can't be prepared, it shows a storage error toast and returns.
     */
    fun cropImage(imagePath: String) {
        var externalCacheDir: String? = null
        val cacheDir = requireContext().applicationContext.cacheDir
        if (cacheDir != null) {
            val absolutePath = cacheDir.absolutePath
            // Despite its name, this is a boxing folder under the app's internal cache dir, not
            // external storage.
            externalCacheDir = "$absolutePath${"/boxing"}"
            try {
                if (!TextUtils.isEmpty(externalCacheDir)) {
                    val dir = File(externalCacheDir)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                }
            } catch (e: Exception) {
                // An exception while creating the folder nulls the path, so the check below
                // aborts. A null cacheDir leaves the path null in the same way.
                externalCacheDir = null
            }
        }
        if (externalCacheDir.isNullOrEmpty()) {
            f_2.w(context, getString(R.string.error_reading_storage_device))
            return
        }
        // Each crop gets a fresh file named by the current time in milliseconds, such as
        // <millis>.jpg, so earlier results are not overwritten.
        val destinationUri = Uri.Builder().scheme("file")
            .appendPath(externalCacheDir)
            .appendPath(String.format("%s.jpg", System.currentTimeMillis()))
            .build()
        val sourceUri = Uri.Builder().scheme("file")
            .appendPath(imagePath)
            .build()
        // The options ask for a square JPEG at quality 100, at most 200 by 200 pixels, with
        // free-style cropping off and the bottom controls hidden.
        val options = UCrop.Options().apply {
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setCompressionQuality(100)
            setFreeStyleCropEnabled(false)
            withAspectRatio(1F, 1F)
            withMaxResultSize(200, 200)
            setToolbarTitle(getString(R.string.crop_avatar_page_title))
            setHideBottomControls(true)
        }
        UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(16F, 9F)
            .withOptions(options)
            .withMaxResultSize(200, 200)
            .start(requireContext(), this)
    }

    override fun getScreenUrl(): String {
        return "profile"
    }

    override fun getTrackProperties(): JSONObject? {
        return androidx.constraintlayout.core.widgets.analyzer.e_2.f("\$title", "profile")
    }

    /**
     * Only RESULT_OK results are routed by request code: UCrop.REQUEST_CROP comes from cropImage
     * and 1 comes from openGallery. UCrop.RESULT_ERROR shows the avatar error toast, and other
     * result codes, such as a cancel, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    UCrop.REQUEST_CROP -> {
                        // Any missing link (no data, no output URI or no path) silently ends the
                        // chain. Otherwise the cropped file goes to uploadedFiles, which the view
                        // model flat-maps into a completable.
                        data?.let { result ->
                            UCrop.getOutput(result)?.let { imageUri ->
                                imageUri.path?.let { imagePath ->
                                    with(mViewModel) {
                                        uploadedFiles.onNext(File(imagePath))
                                    }
                                    // This touches the lazy dialog, creating it on first use, and
                                    // only marks it cancelable; it does not show it.
                                    mUploadDialog.setCancelable(true)
                                }
                            }
                        }
                    }
                    1 -> {
                        try {
                            // The picked URI is turned into a file path. An empty path does
                            // nothing, and any exception from resolving or cropping shows the
                            // avatar error toast.
                            data?.data.let { uri ->
                                val filePath = FileUtils.getPath(requireContext(), uri)
                                if (!TextUtils.isEmpty(filePath)) {
                                    cropImage(filePath!!)
                                }
                            }
                        } catch (e: Exception) {
                            f_2.w(context, getString(R.string.user_info_page_text_avatar_error))
                        }
                    }
                }
            }
            UCrop.RESULT_ERROR -> f_2.w(context, getString(R.string.user_info_page_text_avatar_error))
        }
    }

    /**
     * For request code 1, a full grant opens the gallery; otherwise a dialog explains the need and
     * offers a grant button. An empty grantResults also counts as granted, because all is true for
     * an empty array.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    openGallery()
                } else {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(getString(R.string.dialog_text_upload_permission))
                    builder.setTitle(getString(R.string.dialog_title_permission))
                    // Here permissions is the method's parameter array, which shadows the field,
                    // so the listener gets the permissions from this request.
                    builder.setPositiveButton(R.string.dialog_button_grant_permission,
                        ProfilePermissionClickListener(this, permissions)
                    )
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Created on first access, which is in onViewCreated. Scoping it to this fragment lets the
     * view model, with its subjects and disposables, outlive a recreated view.
     */
    val mViewModel: ProfileViewModel by lazy {
        ViewModelProvider(this, ProfileViewModel.ViewModelFactory()).get(ProfileViewModel::class.java)
    }

    /**
     * updateUserInfo runs on every resume, so returning to the screen refreshes the data. A guest,
     * marked by userId 0, gets an empty nickname, an empty ID and the default avatar.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.updateUserInfo()
        // 游客模式
        if (AppState.userId == 0) {
            mBinding.nickName.setText("")
            // A CircleImageView shows only bitmaps, so the load is not animated.
            f_2.D(this)
                .load(R.drawable.img_user)
                .apply(
                    (EpoxyModelUtils.createRequestOptions(R.drawable.img_user) as RequestOptions)
                        .error(R.drawable.img_user).centerCrop().dontAnimate()
                ).into(mBinding.accountCenterHeaderAvatar)
            mBinding.userId.setText("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(mBinding) {
            toolbar.setTitle(R.string.profile_title)
            toolbar.setNavigationOnClickListener(BookDetailMultiClickListener(this@ProfileFragment, 20))
            toolbar.inflateMenu(R.menu.profile_menu)
            toolbar.setOnMenuItemClickListener(DispatchCallback(this@ProfileFragment, 7))
            topHeader.setOnClickListener(ActionClickListener(this@ProfileFragment, 23))
            clReadingPreference.setOnClickListener(ClickDispatcher(this@ProfileFragment, 21))
            clearText.setOnClickListener(OnClickDispatcher(this@ProfileFragment, 25))
            profileLoginout.setOnClickListener(ViewClickDispatcher(this@ProfileFragment, 21))
        }
        // Each view model stream is switched to the main thread before its handler runs, because
        // the handlers update views. Some streams use doOnNext with an empty subscribe and others
        // pass the handler to subscribe; either way the handler runs once per item.
        with(mViewModel) {
            // Every stream goes into disposables so they can be released together.
            disposables.add(androidx.appcompat.widget.h_2.c(userInfo, userInfo).observeOn(AndroidSchedulers.mainThread()).doOnNext(ProfileUserConsumer(this@ProfileFragment, 0)).subscribe())
            disposables.add(androidx.constraintlayout.core.widgets.analyzer.e_2.b(refreshRequests, refreshRequests).observeOn(AndroidSchedulers.mainThread()).doOnNext(ProfileResultConsumer(this@ProfileFragment, 0))
                .subscribe(UiEventConsumer(this@ProfileFragment, 28)))
            disposables.add(androidx.appcompat.widget.h_2.c(items, items).observeOn(AndroidSchedulers.mainThread())
                .subscribe(DispatchConsumer(this@ProfileFragment, 1)))
            // Taps on the user ID row go to ProfileActionConsumer kind 0, which copies the ID or
            // opens login. RxBinding already emits clicks on the main thread, so no observeOn is
            // needed.
            disposables.add(mBinding.userIdGroup.clicks()
                .subscribe(ProfileActionConsumer(this@ProfileFragment, 0)))
            disposables.add(androidx.appcompat.widget.h_2.c(userStatus, userStatus).observeOn(AndroidSchedulers.mainThread()).doOnNext(DispatchCallback(this@ProfileFragment, 28)).subscribe())
            disposables.add(androidx.appcompat.widget.h_2.c(clicks, clicks).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookDetailDispatcher(this@ProfileFragment, 26)))
            disposables.add(androidx.appcompat.widget.h_2.c(actions, actions).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProfileUserConsumer(this@ProfileFragment, 1)))
            disposables.add(androidx.constraintlayout.core.widgets.analyzer.e_2.b(events, events).observeOn(AndroidSchedulers.mainThread()).doOnNext(ProfileResultConsumer(this@ProfileFragment, 1)).subscribe())
        }
    }

    /**
     * Created lazily because it needs a context, which exists only once the fragment is attached.
     */
    val mUploadDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AccountCenterBinding.bind(inflater.inflate(R.layout.profile_frag, container, false))
}
