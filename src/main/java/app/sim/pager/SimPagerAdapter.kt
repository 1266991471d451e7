/*
 * Supplies the pager's pages: position 1 gets a new SimNetworkFragment, every other position a
 * SimInfoFragment, and the count is fixed at construction.
 */
package app.sim.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SimPagerAdapter(fm: FragmentManager?, private var tabCount: Int) : FragmentStatePagerAdapter(fm!!) {
    override fun getItem(position: Int): Fragment {
        return if(position==1) SimNetworkFragment() else SimInfoFragment()
    }

    override fun getCount(): Int {
        return tabCount
    }
}
