/*
 * Lists information entries from InfoViewModel plus one locally added entry that opens the
 * on-board menu. onActivityCreated subscribes to the view model, requests a load only when no
 * value is held yet, and sets up the list, its click routing and a divider decoration. observeInfo
 * builds the rows by copying the loaded items and appending the menu entry. The click handler
 * sends the MENU_ON_BOARD id to the menu screen and every other id to the single-info screen.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.dto.Info
import az.butaairways.app.view.adapters.recycler.InfoListAdapter
import az.butaairways.app.view.components.decorators.DividerItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.InfoViewModel
import kotlinx.android.synthetic.main.fragment_info.*

class InfoFragment : BaseFragment() {

    //region Fragment lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_info, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val vm = getViewModel(this, InfoViewModel::class.java)
        val title = getString(R.string.screen_info)
        updateToolbar(title)
        vm.info.observe(viewLifecycleOwner, Observer { observeInfo(it) })
        if (vm.info.value == null) vm.loadInfo(settings.getInformationPath())
        val adapter = InfoListAdapter()
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.setOnItemClickListener { _, item, _ ->
            if (item.id == MENU_ON_BOARD) navigator.goToMenuOnBoard()
            else navigator.goToInfoSingle(item.id)
        }
        val decoration = DividerItemDecoration(
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider_tiled),
                true
        )
        list.addItemDecoration(decoration)
    }

    //endregion

    private fun observeInfo(res: Resource<List<Info>>?) {
        if (res != null) {
            if (res.status == Status.ERROR) showSnack(res.message ?: "", null)
            if (res.data != null) {
                // A fresh list is built on every update, so the extra entry appears once rather
                // than piling up. For example, three loaded items give the adapter four rows, with
                // the menu entry last. When there is no data, the list is left as it was.
                val items: MutableList<Info> = mutableListOf()
                items.addAll(res.data)
                // Extra entry that opens the on-board menu screen
                items.add(Info(MENU_ON_BOARD, getString(R.string.screen_meal_on_board_menu)))
                val adapter = list.adapter as InfoListAdapter
                adapter.setItems(items)
            }
        }
    }

    companion object {
        /**
         * Sentinel id for the appended entry, matched by the click handler in onActivityCreated.
         */
        val MENU_ON_BOARD = "MENU_ON_BOARD"
    }
}
