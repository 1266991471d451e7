package app.sim.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import b.m.b.j0

class SimPagerAdapter(fm: FragmentManager?, private var tabCount: Int) : j0(fm!!) {
    override fun j(position: Int): Fragment {
        // Position 1 gives the network page; every other position, including 0, gives the info
        // page.
        return if(position==1) SimNetworkFragment() else SimInfoFragment()
    }

    override fun c(): Int {
        return tabCount
    }
}
