/*
 * Lists feedback channels loaded through a view model and opens the one tapped. The "zenddesk"
 * type opens a Zendesk help center, and the link, phone and messaging types open another app or a
 * browser. onCreateView builds a bottom dialog that asks for a name. onActivityCreated wires up
 * the list and its adapter, and the view model's results flow through observeInfo into that
 * adapter. A tap goes to action, which picks a route by the item's type string. The Zendesk route
 * needs a name, taken from settings or from the dialog, before the help center opens.
 */
package az.butaairways.app.view.fragments.common

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.dto.Feedback
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.tools.extentions.showDialog
import az.butaairways.app.view.adapters.recycler.FeedbackListAdapter
import az.butaairways.app.view.components.BottomDialogBuilder
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.decorators.DividerItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.FeedbackViewModel
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_feedback.*
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity

class FeedbackFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated, after the auth dialog's click listener is built. This works
     * because that listener reads it only when tapped.
     */
    private lateinit var viewModel: FeedbackViewModel
    private lateinit var authDialog: AlertDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_feedback, container, false)
        initFragment()

        val dialogView = layoutInflater.inflate(R.layout.layout_auth_zenddesk, container, false)
        // The listener set up here refers to authDialog, which is assigned on the next line. It
        // reads it only on a tap, which comes after the assignment.
        prepareAuthDialog(dialogView)
        authDialog = BottomDialogBuilder(requireContext(), dialogView).create()
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val title = getString(R.string.screen_feedback)
        updateToolbar(title)

        viewModel = getViewModel(FeedbackViewModel::class.java)
        viewModel.info.observe(viewLifecycleOwner) { observeInfo(it) }

        // A load is scheduled only while no result is held. The request is posted on the list view
        // and runs on the main thread after DEFAULT_LOAD_DELAY. The feedback path is read from
        // settings when the request runs, not when it is posted.
        if (viewModel.info.value == null) {
            list.postDelayed({
                viewModel.loadFeedback(settings.getFeedbackPath())
            }, DEFAULT_LOAD_DELAY)
        }

        // observeInfo casts list.adapter to FeedbackListAdapter, so the adapter set here must stay
        // of that type.
        val adapter = FeedbackListAdapter()
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(list.context, R.drawable.bg_divider_tiled)))

        adapter.setOnItemClickListener { _, item, _ ->
            action(item)
        }


    }

    private fun action(item: Feedback) {
        // The type must match a branch exactly. Any other string, including one in a different
        // letter case, does nothing.
        when (item.type) {
            "zenddesk" -> {
                val name = settings.getString(Setting.Type.NAME, "")
                // With no saved name, the dialog asks for one first, and prepareAuthDialog's
                // button then opens the help center itself.
                if (name.isEmpty()) {
                    authDialog.showDialog()
                } else {
                    showZendActivity(name)
                }
            }
            "telegram", "twitter", "site", "instagram" -> {
                // startActivity throws when no installed app can handle the intent. The catch then
                // shows a snack instead.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(item.ext)
                    startActivity(intent)
                } catch (e: Exception) {
                    showSnack(getString(R.string.error_instagram), null)
                }
            }
            "facebook" -> {
                startActivity(getFacebookIntent(item.ext))
            }
            "whatsapp" -> {
                try {
                    // item.ext goes in unchanged as the phone query value.
                    val uri = Uri.parse("https://api.whatsapp.com/send?phone=${item.ext}")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    showSnack(getString(R.string.error_wathsapp), null)
                }
            }
            "phone" -> {
                try {
                    val intent = Intent(Intent.ACTION_DIAL)
                    // ACTION_DIAL only fills the number into a dialer, and the user still has to
                    // place the call.
                    intent.data = Uri.parse("tel:" + item.ext)
                    startActivity(intent)
                } catch (e: Exception) {
                    showSnack(getString(R.string.error_instagram), null)
                }
            }
        }
    }

    private fun showZendActivity(name: String) {
        // The locale override and identity are both set before the help center is shown, so it
        // opens with them. The ?. call skips the override when Support.INSTANCE is null.
        Support.INSTANCE?.setHelpCenterLocaleOverride(getLocaleForZendesk())
        val identity: Identity = AnonymousIdentity.Builder()
            .withNameIdentifier(name)
            .build()
        Zendesk.INSTANCE.setIdentity(identity)
        // The empty list passes no extra configurations to the help center screen.
        HelpCenterActivity.builder().show(requireContext(), emptyList())
    }
    private fun getLocaleForZendesk(): Locale {
        // For example, "ru" gives Locale("ru"), while "en" or any value other than "az" and "ru"
        // falls back to Locale.US.
        return when (settings.language) {
            "az" -> {
                Locale("az")
            }
            "ru" -> {
                Locale("ru")
            }
            else -> {
                Locale.US
            }
        }
    }
    /**
     * getApplicationInfo throws when the package is not installed, and the catch then returns a
     * plain view intent for url. An installed but disabled app gets the same plain intent. Only an
     * enabled one gets url wrapped in the app's own scheme.
     */
    private fun getFacebookIntent(url: String): Intent {
        return try {
            val applicationInfo = requireContext().packageManager.getApplicationInfo("com.facebook.katana", 0)
            if (!applicationInfo.enabled) {
                return Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=$url"))
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
    }


    private fun observeInfo(data: Resource<List<Feedback>>?) {
        data?.let {
            // An error shows its message, or an empty snack text when there is none. Any data that
            // comes with an error is still put into the list below.
            if (it.status == Status.ERROR) {
                showSnack(it.message ?: "", null)
            }
            it.data?.let { list ->
                (this.list.adapter as FeedbackListAdapter).setItems(list)
            }
        }
    }

    private fun prepareAuthDialog(view: View) {
        val sendAuth = view.findViewById<TiledButton>(R.id.sendAuth)
        val name = view.findViewById<EditText>(R.id.name)

        sendAuth.setOnClickListener {
            // Empty input does nothing and leaves the dialog open. Otherwise the name is saved
            // through the view model, the help center opens with it and the dialog closes.
            val s = name.text.toString()
            if (s.isNotEmpty()) {
                viewModel.updateSetting(Setting.Type.NAME, s)
                showZendActivity(s)
                authDialog.dismiss()
            }
        }
    }
}
