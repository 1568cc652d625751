package viewfactory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Chronometer
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import java.util.WeakHashMap

/**
 * Builds the text views of inflated layouts and remembers which string resources their text and
 * hint came from, so that [refresh] can read them again in another locale. The views are held
 * weakly: a view that is gone is dropped.
 */
class TextViewFactory {

    private val views = WeakHashMap<TextView, IntArray>()

    fun create(name: String, context: Context, attrs: AttributeSet): View? {
        val view: TextView = when (name) {
            "TextView" -> AppCompatTextView(context, attrs)
            "Button" -> AppCompatButton(context, attrs)
            "EditText" -> AppCompatEditText(context, attrs)
            "CheckBox" -> AppCompatCheckBox(context, attrs)
            "RadioButton" -> AppCompatRadioButton(context, attrs)
            "ToggleButton" -> ToggleButton(context, attrs)
            "Switch" -> Switch(context, attrs)
            "Chronometer" -> Chronometer(context, attrs)
            else -> return null
        }
        val text = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0)
        val hint = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0)
        if (text != 0 || hint != 0) {
            views[view] = intArrayOf(text, hint)
        }
        return view
    }

    /** Sets each remembered text and hint again from [context]'s resources. */
    fun refresh(context: Context) {
        for ((view, res) in views.entries.toList()) {
            if (res[0] != 0) view.text = context.getText(res[0])
            if (res[1] != 0) view.hint = context.getText(res[1])
        }
    }

    companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
