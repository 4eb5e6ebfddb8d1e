/*
 * Hosts the web view screen. It sets the title, configures the WebView for UTF-8, file access and
 * JavaScript, and installs the tel-aware client. It then observes the view model's source and
 * events LiveData for the view's lifetime and asks the view model to load the navigation
 * argument's HTML source. Data goes from args.assetSource into WebViewViewModel.loadSource and
 * comes back through those two LiveData streams.
 */
package com.brirero.brirero.scenes.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.talverix.ObserverFunctionAdapter
import webview.WebViewLambda
import webview.collectLifecycle
import webview.WebViewCallbacks
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentWebviewBinding
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewFragment : BaseFragment() {
    val args: WebViewFragmentArgs by navArgs()

    /**
     * Resolved once on first access and cast to String; a non-String result throws
     * ClassCastException.
     */
    internal val title: String by lazy { WebViewLambda(this, 0)() as String }

    val binding: FragmentWebviewBinding by viewBinding(FragmentWebviewBinding::bind)

    internal val viewModel: WebViewViewModel by viewModel()

    internal val carRepository: CarInterface by inject()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation, so the lazy title is computed during onCreateView rather than
        // later.
        setTitle(title)
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val settings = binding.webView.settings
        settings.defaultTextEncodingName = "utf-8"
        settings.allowFileAccess = true

        binding.webView.webViewClient = GuideAlongWebViewClient()

        settings.javaScriptEnabled = true

        // Launched in the view lifecycle scope, so collection is cancelled when the view is
        // destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch { collectLifecycle(this@WebViewFragment) }
        viewModel.source.observe(viewLifecycleOwner, ObserverFunctionAdapter(5, WebViewCallbacks(this, 0)))
        viewModel.events.observe(viewLifecycleOwner, ObserverFunctionAdapter(5, WebViewCallbacks(this, 1)))
        // The connectivity flag lets the view model skip URL sources while offline.
        viewModel.loadSource(args.assetSource, this.isConnected())
    }
}
