/*
 * Help screen built on ListFragment: it supplies the query, items and list type that the base
 * class shows, and hosts a Compose view for the help content. While its view lives, it shows and
 * wires the activity's feedback button, which checks the connection and then asks for confirmation
 * before a diagnostics upload. onDestroyView undoes that wiring. On view creation it launches
 * three coroutines that collect help events, request help content and collect help state. When
 * carInterface.isCar() is true it returns fixed entries and a plain HTML list; otherwise it adds
 * Diagnostics and More details actions.
 */
package com.brirero.brirero.scenes.other

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.help.HelpFragmentClickHandler
import app.help.HelpNavigationAction
import app.help.HelpScreenContent
import app.help.collectHelpEvents
import app.help.collectHelpState
import app.help.requestHelpContent
import com.brirero.brirero.R
import com.brirero.brirero.models.ActionElement
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.utilities.car.CarInterface
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class HelpFragment : ListFragment() {

    /**
     * Its reportDirectoryPath is the folder passed to ListType.html below.
     */
    internal val helpViewModel: HelpViewModel by inject()
    private val carInterface: CarInterface by inject()

    // Without a connection only an explanation is shown; otherwise the user is asked to confirm the upload.
    private fun showUserDiagnosticsReportDialog() {
        if (!isConnected()) {
            alert("", getString(R.string.no_connection))
            return
        }
        // The handler with kind 0 serves as this dialog's builder action; kinds 1 and 2 are used
        // below for row tap and long press.
        alert(
            getString(R.string.diagnostics_message),
            builderAction = HelpFragmentClickHandler(fragment = this, kind = 0)
        )
    }

    override fun getQuery(): String {
        return getString(R.string.submit_query)
    }

    override fun getListContents(): List<String>? {
        // Only in car mode is there a fixed entry; otherwise null is returned.
        if (carInterface.isCar()) {
            return listOf(
                "Battery and Charging"
            )
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView2.setContent { HelpScreenContent(this) }
        // The cast throws if the fragment is detached or the host is not an AppCompatActivity.
        val myActivity = this.activity as AppCompatActivity
        // The button is in the activity's layout, not this fragment's; it shows while this view
        // lives. If it is absent, no listener is set.
        myActivity.findViewById<View>(R.id.feedback_issue)?.run {
            isVisible = true
            setOnClickListener { showUserDiagnosticsReportDialog() }
        }
        // Launched in the view lifecycle's scope, so these stop when this view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            helpViewModel.collectHelpEvents()
        }
        // Each coroutine is launched separately, so none waits for another to finish.
        viewLifecycleOwner.lifecycleScope.launch {
            helpViewModel.requestHelpContent()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@HelpFragment.collectHelpState()
        }
    }

    override fun onDestroyView() {
        // The button belongs to the activity, so without this it would stay visible and keep a
        // listener that refers to this fragment after its view is gone.
        activity?.findViewById<View>(R.id.feedback_issue)?.run {
            isVisible = false
            setOnClickListener(null)
        }
        super.onDestroyView()
    }

    override fun getItems(): List<String>? {
        if (carInterface.isCar()) {
            return listOf(
                "Import Your Old GyPSy Guide Tours",
                "Audio Setup"
            )
        }
        return null
    }

    override fun getListType(): ListType {
        // Car mode omits the action elements; otherwise Diagnostics and More details navigate
        // through HelpNavigationAction with indexes 0 and 1.
        if (carInterface.isCar()) {
            return ListType.html(
                helpViewModel.reportDirectoryPath,
                R.plurals.help_query
            )
        }
        return ListType.html(
            helpViewModel.reportDirectoryPath,
            R.plurals.help_query,
            listOf(
                ActionElement(
                    StringSource.res(R.string.diagnostics),
                    text = null,
                    action = HelpNavigationAction(this, 0),
                ),
                ActionElement(
                    StringSource.res(R.string.more_details),
                    text = null,
                    action = HelpNavigationAction(this, 1),
                )
            )
        )
    }

    /**
     * Row tap and long press use one handler type, told apart by kind 1 or 2.
     */
    override fun getItemClickListener(): (Any?) -> Unit = HelpFragmentClickHandler(fragment = this, kind = 1)

    override fun getItemLongClickListener(): (Any?) -> Unit = HelpFragmentClickHandler(fragment = this, kind = 2)
}
