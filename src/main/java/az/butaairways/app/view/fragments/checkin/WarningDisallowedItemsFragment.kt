/*
 * Shows the disallowed-items notice and, when the agree button is pressed, opens the check-in info
 * screen. It passes on the same SessionAndPnrParams that getInstance stored in the arguments.
 */
package az.butaairways.app.view.fragments.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import az.butaairways.app.R
import az.butaairways.app.repositories.bounds.params.SessionAndPnrParams
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.BaseFragment

/**
 * Items not allowed on board; agreeing continues the check-in.
 */
class WarningDisallowedItemsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_warning_disallowed_items, container, false)
        // No progress view is passed, since this screen issues no request.
        initFragment()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_check_in))

        // The "!!" throws if the fragment was created without the argument that getInstance puts
        // in.
        val params: SessionAndPnrParams = args.getParcelable(ARG_PARAMS)!!
        requireView().findViewById<TiledButton>(R.id.agree).setOnClickListener {
            navigator.goToCheckInInfo(params)
        }
    }

    companion object {
        private const val ARG_PARAMS = "params"

        fun getInstance(params: SessionAndPnrParams) = WarningDisallowedItemsFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PARAMS, params) }
        }
    }
}
