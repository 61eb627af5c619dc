/*
 * Builds the home screen: buttons for ticket search and check-in, plus three action slots filled
 * from MainPageViewModel. onCreateView picks a layout by the screen's aspect ratio.
 * onActivityCreated sets up the toolbar, observes the actions, schedules their load after a delay
 * when none are held, and wires the two buttons. observeActions places each loaded action into a
 * slot chosen by its type.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.dto.Action
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.MainPageViewModel
import kotlinx.android.synthetic.main.fragment_main.*

class MainPageFragment : BaseFragment() {

    //region Fragment lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val metrics = DisplayMetrics()
        // For example, 1080x2160 gives a ratio of 2.0 and the long layout, while 1080x1920 gives
        // about 1.78 and the standard one. With no activity the metrics stay zero, 0f/0 is NaN,
        // and the comparison falls through to the standard layout.
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // Tall screens get a separate layout
        val v =
                if (metrics.heightPixels.toFloat() / metrics.widthPixels >= 1.8f) inflater.inflate(R.layout.fragment_main_long, container, false)
                else inflater.inflate(R.layout.fragment_main, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        toolbar.bringToFront()
        updateToolbar("")
        val vm = getViewModel(this, MainPageViewModel::class.java)
        vm.actions.observe(viewLifecycleOwner, Observer { observeActions(it) })
        if (vm.actions.value == null) {
            actionTop.postDelayed({
                vm.loadActions(settings.getActionsPath())
            }, DEFAULT_LOAD_DELAY)
        }
        searchTickets.setOnClickListener { navigator.goToTicketsSearch() }
        checkIn
            .setOnClickListener { navigator.goToCheckIn() }
    }

    //endregion

    private fun observeActions(res: Resource<List<Action>>?) {
        if (res != null) {
            if (res.status == Status.ERROR) showSnack(res.message ?: "", null)
            res.data?.forEach {
                // Any type other than bottom or additional goes to the top slot. When several
                // actions share a slot, the last one's listener, image and texts win.
                val btn = when (it.type) {
                    "bottom" -> actionBottom
                    "additional" -> actionAdditional
                    else -> actionTop
                }
                btn?.setOnClickListener { _ ->
                    val id = it.id
                    navigator.goToAction(id, it.title)
                }
                btn?.setImage(it.image)
                btn?.setText(it.title)
                btn?.setSubtitle(it.subtitle)
            }
        }
    }
}
