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
import b.b.c.j
import b.m.b.m
import com.google.android.material.tabs.TabLayout
import com.santodev.simcardinfo.R

class TabsFragment : m() {

    lateinit var binding: ActivityFragmentBinding

    override fun P(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivityFragmentBinding.inflate(inflater, container, false)
        f().setToolbarTitles("SIM 1", B(R.string.app_name))

        // add each tab, selecting it when it is the first one
        binding.tabLayout.a(
            binding.tabLayout.h().also { it.a("SIM Info") },
            binding.tabLayout.b.isEmpty()
        )
        // TabPagerAdapter maps position 1 to SimNetworkFragment, so this tab must stay second.
        binding.tabLayout.a(
            binding.tabLayout.h().also { it.a("Network") },
            binding.tabLayout.b.isEmpty()
        )
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
        // tabCount is read after both tabs are added, so the adapter is built with a count of 2.
        val adapter =
            TabPagerAdapter(
                (f() as j).p(),
                binding.tabLayout.tabCount
            )
        binding.viewPager.setAdapter(adapter)
        binding.viewPager.b(TabPageChangeListener())
        binding.viewPager.b(TabLayout.h(binding.tabLayout))
        binding.tabLayout.setOnTabSelectedListener(object : TabLayout.d {
            override fun c(tab: TabLayout.g) {
                binding.viewPager.setCurrentItem(tab.d)
                val activity: Activity? = f()
                try {
                    val view = activity?.currentFocus
                    // With no activity, casting the null result throws, and the catch below
                    // absorbs it.
                    val imm =
                        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view?.windowToken, 0)
                } catch (e: Exception) { // failing to hide the keyboard is ignored
                }
            }

            override fun a(tab: TabLayout.g) {}
            override fun b(tab: TabLayout.g) {}
        })

        return binding.g
    }

    /**
     * All callbacks are empty, so registering this listener changes nothing.
     */
    internal class TabPageChangeListener : ViewPager.i {
        override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun b(position: Int) {}
        override fun c(state: Int) {}
    }

}
