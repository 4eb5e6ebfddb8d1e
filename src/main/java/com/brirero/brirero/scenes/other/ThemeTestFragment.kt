/*
 * A screen that previews the app's text styles under the current app theme. When the fragment asks
 * for its inflater, it reads the injected AppTheme style, wraps the context in the matching theme
 * and keeps that wrapper. After the view exists, each text-style attribute is resolved against
 * that wrapper. Each result becomes a row holding a styled text view labelled with the style name
 * and a ComposeView. The wrapper must be set before onViewCreated runs, which the fragment
 * lifecycle ensures by calling onGetLayoutInflater first.
 */
package com.brirero.brirero.scenes.other

import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.brirero.brirero.AppTheme
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentThemeTestBinding
import com.brirero.brirero.utilities.extensions.viewBinding
import org.koin.android.ext.android.inject

class ThemeTestFragment : Fragment() {

    /**
     * Compose half of a preview row; every row built below passes an empty lambda.
     */
    data class ComposableTest(val content: @Composable () -> Unit)
    /**
     * Despite the field name, styleAttr holds the style resource id already resolved from a theme
     * attribute, not the attribute itself.
     */
    data class XMLTest(@StyleRes val styleAttr: Int, val title: String)
    data class UIComponent(val xml: XMLTest, val composable: ComposableTest)

    private val binding by viewBinding(FragmentThemeTestBinding::bind)
    private val appTheme by inject<AppTheme>()

    private var usesAosStyle: Boolean = true

    /**
     * Assigned only in onGetLayoutInflater; resolveThemeAttr reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var contextThemeWrapper: ContextThemeWrapper

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        usesAosStyle = appTheme.style == AppTheme.Style.AOS

        val defaultInflater = super.onGetLayoutInflater(savedInstanceState)
        // The when covers both AppTheme styles, so the wrapper is always assigned here.
        contextThemeWrapper = when (appTheme.style) {
            AppTheme.Style.Mobile -> ContextThemeWrapper(requireContext(), R.style.Theme_BrireRo)
            AppTheme.Style.AOS -> ContextThemeWrapper(requireContext(), R.style.Theme_BrireRo_AOS)
        }
        // The cloned inflater is what the framework hands to onCreateView, so fragment_theme_test
        // is inflated with the chosen theme.
        val specialInflater = defaultInflater.cloneInContext(contextThemeWrapper)
        return specialInflater
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_theme_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tests = arrayListOf(
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextHeader1), "Header1"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextHeader2), "Header2"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextHeader3), "Header3"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextHeader4), "Header4"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextHeader5), "Header5"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextHeader6), "Header6"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextDetails), "Details"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextDetailsEmphasis), "DetailsEmphasis"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextButtonLabelLarge), "ButtonTextLarge"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextButtonLabelSmall), "ButtonTextSmall"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextBody), "Body"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextBodyEmphasis), "BodyEmphasis"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextBodySmall), "BodySmall"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextBodySmallEmphasis), "BodySmallEmphasis"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextBodyXSmall), "BodyXSmall"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextBodyXSmallItalics), "BodyXSmallItalics"), ComposableTest { }),
            UIComponent(XMLTest(resolveThemeAttr(R.attr.styleTextBodyXSmallEmphasis), "BodyXSmallEmphasis"), ComposableTest { }),
        )

        // Rows are inflated from the fragment's own context, while their style ids come from
        // contextThemeWrapper.
        val inflater = LayoutInflater.from(context)
        if (inflater != null) {
            tests.forEach { uiComponent ->
                val componentView = inflater.inflate(R.layout.ui_component, null)
                componentView.findViewById<AppCompatTextView>(R.id.textView)!!.run {
                    // Applies the style id resolved for this row, e.g. the one styleTextHeader1
                    // points to in the selected theme.
                    setTextAppearance(uiComponent.xml.styleAttr)
                    text = uiComponent.xml.title
                }
                componentView.findViewById<ComposeView>(R.id.composeView)!!.run {
                    setContent { uiComponent.composable.content() }
                }
                binding.linearLayout.addView(componentView)
            }
        }

        binding.switchCompat.setOnClickListener {
        }
    }

    /**
     * With resolveRefs false, a theme attribute that refers to a style returns that style's id in
     * data rather than following it. The Boolean result is ignored, so an attribute missing from
     * the theme returns whatever data the fresh TypedValue holds.
     */
    private fun resolveThemeAttr(@AttrRes attrRes: Int): Int {
        val typedValue = TypedValue()
        contextThemeWrapper.theme.resolveAttribute(attrRes, typedValue, false)
        return typedValue.data
    }

    companion object {
        @JvmStatic
        fun newInstance() = ThemeTestFragment()
    }

}
