/*
 * Holds a private reference to the bind function of FragmentBundleDetailsBinding.
 */
package app.compose.screens

import com.brirero.brirero.databinding.FragmentBundleDetailsBinding

private val binder = FragmentBundleDetailsBinding::bind
