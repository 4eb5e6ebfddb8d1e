/*
 * Holds the inflated search tour row binding so the adapter can reach its views while
 * LifeCycleViewHolder receives the root.
 */
package catalog.search.support

import com.brirero.brirero.databinding.ItemSearchTourBinding
import com.brirero.brirero.utilities.extensions.LifeCycleViewHolder

class TourViewHolder(val binding: ItemSearchTourBinding) : LifeCycleViewHolder(binding.root)
