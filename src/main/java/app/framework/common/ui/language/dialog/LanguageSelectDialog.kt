/*
 * Shows a bottom-anchored dialog that lists language names and highlights the one matching
 * AppState.mUserLocale. Tapping a row maps its position to a code from a fixed list and applies
 * that locale to the activity and the application context. It then sends the language to the
 * server when AppState.count is above zero, records analytics, and opens the home screen. The view
 * model is scoped to the activity, so the upload subscription is held in its disposables rather
 * than by this dialog.
 */
package app.framework.common.ui.language.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.i_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseDialogFragment
import app.framework.common.ui.main.MainActivity
import com.storyteller.app.R
import com.elritix.data.ModelMapper
import app.ui.binding.LanguageItemBinding
import app.ui.binding.LanguageSelectBinding
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.LocaleUtils
import app.network.ApiService
import org.json.JSONObject
import app.state.AppState
import viewmodel.LanguageSettingsViewModel

class LanguageSelectDialog : BaseDialogFragment<ViewBinding>() {
    /**
     * Scoped to requireActivity(), so the first read must happen while the fragment is attached.
     * Because it is lazy, that first read happens inside the click handler.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            LanguageSettingsViewModel.Factory()
        )[LanguageSettingsViewModel::class.java]
    }

    /**
     * Inflated with attachToRoot false and returned as a plain ViewBinding, so initView has to
     * cast it back to LanguageSelectBinding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return LanguageSelectBinding.bind(
            inflater.inflate(
                R.layout.dialog_language_select,
                container,
                false
            )
        )
    }

    /**
     * The window exists only after super.onStart(). Full width, wrap height, bottom gravity and a
     * transparent window background make only the layout's own background visible at the screen
     * bottom.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun initView() {
        (binding!! as LanguageSelectBinding).languageList.apply {
            // Without an item animator, notifyItemChanged swaps the check state with no change
            // animation.
            this.itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            // Row positions pair with these codes by index: 0 is "de", 1 is "es" and 3 is "pt".
            val languageList = "de,es,fr,pt".split(",")
            // 1. 创建适配器
            val adapter = LanguageAdapter(requireContext()) { index ->
                val languageCode = if (languageList.isNotEmpty() && index < languageList.size) {
                    languageList[index]
                } else ""
                val locale = LocaleUtils.localeForTag(languageCode)
                // 2. 更新配置
                val config = resources.configuration.apply {
                    setLocale(locale)
                }
                requireActivity().onConfigurationChanged(config)
                LocaleUtils.applyLocale(requireContext().applicationContext)
                // 3. 提交到后台
                val languageViewModel = viewModel
                // The server call is made only when AppState.count is positive; otherwise only the
                // local locale changes.
                if (AppState.count > 0) {
                    val repository = languageViewModel.repository
                    // The tag is read from AppState after applyLocale, not taken from the tapped
                    // locale.
                    val lang = AppState.getLanguageTag()
                    val api = repository.repository.apiService.service as ApiService
                    val disposable = api.setUserLanguage(lang)
                        .map(ModelMapper.INSTANCE0)
                        .compose(i_2.a)
                        .subscribe()
                    // Adding the subscription to the activity-scoped view model ties its lifetime
                    // to that view model, not to this dialog.
                    languageViewModel.disposables.add(disposable)
                }
                // 4.上报神策，设置语言埋点
                val localeTag = locale.toLanguageTag()
                // Both the chosen tag and the system tag are reported. If sensorsDataApi is null,
                // the event is not tracked.
                SensorsAnalytics.setAppLanguage(localeTag)
                val properties = JSONObject()
                properties.put("language", locale.toLanguageTag())
                properties.put("system_language", LocaleUtils.getSystemLocale().toLanguageTag())
                SensorsAnalytics.sensorsDataApi?.track("user_change_language", properties)
                // Home opens only after the locale is applied and the events are sent.
                MainActivity.Launcher.openHome(requireContext())
            }
            val userLanguageLocale = AppState.mUserLocale
            // Chinese locales are turned into resource-qualifier style strings. Script Hans gives
            // zh-rCN and Hant gives zh-rTW. Without a script, a region in CHINESE_REGIONS gives
            // zh-rCN, and anything else gives zh-rTW. Other languages keep just the language, so
            // fr-FR becomes "fr".
            val language = if (userLanguageLocale.language == "zh") {
                // 中文按脚本和地区区分简体和繁体
                when {
                    userLanguageLocale.script.lowercase() == "hans" -> "zh-rCN"
                    userLanguageLocale.script.lowercase() == "hant" -> "zh-rTW"
                    LocaleUtils.CHINESE_REGIONS.contains(userLanguageLocale.country.uppercase()) -> "zh-rCN"
                    else -> "zh-rTW"
                }
            } else userLanguageLocale.language
            // Any value not in the list falls back to row 0. For example, es-MX becomes "es" and
            // selects row 1, while both Chinese strings select row 0.
            var targetIndex = languageList.indexOf(language).takeIf { it >= 0 } ?: 0
            val oldIndex = adapter.selectedIndex
            // The adapter starts at index 2. Both the old and the new rows are refreshed only when
            // the index really changes.
            if (oldIndex != targetIndex) {
                adapter.selectedIndex = targetIndex
                adapter.notifyItemChanged(targetIndex)
                adapter.notifyItemChanged(oldIndex)
            }
            this.adapter = adapter
        }
    }

    /**
     * Holds the row binding so onBindViewHolder can set the text, the check icon and the colour.
     */
    class LanguageViewHolder(
        val lBinding: LanguageItemBinding,
        listener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(lBinding.rootView)

    class LanguageAdapter(
        private val context: Context,
        val listener: (Int) -> Unit
    ) : RecyclerView.Adapter<LanguageViewHolder>() {
        /**
         * The size of this names list sets the row count, and its order must match the code list
         * in initView.
         */
        private val languages = LocaleUtils.getLanguageNames()
        /**
         * This is the default highlight until initView replaces it with the user's language.
         */
        var selectedIndex: Int = 2

        override fun getItemCount() = languages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            return LanguageViewHolder(
                LanguageItemBinding.bind(
                    LayoutInflater.from(context).inflate(
                        R.layout.dia_language_selected_item,
                        parent,
                        false
                    )
                ),
                listener
            ).also { holder ->
                holder.lBinding.rootView.setOnClickListener {
                    // The position is read at click time because holders are reused across rows,
                    // and taps that arrive while the position is NO_POSITION are dropped.
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) listener(holder.adapterPosition)
                }
            }
        }

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            val item = languages[position]
            // Both branches set the text colour, so a recycled holder never keeps the accent
            // colour from a previously selected row.
            val isSelected = selectedIndex == position
            holder.lBinding.itemText.text = item
            holder.lBinding.checkIcon.isSelected = isSelected
            if (isSelected) {
                holder.lBinding.itemText.setTextColor(
                    ContextCompat.getColor(
                        holder.lBinding.rootView.context,
                        R.color.colorAccent
                    )
                )
            } else {
                holder.lBinding.itemText.setTextColor(
                    ContextCompat.getColor(
                        holder.lBinding.rootView.context,
                        R.color.color_22162E
                    )
                )
            }
        }
    }
}
