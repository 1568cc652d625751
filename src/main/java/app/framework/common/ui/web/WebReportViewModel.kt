package app.framework.common.ui.web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.Message
import app.network.ApiService
import app.state.AppState
import com.elritix.data.CoreStore
import com.elritix.data.ModelMapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import resource.Resource
import resource.ResourceState
import java.io.File

/**
 * Sends a web page's error report (the page address, the user's text and, when ticked, the
 * screenshot) and publishes the server's answer to [resultSubject]: the message on success, an
 * Error resource with its code and text on failure.
 */
class WebReportViewModel internal constructor(private val store: CoreStore) : ViewModel() {

    val resultSubject: PublishSubject<Resource<Message>> = PublishSubject.create()

    val disposables = CompositeDisposable()

    fun uploadReport(desc: String, url: String, file: File?) {
        // The endpoint takes one file part; without a screenshot it is an empty "file" field.
        val part = if (file != null) {
            MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        } else {
            MultipartBody.Part.createFormData("file", "")
        }
        disposables.add(
            (store.apiService.service as ApiService)
                .submitErrorReport(desc.toRequestBody("text/plain".toMediaTypeOrNull()), url, part)
                .map(ModelMapper.INSTANCE0)
                .subscribeOn(Schedulers.io())
                .subscribe({ resultSubject.onNext(Resource(it)) }, {
                    val code = androidx.appcompat.widget.h_2.b(it, "it", it)
                    val text = androidx.appcompat.widget.h_2.g(it, "desc")
                    resultSubject.onNext(Resource(ResourceState.Error(code, text)))
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WebReportViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return WebReportViewModel(AppState.store) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
