package app.sim.pager

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evvanix.app.databinding.ActivityFragmentBinding
import com.evvanix.app.info.setToolbarTitles
import com.google.android.material.tabs.TabLayout
import com.santodev.simcardinfo.R

/**
 * Tab labels are set in the order SIM Info, Network, matching SimPagerAdapter, which returns
 * SimNetworkFragment only at position 1.
 */
class SimTabFragment : Fragment() {

    lateinit var binding: ActivityFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewDataBinding.e(inflater, R.layout.activity_fragment, container, false, null) as ActivityFragmentBinding

        setToolbarTitles(activity, "SIM 2", getString(R.string.app_name))

        binding.tabLayout.apply {
            // a tab is selected when it is the first one added
            val simInfoTab = h()
            simInfoTab.a("SIM Info")
            a(simInfoTab, b_4.isEmpty())
            val networkTab = h()
            networkTab.a("Network")
            a(networkTab, b_4.isEmpty())
            tabGravity = TabLayout.GRAVITY_FILL
        }

        // The cast throws if the host activity is not an AppCompatActivity; the count is read
        // after the tab setup above so the adapter sees every tab added there.
        val adapter = SimPagerAdapter(
            (activity as AppCompatActivity).supportFragmentManager,
            binding.tabLayout.tabCount
        )
        binding.viewPager.adapter = adapter
        binding.viewPager.b(PageChangeListener())
        binding.viewPager.b(TabLayout.h(binding.tabLayout))

        binding.tabLayout.setOnTabSelectedListener(object :TabLayout.d_2{
            override fun c(tab: TabLayout.g) {
                binding.viewPager.currentItem = tab.d
                val activity = this@SimTabFragment.activity
                // Any failure while hiding the keyboard is ignored; a null activity makes the cast
                // throw, which is caught here.
                try
                {
                    val mInputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    val focusedView = activity.currentFocus
                    // With no focused view a null token is passed.
                    mInputMethodManager.hideSoftInputFromWindow(focusedView?.windowToken, 0)
                }
                catch ( e: Exception){}
            }

            override fun a(tab: TabLayout.g) {

            }

            override fun b(tab: TabLayout.g) {

            }
        })

        return binding.root
    }

    class PageChangeListener: ViewPager.i{
        override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
        override fun b(position: Int) {
        }
        override fun c(position: Int) {
        }
    }
}
