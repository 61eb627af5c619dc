/*
 * Shows one guide's HTML description in a web view, titled from the arguments and with a button
 * that goes to ticket search. getInstance stores the id and title in the arguments bundle.
 * onActivityCreated reads them, observes the view model's guide and asks it to load that id.
 * observeGuide then renders each guide that arrives.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import az.butaairways.app.R
import az.butaairways.app.model.dto.GuideFull
import az.butaairways.app.view.components.LinkedWebView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.GuideViewModel
import kotlinx.android.synthetic.main.fragment_guide.*

class GuideFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_guide, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val title = args.getString(ARG_TITLE) ?: ""
        updateToolbar(title)

        val viewModel = getViewModel(GuideViewModel::class.java)

        viewModel.guide.observe(viewLifecycleOwner) { observeGuide(it) }

        // A guide already held by the view model is not requested again. Without an id argument,
        // the load receives an empty string.
        if (viewModel.guide.value == null) {
            val id = args.getString(ARG_ID) ?: ""
            viewModel.loadGuide(id)
        }

        // The client is a LinkedWebView built with this fragment's context. JavaScript is turned
        // on so scripts in the description can run.
        webView.webViewClient = LinkedWebView(requireContext())
        webView.webChromeClient = WebChromeClient()
        webView.settings.apply { javaScriptEnabled = true }

        searchTickets.setOnClickListener { navigator.goToTicketsSearchWithParams() }
    }

    private fun observeGuide(data: GuideFull?) {
        data?.let {
            // Only the nested guide's description is rendered. A null result leaves the page
            // unchanged, and the null base URL gives relative links nothing to resolve against.
            webView.loadDataWithBaseURL(null, it.guide.description, "text/html", "UTF-8", null)
        }
    }
    companion object {
        private const val ARG_ID = "id"
        private const val ARG_TITLE = "title"

        /**
         * The id and title go under ARG_ID and ARG_TITLE, the same keys onActivityCreated reads
         * back.
         */
        fun getInstance(id: String, title: String): GuideFragment {
            val args = Bundle().apply {
                putString(ARG_ID, id)
                putString(ARG_TITLE, title)
            }
            return GuideFragment().apply {
                arguments = args
            }
        }
    }
}
