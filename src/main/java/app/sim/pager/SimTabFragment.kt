/*
 * Hosts the SIM tabs. It sets the toolbar titles, adds a "SIM Info" tab and a "Network" tab, and
 * backs a ViewPager with SimPagerAdapter. Tabs and pager are linked both ways: a swipe moves the
 * tab strip through TabLayoutOnPageChangeListener, and a tab tap sets the pager's current item and
 * then hides the soft keyboard.
 */
package app.sim.pager

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.databinding.ActivityFragmentBinding
import app.sim.info.setToolbarTitles
import com.google.android.material.tabs.TabLayout
import com.santodev.simcardinfo.R

class SimTabFragment : Fragment() {

    lateinit var binding: ActivityFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityFragmentBinding.inflate(inflater, container, false)

        // The activity may be null when the fragment is detached; the helper receives it as is.
        setToolbarTitles(activity, "SIM 2", getString(R.string.app_name))

        binding.tabLayout.apply {
            // a tab is selected when it is the first one added
            val simInfoTab = newTab()
            simInfoTab.setText("SIM Info")
            addTab(simInfoTab, tabCount == 0)
            val networkTab = newTab()
            networkTab.setText("Network")
            // tabCount is 1 by now, so the Network tab is added unselected and SIM Info stays the
            // starting tab.
            addTab(networkTab, tabCount == 0)
            // Fill gravity spreads the tabs evenly across the full width.
            tabGravity = TabLayout.GRAVITY_FILL
        }

        // The pages belong to this fragment, so they go with it; the count is read
        // after the tab setup above so the adapter sees every tab added there.
        val adapter = SimPagerAdapter(
            childFragmentManager,
            binding.tabLayout.tabCount
        )
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
        // A swipe selects the matching tab, whose listener below then sets currentItem to the page
        // already shown.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))

        binding.tabLayout.setOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Set before the keyboard code, so a failure there cannot stop the page change.
                binding.viewPager.currentItem = tab.position
                val activity = this@SimTabFragment.activity
                try
                {
                    // If the activity is null the cast throws, and the empty catch swallows that
                    // exception.
                    val mInputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    val focusedView = activity.currentFocus
                    mInputMethodManager.hideSoftInputFromWindow(focusedView?.windowToken, 0)
                }
                catch ( e: Exception){}
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        return binding.root
    }

    class PageChangeListener: ViewPager.OnPageChangeListener{
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
        override fun onPageSelected(position: Int) {
        }
        override fun onPageScrollStateChanged(position: Int) {
        }
    }
}
