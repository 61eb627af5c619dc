/*
 * Shows one information entry, picked by an id in the fragment arguments, as HTML in a WebView.
 * getInstance stores the id. onActivityCreated sets a generic title, subscribes to
 * InfoSingleViewModel and loads by id only when nothing is held yet, then configures the WebView.
 * When the entry arrives, observeInfo replaces the title with the entry's own and renders its
 * description.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.lifecycle.Observer
import az.butaairways.app.R
import az.butaairways.app.model.dto.Info
import az.butaairways.app.view.components.LinkedWebView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.InfoSingleViewModel
import kotlinx.android.synthetic.main.fragment_info_single.*

class InfoSingleFragment : BaseFragment() {

    //region Fragment lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_info_single, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val vm = getViewModel(this, InfoSingleViewModel::class.java)
        val title = getString(R.string.screen_info)
        updateToolbar(title)
        vm.info.observe(viewLifecycleOwner, Observer { observeInfo(it) })
        if (vm.info.value == null) {
            // A missing id argument falls back to an empty string, which is passed to the view
            // model unchanged.
            val id = args.getString(ARG_ID) ?: ""
            vm.loadInfo(id)
        }
        webView.webViewClient = LinkedWebView(requireContext())
        webView.webChromeClient = WebChromeClient()
        val webSettings: WebSettings = webView.settings
        // JavaScript is enabled, so scripts inside the loaded description run.
        webSettings.javaScriptEnabled = true
    }

    //endregion

    private fun observeInfo(info: Info?) {
        if (info != null) {
            updateTitle(info.title)
            // The encoding is given as UTF-8 so non-ASCII text in the description renders as
            // such.
            webView.loadDataWithBaseURL(null, info.description, "text/html", "UTF-8", null)
        }
    }

    companion object {

        private const val ARG_ID = "id"

        /**
         * Keeping the id in the arguments Bundle lets it survive fragment recreation, since the
         * framework restores a fragment's arguments.
         */
        fun getInstance(id: String): InfoSingleFragment {
            val args = Bundle()
            args.putString(ARG_ID, id)
            val f = InfoSingleFragment()
            f.arguments = args
            return f
        }

    }
}
