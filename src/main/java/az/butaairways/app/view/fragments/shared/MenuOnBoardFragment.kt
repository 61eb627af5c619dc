/*
 * Shows the on-board meal menu as a PDF and lets a pull-to-refresh gesture ask the view model to
 * reload it. The view model's three live data streams drive the PDF viewer, error snacks, and the
 * progress indicator and swipe spinner. All three are observed with the view lifecycle owner, so
 * updates stop when the view is destroyed.
 */
package az.butaairways.app.view.fragments.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import az.butaairways.app.R
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.MealMenuViewModel

import com.github.barteksc.pdfviewer.PDFView

import java.io.File

class MenuOnBoardFragment : BaseFragment() {

    private lateinit var viewModel: MealMenuViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_meal_menu_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
        updateToolbar(getString(R.string.screen_meal_on_board_menu))

        viewModel = getViewModel(this, MealMenuViewModel::class.java)

        // Load failures from the viewer or from File are printed and shown in a snack.
        viewModel.menuPdfFile.observe(viewLifecycleOwner) {
            try {
                // The emitted value is a path string; it is wrapped in a File, and load() starts
                // rendering it into the viewer.
                requireView().findViewById<PDFView>(R.id.pdfView).fromFile(File(it))
                    .onError { error ->
                        error.printStackTrace()
                        showMenuLoadError()
                    }
                    .load()
            } catch (ex: Exception) {
                ex.printStackTrace()
                showMenuLoadError()
            }
        }

        viewModel.onError.observe(viewLifecycleOwner) {
            showSnack(getString(it), null)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            showLoadingProgressBar(it)
            // The swipe spinner is cleared only when loading ends; a load that is starting leaves
            // it as the gesture set it.
            if (!it) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
                    .isRefreshing = false
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            viewModel.refresh()
        }
    }

    private fun showMenuLoadError() {
        // A viewer error can arrive after the view is gone, so the snack is skipped when no view
        // is attached.
        if (view == null) return
        showSnack(R.string.error_request)
    }
}
