/*
 * A code entry field with a redeem button, whose look follows a RedemptionState. setState restyles
 * the border, the title line, the button label, the spinner and whether the field can be edited,
 * and then records the state. A text watcher reads that recorded state and puts the view back to
 * Normal as soon as the user types after any other outcome. addViewModel connects the button to a
 * CodeRedemptionDelegate. The owner reports results back by calling setState.
 */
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
     * Passing true attaches the inflated layout to this view immediately.
     */
    val binding = ViewCodeRedemptionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the last state that setState applied, and only setState changes it. The text watcher
     * compares against this value.
     */
    var currentState: RedemptionState = RedemptionState.Normal

    init {
        // This runs after the binding property has been initialised, so the Normal styling can
        // touch the views.
        setState(currentState)

        // The button background is set only here. None of the setState branches change it.
        binding.redeemButton.setBackgroundResource(R.drawable.code_view_border_normal)
        binding.title.text = ""

        binding.redeemEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // In any state other than Normal, the first non-blank edit clears the field and
            // returns to Normal. For example, after an Error, typing "A" empties the field. That
            // clearing fires this method again with empty text while the state is still Error, and
            // because the text is blank nothing more happens.
            override fun afterTextChanged(s: Editable?) {
                if (currentState != RedemptionState.Normal) {
                    if (s != null && s.isNotBlank()) {
                        binding.redeemEditText.text = null
                        setState(RedemptionState.Normal)
                    }
                }
            }
        })
        // The field takes focus once, when the view is built.
        binding.redeemEditText.requestFocus()
    }

    fun setState(state: RedemptionState) {

        when (state) {
            RedemptionState.Normal -> {
                binding.content.setBackgroundResource(R.drawable.code_field_border_blue)
                binding.title.text = ""
                binding.redeemButton.setText(R.string.redeem_code)
                binding.redeemProgress.visibility = View.GONE
                binding.redeemEditText.isEnabled = true
                binding.redeemEditText.setTextColor(ContextCompat.getColor(context, R.color.black))
            }

            // This branch does not touch the border or the title, so whatever the previous state
            // showed stays on screen during the request.
            RedemptionState.Redeeming -> {
                binding.redeemButton.text = ""
                binding.redeemProgress.animate()
                binding.redeemProgress.visibility = View.VISIBLE
                binding.redeemEditText.isEnabled = false
            }

            RedemptionState.Error -> {
                binding.redeemButton.setText(R.string.redeem_code)
                binding.redeemProgress.visibility = View.GONE
                binding.content.setBackgroundResource(R.drawable.code_field_border_red)
                binding.title.setText(R.string.redemption_error)
                binding.title.setTextColor(ContextCompat.getColor(context, R.color.red))
                binding.redeemEditText.setTextColor(ContextCompat.getColor(context, R.color.red))
                binding.redeemEditText.isEnabled = true
            }

            is RedemptionState.Redeemed -> {
                binding.redeemButton.setText(R.string.redeem_code)
                binding.redeemProgress.visibility = View.GONE
                binding.content.setBackgroundResource(R.drawable.code_field_border_green)

                val successString = context.getString(R.string.redemption_success_redeemed_format)
                val areaString = context.getString(R.string.redemption_success_redeemed_with_areas_fragment_format)
                val withAreas = successString.boldSubstring(areaString)

                val layoutText = context.getString(R.string.redemption_success_redeemed_layout_format)

                val fullSuccessMessage = withAreas.boldSubstring(layoutText)

                binding.title.text = fullSuccessMessage
                binding.title.setTextColor(ContextCompat.getColor(context, R.color.dark_green))
                binding.redeemEditText.setTextColor(ContextCompat.getColor(context, R.color.dark_green))
                // The field stays editable, so the user can type a new code, and the watcher then
                // resets the view to Normal.
                binding.redeemEditText.isEnabled = true
            }

            is RedemptionState.NotSignedIn -> {
                binding.redeemButton.setText(R.string.redeem_code)
                binding.redeemProgress.visibility = View.GONE
                binding.content.setBackgroundResource(R.drawable.code_field_border_red)

                val layoutText = context.getString(R.string.not_signed_in)
                binding.title.text = layoutText
                binding.title.setTextColor(ContextCompat.getColor(context, R.color.red))
                binding.redeemEditText.setTextColor(ContextCompat.getColor(context, R.color.red))
                binding.redeemEditText.isEnabled = true
            }
        }
        // The state is recorded only after all the views are restyled.
        currentState = state
    }

    /**
     * Wires the submit button to the delegate, which receives the typed code.
     */
    fun addViewModel(delegate: CodeRedemptionDelegate) {
        // Each call replaces the earlier listener. The field text is read when the button is
        // clicked, not when this is wired.
        binding.redeemButton.setOnClickListener { delegate.submitCode(binding.redeemEditText.text.toString()) }
    }
}
