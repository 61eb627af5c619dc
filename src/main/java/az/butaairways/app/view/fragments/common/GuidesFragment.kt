/*
 * Shows a list of guides from GuidesViewModel and opens a single guide when a row is tapped.
 * onCreateView only inflates and prepares the fragment. onActivityCreated subscribes to the guides
 * LiveData, starts a load only when no value is held yet, and attaches the adapter. Each Resource
 * update reaches observeGuides, which shows an error in a snackbar and hands any data to the
 * adapter.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.view.adapters.recycler.GuidesListAdapter
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.GuidesViewModel
import kotlinx.android.synthetic.main.fragment_guides.*

class GuidesFragment : BaseFragment() {

    //region Fragment lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_guides, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val vm = getViewModel(this, GuidesViewModel::class.java)
        val title = getString(R.string.screen_guide)
        updateToolbar(title)
        // The observer is added before the adapter is set on the list. The cast in observeGuides
        // still finds the adapter because LiveData delivers only once the view lifecycle is
        // started, which is after this method returns.
        vm.guides.observe(viewLifecycleOwner, Observer { observeGuides(it) })
        if (vm.guides.value == null) vm.loadGuides(settings.getGuidesPath())
        val adapter = GuidesListAdapter()
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.setOnItemClickListener { _, item, _ -> navigator.goToGuide(item.id, item.title) }
    }

    //endregion

    private fun observeGuides(res: Resource<List<Guide>>?) {
        if (res != null) {
            // An error Resource can still carry data, so the list is updated after the snackbar as
            // well. A null message shows an empty snackbar.
            if (res.status == Status.ERROR) showSnack(res.message ?: "", null)
            if (res.data != null) {
                val adapter = list.adapter as GuidesListAdapter
                adapter.setItems(res.data)
            }
        }
    }
}
