/*
 * Shows one action's HTML description in a web view, with a toolbar title and a button that goes
 * to ticket search. getInstance puts the id and title into the arguments bundle. onActivityCreated
 * reads them back, observes the view model's action and asks it to load that id. observeAction
 * renders each non-null action that arrives.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import az.butaairways.app.R
import az.butaairways.app.model.dto.Action
import az.butaairways.app.view.components.LinkedWebView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.ActionViewModel
import kotlinx.android.synthetic.main.fragment_action.*

class ActionFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_action, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val title = args.getString(ARG_TITLE) ?: ""
        updateToolbar(title)

        val viewModel = getViewModel(ActionViewModel::class.java)

        viewModel.action.observe(viewLifecycleOwner) { observeAction(it) }

        // A load is requested only while the action holds no value, so a view model that already
        // has one is not asked again. A missing id argument is sent as an empty string.
        if (viewModel.action.value == null) {
            val id = args.getString(ARG_ID) ?: ""
            viewModel.loadAction(id)
        }

        webView.webViewClient = LinkedWebView(requireContext())
        webView.webChromeClient = WebChromeClient()
        // JavaScript is turned on so scripts inside the rendered description can run.
        webView.settings.apply { javaScriptEnabled = true }

        searchTickets.setOnClickListener { navigator.goToTicketsSearchWithParams() }
    }

    private fun observeAction(data: Action?) {
        // A null action leaves the page as it is. With a null base URL, relative links in the HTML
        // have no page address to resolve against.
        data?.let {
            webView.loadDataWithBaseURL(null, it.description, "text/html", "UTF-8", null)
        }
    }
    companion object {
        private const val ARG_ID = "id"
        private const val ARG_TITLE = "title"

        /**
         * Both values are stored under the private keys that onActivityCreated reads back.
         */
        fun getInstance(id: String, title: String): ActionFragment {
            val args = Bundle().apply {
                putString(ARG_ID, id)
                putString(ARG_TITLE, title)
            }
            return ActionFragment().apply {
                arguments = args
            }
        }
    }
}
