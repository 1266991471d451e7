package app.sim.network

import b.m.b.c0
import b.m.b.j0
import b.m.b.m

class TabPagerAdapter(
    fragmentManager: c0?,
    var tabCount: Int
) :
    j0(fragmentManager!!) {
    override fun c(): Int {
        return tabCount
    }

    override fun j(position: Int): m {
        // Only position 1 maps to SimNetworkFragment; any other position gets SimInfoFragment.
        return when (position) {
            1 -> SimNetworkFragment()
            else -> SimInfoFragment()
        }
    }
}
