/*
 * Hosts a two-tab screen, SIM Info and Network, backed by a ViewPager whose pages come from
 * TabPagerAdapter through the child fragment manager. Tabs and pager are kept in step both ways:
 * swiping updates the selected tab through the TabLayout page listener, and picking a tab moves
 * the pager and hides the soft keyboard.
 */
package app.sim.network

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.viewpager.widget.ViewPager
import app.databinding.ActivityFragmentBinding
import app.sim.info.setToolbarTitles
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.santodev.simcardinfo.R

class TabsFragment : Fragment() {

    lateinit var binding: ActivityFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivityFragmentBinding.inflate(inflater, container, false)
        setToolbarTitles(activity, "SIM 1", getString(R.string.app_name))

        // add each tab, selecting it when it is the first one
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().also { it.setText("SIM Info") },
            binding.tabLayout.tabCount == 0
        )
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().also { it.setText("Network") },
            binding.tabLayout.tabCount == 0
        )
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
        // The count is read after both tabs are added, so the adapter serves two pages, with tab
        // position 0 matching the SIM info page and 1 the network page.
        val adapter =
            TabPagerAdapter(
                childFragmentManager,
                binding.tabLayout.tabCount
            )
        binding.viewPager.setAdapter(adapter)
        binding.viewPager.addOnPageChangeListener(TabPageChangeListener())
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        // Tab selection is the other half of the sync; without it tapping a tab would move the
        // indicator but not the page.
        binding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.setCurrentItem(tab.position)
                val activity: Activity? = this@TabsFragment.activity
                try {
                    val view = activity?.currentFocus
                    // With no activity the cast throws and the catch below swallows it, so only
                    // the pager change takes effect.
                    val imm =
                        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view?.windowToken, 0)
                } catch (e: Exception) { // failing to hide the keyboard is ignored
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        return binding.root
    }

    internal class TabPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

}
