/*
 * Maps pager positions to new fragments: position 1 creates the network fragment and every other
 * position, including 0, a SIM info fragment; the page count is tabCount as given.
 */
package app.sim.network

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.Fragment

class TabPagerAdapter(
    fragmentManager: FragmentManager?,
    var tabCount: Int
) :
    FragmentStatePagerAdapter(fragmentManager!!) {
    override fun getCount(): Int {
        return tabCount
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            1 -> SimNetworkFragment()
            else -> SimInfoFragment()
        }
    }
}
