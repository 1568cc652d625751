/*
 * Shows the reading preference list, lets the user toggle items, and saves the choices when the
 * screen pauses. The view model's resultSubject feeds Resource states on the main thread to
 * DefaultStateHelper, which shows loading, empty or error states and hands successful lists to the
 * adapter. Taps on an item's icon flip its selected flag in place; onPause then gathers the ids of
 * items with selected == 1 and passes them to WorkManagerHolder.saveReadingPreferences, or calls
 * it with no ids when none are selected.
 */
package app.framework.common.ui.reading_preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import app.framework.common.widgets.DefaultStateHelper
import com.storyteller.app.R
import app.ui.binding.PrefersListBinding
import preference.ReadingPreferenceItem
import io.reactivex.android.schedulers.AndroidSchedulers
import work.WorkManagerHolder

class ReadingPreferenceFragment : BaseFragment<PrefersListBinding>() {
    companion object {
        fun instance() = ReadingPreferenceFragment()
    }

    val adapter by lazy { ReadingPrefersAdapter() }

    /** The adapter under the name the merged RoleCallback click listener reads (its own `adapter` parameter shadows this one). */
    val preferenceAdapter: ReadingPrefersAdapter get() = adapter
    /**
     * Built lazily on first access, through the factory that supplies the repository from
     * AppState.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ReadingPreferenceViewModel.ViewModelFactory()).get(
            ReadingPreferenceViewModel::class.java
        )
    }
    lateinit var stateHelper: DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PrefersListBinding {
        return PrefersListBinding.inflate(inflater, container, false)
    }

    override fun onPause() {
        super.onPause()
        val data = adapter.data
        // With no loaded rows, as while loading, after an error or on an empty result, no save
        // call is made.
        if (data.isNotEmpty()) {
            // The adapter holds Any, so each row is cast to ReadingPreferenceItem here.
            val likes = data.filter { (it as ReadingPreferenceItem).selected == 1 }
            if (likes.isEmpty()) {
                WorkManagerHolder.saveReadingPreferences()
            } else {
                val ids = likes.map { (it as ReadingPreferenceItem).id }
                WorkManagerHolder.saveReadingPreferences(*ids.toIntArray())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        stateHelper =
            DefaultStateHelper(binding.statusLayout).apply {
                attachTo(viewLifecycleOwner)
                setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
                // Tapping the error view calls loadPreferences, which emits Loading again before
                // fetching.
                setErrorContent(
                    getString(
                        R.string.something_went_wrong
                    ),
                    View.OnClickListener { viewModel.loadPreferences() }
                )
            }
        binding.prefersList.layoutManager = LinearLayoutManager(requireContext())
        binding.prefersList.adapter = adapter
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ReadingPreferenceItem
            // Example: selected 1 becomes 0, and any other value, 0 included, becomes 1; only this
            // row is redrawn.
            item.selected = if (item.selected == 1) 0 else 1
            adapter.notifyItemChanged(position)
        }
        addDisposables(
            viewModel.resultSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A Resource whose data list is empty clears the adapter, and a success with
                    // data replaces the adapter's whole list.
                    stateHelper.bindResource(
                        it,
                        considerEmptyResource = { it.data?.isEmpty() == true },
                        emptyCallback = { adapter.setNewData(listOf()) },

                        successCallback = {
                            adapter.setNewData(it.data)
                        }
                    )
                }
                .subscribe()
        )
    }
}
