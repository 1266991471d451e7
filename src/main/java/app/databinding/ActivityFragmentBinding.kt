/*
 * Looks up the tab strip and the pager of the inflated one-SIM screen once, when the binding is
 * built, so callers get them as typed fields. inflate creates the view and wraps it in one step.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.santodev.simcardinfo.R

/**
 * View binding of activity_fragment.xml, the tabbed screen of one SIM.
 */
class ActivityFragmentBinding(val root: View) {
    /**
     * requireViewById throws if the layout lacks this id, so a renamed view fails when the binding
     * is made, not later when the field is used.
     */
    val tabLayout: TabLayout = ViewCompat.requireViewById(root, R.id.tab_layout)
    val viewPager: ViewPager = ViewCompat.requireViewById(root, R.id.pager)

    companion object {
        // When attachToParent is true, LayoutInflater returns the parent, so root is then the
        // parent and the ids are searched in its whole tree.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivityFragmentBinding(inflater.inflate(R.layout.activity_fragment, parent, attachToParent))
    }
}
