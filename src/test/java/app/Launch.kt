/*
 * Test helpers that start the app, pick a SIM from the menu and list the pages on screen.
 * launchApp must run first. choose and pages work on the MainActivity it returns.
 */
package app

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.santodev.simcardinfo.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app as Android does: the launcher activity that the manifest names. */
fun launchApp(): MainActivity {
    val context = RuntimeEnvironment.getApplication()
    // Throws here if the manifest declares no launcher activity for this package.
    val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // asSubclass throws if the launcher activity is not MainActivity, so the helpers below can
    // rely on its fields.
    val activityClass = Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java)
    // setup() moves the activity through create, start and resume and makes it visible, so the
    // first fragment is already attached.
    return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/** Chooses SIM 1 or SIM 2 from the options menu and lets the screen change happen. */
fun MainActivity.choose(menuItemId: Int) {
    shadowOf(this).clickMenuItem(menuItemId)
    // Fragment swaps and other posted work run only when the main looper is idled, so the new
    // screen is in place once this returns.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The pages that the shown pager holds, in page order. */
fun MainActivity.pages(): List<Fragment> {
    val pager = findViewById<ViewPager>(R.id.pager)!!
    // The pages are the children of whichever fragment sits in R.id.view_pager. Only those whose
    // view is directly inside the pager are kept, and they are sorted by their view's position
    // among the pager's children.
    return supportFragmentManager.findFragmentById(R.id.view_pager)!!.childFragmentManager.fragments.filter { it.view?.parent === pager }
        .sortedBy { pager.indexOfChild(it.view) }
}
