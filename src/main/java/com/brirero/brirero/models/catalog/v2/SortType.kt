/*
 * Enumerates the sort orders, each tied to a string resource that supplies its label.
 */
package com.brirero.brirero.models.catalog.v2

import android.content.Context
import androidx.annotation.StringRes
import com.brirero.brirero.R

sealed class SortType(@StringRes val displayTextResource: Int) {
  data object Nearby : SortType(R.string.sortType_nearby)
  data object Popular : SortType(R.string.sortType_popular)
  data object Recent : SortType(R.string.sortType_recent)
  data object Alphabetically : SortType(R.string.sortType_abc)

  /**
   * Resolves the label through the given context's resources, then upper-cases it independent of
   * locale, so Recent shows as its resource text in capitals.
   */
  fun getDisplayText(context: Context): String {
    return context.getString(displayTextResource).uppercase()
  }
}
