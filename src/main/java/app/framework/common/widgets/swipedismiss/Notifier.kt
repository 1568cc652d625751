/*
 * Holds a lazily created NotifierView for the context and an optional container.
 */
package app.framework.common.widgets.swipedismiss

import android.content.Context
import android.view.ViewGroup

class Notifier(hostActivity: Context) {

    val notifierView: NotifierView by lazy {
        NotifierView(hostActivity)
    }

    var container: ViewGroup? = null

}
