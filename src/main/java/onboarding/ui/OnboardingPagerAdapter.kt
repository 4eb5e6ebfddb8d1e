/*
 * Serves a fixed, prebuilt list of fragments to a ViewPager2, one page per entry, in list order.
 */
package onboarding.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brirero.brirero.scenes.onboarding.OnboardingActivity

class OnboardingPagerAdapter(private val fragments: List<Fragment>, fragmentActivity: OnboardingActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance, not a new one; position must lie within the list's
        // indices.
        return fragments[position]
    }

}
