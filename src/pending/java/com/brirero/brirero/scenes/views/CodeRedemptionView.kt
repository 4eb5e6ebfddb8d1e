package com.brirero.brirero.scenes.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brirero.brirero.R
import com.brirero.brirero.databinding.ViewCodeRedemptionBinding
import com.brirero.brirero.utilities.extensions.boldSubstring
import kotlin.jvm.JvmOverloads

class CodeRedemptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Attached to this view at inflation, so it is never added again later.
     */
    val binding = ViewCodeRedemptionBinding.inflate(LayoutInflater.from(context), this, true)

    var currentState: RedemptionState = RedemptionState.Normal

    init {
        // Applies the Normal visuals before the text watcher exists, so this call cannot trigger
        // it.
        setState(currentState)

        binding.button.setBackgroundResource(R.drawable.code_view_border_normal)
        binding.textView.text = ""

        binding.input.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // In any state other than Normal, typing clears the field and returns to Normal. For
            // example, after an error on "ABC", typing "D" leaves an empty field, and the "D" is
            // discarded too.
            override fun afterTextChanged(s: Editable?) {
                if (currentState != RedemptionState.Normal) {
                    // The blank check stops recursion: setting the text to null fires this
                    // callback again with an empty value, and that call does nothing.
                    if (s != null && s.isNotBlank()) {
                        binding.input.text = null
                        setState(RedemptionState.Normal)
                    }
                }
            }
        })
        binding.input.requestFocus()
    }

    /**
     * Each branch sets only some views. Redeeming keeps the previous border, message and colors.
     */
    fun setState(state: RedemptionState) {

        when (state) {
            RedemptionState.Normal -> {
                binding.frameLayout.setBackgroundResource(R.drawable.code_field_border_blue)
                binding.textView.text = ""
                binding.button.setText(R.string.redeem_code)
                binding.progressIndicator.visibility = View.GONE
                binding.input.isEnabled = true
                binding.input.setTextColor(ContextCompat.getColor(context, R.color.black))
            }

            RedemptionState.Redeeming -> {
                binding.button.text = ""
                binding.progressIndicator.animate()
                binding.progressIndicator.visibility = View.VISIBLE
                // Disabled while redeeming, so typing cannot reach the reset in the text watcher.
                binding.input.isEnabled = false
            }

            RedemptionState.Error -> {
                binding.button.setText(R.string.redeem_code)
                binding.progressIndicator.visibility = View.GONE
                binding.frameLayout.setBackgroundResource(R.drawable.code_field_border_red)
                binding.textView.setText(R.string.redemption_error)
                binding.textView.setTextColor(ContextCompat.getColor(context, R.color.red))
                binding.input.setTextColor(ContextCompat.getColor(context, R.color.red))
                binding.input.isEnabled = true
            }

            is RedemptionState.Redeemed -> {
                binding.button.setText(R.string.redeem_code)
                binding.progressIndicator.visibility = View.GONE
                binding.frameLayout.setBackgroundResource(R.drawable.code_field_border_green)

                val successString = context.getString(R.string.redemption_success_redeemed_format)
                val areaString = context.getString(R.string.redemption_success_redeemed_with_areas_fragment_format)
                // Two fragments are bolded in turn: first the areas fragment inside the success
                // text, then the layout text inside that result.
                val withAreas = successString.boldSubstring(areaString)

                val layoutText = context.getString(R.string.redemption_success_redeemed_layout_format)

                val fullSuccessMessage = withAreas.boldSubstring(layoutText)

                binding.textView.text = fullSuccessMessage
                binding.textView.setTextColor(ContextCompat.getColor(context, R.color.dark_green))
                binding.input.setTextColor(ContextCompat.getColor(context, R.color.dark_green))
                binding.input.isEnabled = true
            }

            is RedemptionState.NotSignedIn -> {
                binding.button.setText(R.string.redeem_code)
                binding.progressIndicator.visibility = View.GONE
                binding.frameLayout.setBackgroundResource(R.drawable.code_field_border_red)

                val layoutText = context.getString(R.string.not_signed_in)
                binding.textView.text = layoutText
                binding.textView.setTextColor(ContextCompat.getColor(context, R.color.red))
                binding.input.setTextColor(ContextCompat.getColor(context, R.color.red))
                binding.input.isEnabled = true
            }
        }
        // Assigned after the views update, so a watcher callback fired during this call still sees
        // the old state.
        currentState = state
    }
}
