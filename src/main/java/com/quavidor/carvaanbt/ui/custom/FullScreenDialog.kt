/*
 * Shows a full-screen tutorial dialog that pages through animated slides in a ViewPager, with a
 * row of dots marking the current page. onCreateView inflates the layout, fills the screens and
 * images arrays according to the saved play type, then attaches the adapter and the page listener
 * and draws the dots for page 0. The adapter inflates screens[position] for each page and loads
 * images[position] into it as a GIF, so both arrays must have the same length. On each page change
 * the dots are redrawn and the Skip label becomes the done text on the last page; Skip and back
 * both dismiss the dialog.
 */
package com.quavidor.carvaanbt.ui.custom

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.utility.Factory

class FullScreenDialog : DialogFragment() {

    lateinit var vp: ViewPager
    lateinit var Layout_bars: LinearLayout
    lateinit var Skip: TextView
    lateinit var back: ImageView
    lateinit var baseView: View

    /**
     * Dots in page order, rebuilt on every coloredBars call, so index i is always the dot for page
     * i.
     */
    var bottomBars = ArrayList<ImageView>()
    /**
     * Parallel arrays indexed by page position: screens gives the layout to inflate and images the
     * drawable shown in it.
     */
    lateinit var screens: IntArray
    lateinit var images: IntArray

    lateinit var myvpAdapter: MyViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so the full-screen theme is applied
        // here rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // The window exists by onStart, so it is stretched here to fill the screen in both
            // directions.
            dialog.window?.setLayout(width, height)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog fragment adds the returned view to its window
        // itself.
        baseView = inflater.inflate(R.layout.activity_tutorial, container, false)
        vp = baseView.findViewById(R.id.view_pager)
        Layout_bars = baseView.findViewById(R.id.layoutBars)
        Skip = baseView.findViewById(R.id.skip)
        back = baseView.findViewById(R.id.back_button)

        Skip.setOnClickListener { dismiss() }
        back.setOnClickListener { dismiss() }


        // The comparison is case-sensitive; the carvaan play type gets 10 slides and the app play
        // type gets 11.
        if (CarvaanRemote.instance!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan, false)) {
            // layouts of all welcome sliders
            screens = intArrayOf(
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1
            )

            images = intArrayOf(
                R.drawable.poc_1,
                R.drawable.poc_2,
                R.drawable.poc_3,
                R.drawable.poc_4,
                R.drawable.poc_5,
                R.drawable.poc_6,
                R.drawable.poc_7,
                R.drawable.poc_8,
                R.drawable.poc_9,
                R.drawable.poc_10
            )
        } else if (CarvaanRemote.instance!!.prefs.selectedPlayType.equals(Factory.PlayType.app, false)) {
            // layouts of all welcome sliders
            screens = intArrayOf(
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1,
                R.layout.intro_screen1
            )

            images = intArrayOf(
                R.drawable.poa_1,
                R.drawable.poa_2,
                R.drawable.poa_3,
                R.drawable.poa_4,
                R.drawable.poa_5,
                R.drawable.poa_6,
                R.drawable.poa_7,
                R.drawable.poa_8,
                R.drawable.poa_9,
                R.drawable.poa_10,
                R.drawable.poa_11
            )
        }

        myvpAdapter = MyViewPagerAdapter()
        vp.adapter = myvpAdapter
        vp.addOnPageChangeListener(viewPagerPageChangeListener)

        // The dots for the first page are drawn here, since the page listener only runs when the
        // selected page changes.
        coloredBars(0)

        return baseView
    }

    internal var viewPagerPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                coloredBars(position)

                // changing the skip button text on the last page
                if (position == screens.size - 1) {
                    // last page
                    Skip.text = getString(R.string.done_1)
                } else {
                    // still pages are left
                    Skip.text = getString(R.string.skip)
                }
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            override fun onPageScrollStateChanged(arg0: Int) {}
        }

    /**
     * Rebuilds every dot from scratch on each call: the old views are removed, one unselected
     * ImageView is added per screen, and then only the dot at thisScreen is marked selected, e.g.
     * thisScreen 3 with 10 screens highlights the fourth dot.
     */
    private fun coloredBars(thisScreen: Int) {
        Layout_bars.removeAllViews()
        bottomBars.clear()
        for (i in screens.indices) {
            val bar = ImageView(requireContext())
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These margins are in pixels, not dp, so dot spacing changes with screen density.
            layoutParams.setMargins(5, 0, 5, 0)
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bar.layoutParams = layoutParams
            bar.setImageResource(R.drawable.unselected_drawable)
            Layout_bars.addView(bar)
            bottomBars.add(bar)

        }

        // With no screens no dot exists, and the selected dot is not looked up.
        if (bottomBars.size > 0) {
            bottomBars[thisScreen].setImageResource(R.drawable.selected_drawable)
        }
    }

    /**
     * Declared inner so it can read the dialog's screens and images arrays directly.
     */
    inner class MyViewPagerAdapter : PagerAdapter() {
        private lateinit var inflater : LayoutInflater

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            inflater =  context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The page is inflated without a parent and attached to the container a few lines
            // below.
            val view: View = layoutInflater.inflate(screens[position], null)
            val img = view.findViewById(R.id.imageView) as ImageView
            // Glide decodes the drawable as an animated GIF into the page's imageView, tied to the
            // fragment's context.
            Glide.with(requireContext())
                .asGif()
                .load(images[position])
                .into(img)
            container.addView(view, 0)

            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts it back to View.
            return view
        }

        override fun getCount(): Int {
            return screens.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val v = `object` as View
            container.removeView(v)
        }

        override fun isViewFromObject(v: View, obj: Any): Boolean {
            return v === obj
        }
    }
}
