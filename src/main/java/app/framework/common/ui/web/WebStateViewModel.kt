package app.framework.common.ui.web

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State the web screen shares with its menu dialog through the activity: the page's title and the
 * extra menu entries the page asks for. Both are posted, because the page's bridge calls arrive off
 * the main thread.
 */
class WebStateViewModel : ViewModel() {
    val pageTitle = MutableLiveData<String>()
    val menuItems = MutableLiveData<List<Bundle>>()
}
