/*
 * Runs the main dashboard screen: a paged feed of other users' vibes, a side navigation drawer and
 * a spinning tag cloud. onCreate wires the drawer and menu, starts a circular reveal of the main
 * card once it is laid out, and requests the first feed page; the pager's transformer and page
 * listener are installed only when the reveal ends. showVibes fetches a page by index, drops the
 * signed-in user's own posts, and either builds a new PagerAdapter for page 1 or appends to the
 * list that adapter already holds. Selecting the last page requests the next one, so paging
 * continues as the user swipes. Drawer options, logout, the password check and user search each
 * open other screens or bottom-sheet dialogs.
 */
package com.fennovan.activity.dashboard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.rendanor.core.alertDialog
import com.rendanor.core.longToast
import com.rendanor.core.toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fennovan.R
import com.fennovan.activity.YourVibesActivity
import com.fennovan.activity.auth.SignInActivity
import com.fennovan.activity.banktransfer.CreateEventActivity
import com.fennovan.activity.base.BaseActivity
import com.fennovan.activity.chat.ChatListActivity
import com.fennovan.activity.contributors.MyContributors
import com.fennovan.activity.editprofile.UserProfileActivity
import com.fennovan.activity.event.VibesDragFragment
import com.fennovan.activity.event.swipefeaturedevents.FeaturedEventsSwipeActivity
import com.fennovan.activity.event.swipemyevents.FeaturedMyEventsSwipeActivity
import com.fennovan.activity.follow.MyFollowersActivity
import com.fennovan.activity.follow.MyFollowingActivity
import com.fennovan.activity.search.UserSearchActivity
import com.fennovan.activity.vibes.CreateVibes
import com.fennovan.activity.wallet.WalletActivity
import com.fennovan.api.apiInterface.BeanVibesListener
import com.fennovan.api.apiInterface.SignInListener
import com.fennovan.api.apihandlers.AuthApiHandler
import com.fennovan.api.apihandlers.EventsApiHandler
import com.fennovan.api.apihandlers.VibesApiHandler
import com.fennovan.api.dataModel.BeanSignIn
import com.fennovan.api.dataModel.BeanVibes
import com.fennovan.duonavigationdrawer.MenuModel
import com.fennovan.duonavigationdrawer.NavigationMenuAdapter
import com.fennovan.duonavigationdrawer.views.DuoDrawerLayout
import com.fennovan.duonavigationdrawer.views.DuoMenuView
import com.fennovan.duonavigationdrawer.widgets.DuoDrawerToggle
import com.fennovan.extension.openKeyBoard
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.PostStatus
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.carousel.CustPagerTransformer
import com.fennovan.utils.loadUserImage
import com.magicgoop.tagsphere.TagSphereView
import com.magicgoop.tagsphere.item.TextTagItem
import com.ncorti.slidetoact.SlideToActView

import java.util.ArrayList

import kotlin.random.Random

import kotlinx.android.synthetic.main.activity_main.*

import spencerstudios.com.bungeelib.Bungee

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig

/**
 * Acts as its own drawer menu listener, so header, footer, your-vibes and option clicks from
 * DuoMenuView come back to the overrides below.
 */
class DashBoardActivity : BaseActivity(),
    DuoMenuView.OnMenuClickListener {
    /**
     * Set only in the page 1 branch of showVibes; the later-page branch reattaches this same
     * instance.
     */
    private lateinit var myPagerAdapter: PagerAdapter
    private var eventType: String = ""
    private var eventsApiHandler: EventsApiHandler? = null
    /**
     * Gains one entry for each vibe kept in vibesList, so the two lists grow in step.
     */
    private val fragments = ArrayList<VibesDragFragment>()
    /**
     * Feed currently shown. Page 1 replaces it with a new list and hands that list to the adapter;
     * later pages append to the same list, so the adapter sees the new items.
     */
    private var vibesList = ArrayList<BeanVibes.Result>()
    private val vibesApiHandler = VibesApiHandler()
    /**
     * Next page to request. It starts at 1, rises by one after each non-empty page and is reset to
     * 1 by the refresh button.
     */
    private var index = 1
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // Built right after setContentView, since its init looks views up in the inflated layout,
        // and handleMenu and handleDrawer below read from it.
        drawerViewHolder = DrawerViewHolder()

        setUserData()

        handleMenu()

        handleDrawer()

        // Posted so the first menu entry is marked selected after onCreate returns, by which time
        // handleMenu has given the menu view its adapter.
        drawerViewHolder.mDuoMenuView.post {
            run {
                mMenuAdapter.setViewSelected(0, true)
            }
        }

        // Start the reveal animation once the card has been laid out
        cvMain.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first makes the reveal run once; otherwise any later
                // relayout of the card would start it again.
                v.removeOnLayoutChangeListener(this)
                startRevealAnimation()
            }
        })

        // Raised above sibling views so taps reach it; tapping the title opens or closes the
        // drawer.
        this.textViewTitle.bringToFront()

        this.textViewTitle.setOnClickListener {
            duoDrawerToggle?.toggle()
        }

        this.llCreateVibes.setOnClickListener {
            startActivity(Intent(this, CreateVibes::class.java))
            Bungee.slideLeft(this)
        }

        this.llLogout.setOnClickListener {
            askForLogout()
        }

        this.imageViewRefresh.bringToFront()

        this.imageViewRefresh.setOnClickListener {
            // Resetting to 1 sends the response down the page 1 branch, which rebuilds the list
            // and adapter instead of appending.
            index = 1
            showVibes(index)
        }

        this.imageViewSearch.bringToFront()
        this.imageViewSearch.setOnClickListener {
            searchUser()
        }

        initTagView()

        // Requests page 1 now; the pager's transformer and listener are configured later, when the
        // reveal animation ends.
        showVibes(index)
    }

    /**
     * Fetches one feed page through VibesApiHandler with the stored token and fills the pager from
     * the callback. On a successful, non-empty page it advances index, keeps only vibes whose
     * author id differs from the signed-in user's, and starts the showcase tour. Example: page 1
     * returns 10 vibes, 2 of them by the user; vibesList holds 8, the adapter shows 8 pages and
     * index becomes 2.
     */
    private fun showVibes(page: Int) {

        // Paired with the showDialog call that passes true at the top of the callback, which runs
        // on every response, successful or not.
        ViewUtils.showDialog(this, false)

        vibesApiHandler.fetchVibe(
            Pref.getToken(this),
            "index",
            page,
            "",
            object : BeanVibesListener {
                override fun getResponse(success: Boolean, response: BeanVibes?, message: String?) {
                    ViewUtils.showDialog(this@DashBoardActivity, true)
                    if (success) {
                        if (response!!.success) {
                            try {
                                // An empty or null result leaves index, the list and the adapter
                                // untouched, so swiping to the last page again repeats the same
                                // page request.
                                if (response.result != null && response.result.size > 0) {
                                    index += 1


                                    // Page 1 starts a fresh list and a new adapter bound to it,
                                    // then sets the title counter.
                                    if (page == 1) {

                                        vibesList = ArrayList()
                                        for (idx in 0 until response.result.size) {

                                            if (response.result[idx].user.id != Pref.getUserId(this@DashBoardActivity)) {
                                                vibesList.add(response.result[idx])
                                                fragments.add(VibesDragFragment())
                                            }
                                        }

                                        myPagerAdapter =
                                            PagerAdapter(supportFragmentManager, vibesList)

                                        viewpager.adapter = myPagerAdapter
                                        updateIndicatorTv()
                                    } else {


                                        // Later pages append to the list already held by
                                        // myPagerAdapter.
                                        for (i in 0 until response.result.size) {
                                            if (response.result[i].user.id != Pref.getUserId(this@DashBoardActivity)) {
                                                vibesList.add(response.result[i])
                                                fragments.add(VibesDragFragment())
                                            }
                                        }

                                        // After notifying, the adapter is detached and reattached
                                        // so the pager drops its old pages; the saved position is
                                        // then restored so the user stays on the same vibe.
                                        val position = viewpager.currentItem

                                        viewpager?.adapter?.notifyDataSetChanged()
                                        viewpager.adapter = null

                                        viewpager.adapter = myPagerAdapter
                                        viewpager.currentItem = position

                                        viewpager?.adapter?.let { adapter ->
                                            adapter.notifyDataSetChanged()
                                        }
                                    }
                                    // Runs after every non-empty page; the sequence's single-use
                                    // id keeps the tour from showing again once it has been
                                    // completed.
                                    showCaseView()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // A failed response whose info matches the user_doesnot_exist string
                            // signs the user out locally: all prefs are cleared and the sign-in
                            // screen replaces this one. Any other server failure, and a failed
                            // request, are otherwise ignored.
                            if (!TextUtils.isEmpty(response.info) && response.info.equals(
                                    getString(R.string.user_doesnot_exist),
                                    ignoreCase = true
                                )
                            ) {
                                Pref.clearAllData(this@DashBoardActivity)
                                longToast(getString(R.string.logged_out_msg))
                                startActivity(Intent(this@DashBoardActivity,SignInActivity::class.java))
                                finish()
                            }
                        }
                    }
                }
            }
        )


    }

    /**
     * Builds the menu entries, wraps them in the adapter and registers this activity for menu
     * clicks. It must run before the post in onCreate that selects item 0.
     */
    private fun handleMenu() {
        setMenuItems()

        mMenuAdapter = NavigationMenuAdapter(menuItems)

        drawerViewHolder.mDuoMenuView.run {
            onMenuClickListener = this@DashBoardActivity
            adapter = mMenuAdapter
        }
    }

    private lateinit var menuItems: MutableList<MenuModel>
    private lateinit var mMenuAdapter: NavigationMenuAdapter

    /**
     * Adds nine entries in a fixed order. onOptionClicked matches click positions against the
     * option_nav integer resources, so this order and those values must stay in step.
     */
    private fun setMenuItems() {
        menuItems = kotlin.run {
            ArrayList()
        }

        menuItems.add(
            MenuModel(
                getString(R.string.str_nav_my_wallet),
                ContextCompat.getDrawable(this, R.drawable.ic_menu)
            )
        )

        menuItems.add(
            MenuModel(
                getString(R.string.str_nav_my_followers),
                ContextCompat.getDrawable(this, R.drawable.ic_menu)
            )
        )

        menuItems.add(
            MenuModel(
                getString(R.string.str_nav_my_followings),
                ContextCompat.getDrawable(this, R.drawable.ic_menu)
            )
        )

        menuItems.add(
            MenuModel(
                getString(R.string.str_nav_fund_featured_events),
                ContextCompat.getDrawable(this, R.drawable.ic_menu)
            )
        )

        menuItems.add(
            MenuModel(
                getString(R.string.str_nav_create_fundraiser),
                ContextCompat.getDrawable(this, R.drawable.ic_menu)
            )
        )

        menuItems.add(
            MenuModel(
                getString(R.string.str_nav_messenger),
                ContextCompat.getDrawable(this, R.drawable.ic_menu)
            )
        )

        menuItems.add(
            MenuModel(
                getString(R.string.str_nav_my_contributors),
                ContextCompat.getDrawable(this, R.drawable.ic_menu)
            )
        )

        menuItems.add(
            MenuModel(
                getString(R.string.str_nav_my_events),
                ContextCompat.getDrawable(this, R.drawable.ic_menu)
            )
        )

        menuItems.add(
            MenuModel(
                getString(R.string.str_nav_logout),
                ContextCompat.getDrawable(this, R.drawable.ic_menu)
            )
        )

    }

    /**
     * Confirms before logging out: yes calls onLogOut with the stored user id, and no dismisses
     * the dialog without sending a request.
     */
    private fun askForLogout() {
        alertDialog {
            setTitle(R.string.str_nav_logout)
            setPositiveButton(android.R.string.yes) { _, _ ->
                onLogOut(Pref.getUserId(this@DashBoardActivity))
            }
            setNegativeButton(android.R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }


    private var duoDrawerToggle: DuoDrawerToggle? = null

    /**
     * Creates the toggle bound to the drawer layout, toolbar and menu image, then installs a
     * relaying listener and syncs the toggle with the drawer's current state.
     */
    private fun handleDrawer() {
        duoDrawerToggle = DuoDrawerToggle(
            this,
            drawerViewHolder.mDuoDrawerLayout,
            drawerViewHolder.mToolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close,
            drawerViewHolder.navigationImage
        ).apply {
            mDuoDrawerLayout.setDrawerListener(this)
            // The layout keeps one listener, so this one passes each event on to the toggle.
            mDuoDrawerLayout.setDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerOpened(drawerView: View) {
                    this@apply.onDrawerOpened(drawerView)
                    // Reloads the user avatar from the stored image link each time the drawer
                    // opens, so a changed photo shows without restarting the screen.
                    val imageLink = Pref.getUserImage(this@DashBoardActivity)

                    imageViewUser.loadUserImage(imageLink) { }
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    this@apply.onDrawerSlide(drawerView, slideOffset)
                }

                override fun onDrawerClosed(drawerView: View) {
                    this@apply.onDrawerClosed(drawerView)
                }

                override fun onDrawerStateChanged(newState: Int) {
                    this@apply.onDrawerStateChanged(newState)
                }


            })
            syncState()
        }
    }

    /**
     * Footer clicks only close the drawer.
     */
    override fun onFooterClicked() {
        duoDrawerToggle?.run {
            closeDrawer()
        }
    }

    /**
     * Header clicks open the password sheet and close the drawer at once; the sheet closes it
     * again on success or when its close button is tapped.
     */
    override fun onHeaderClicked() {

        askForPassword()

        duoDrawerToggle?.run {
            closeDrawer()
        }
    }

    override fun onYourVibesClicked() {
        startActivity(Intent(this@DashBoardActivity, YourVibesActivity::class.java))
        duoDrawerToggle?.run {
            closeDrawer()
        }
    }

    /**
     * Shows a non-cancelable bottom sheet that gates profile editing behind the stored password. A
     * slide with blank input or a wrong password shows a toast and resets the slider so the user
     * can retry. A correct one dismisses the sheet and opens UserProfileActivity with the
     * signed-in user id under user_id.
     */
    private fun askForPassword() {
        val view = layoutInflater.inflate(R.layout.confirm_password, null)
        // Set the custom layout as content view
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(view)

        // The !! calls require these ids in confirm_password; a missing view throws as soon as the
        // sheet is built.
        val edtPassword = dialog.findViewById<EditText>(R.id.edtPassword)!!
        val btnConfirm = dialog.findViewById<SlideToActView>(R.id.btnConfirm)!!
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)!!

        btnConfirm.onSlideCompleteListener =
            object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    // Input is trimmed before both the empty check and Pref.isPassword, so
                    // surrounding spaces are ignored.
                    if (TextUtils.isEmpty(edtPassword.text.toString().trim())) {
                        ViewUtils.showToast(this@DashBoardActivity, getString(R.string.enterPasswordAlert))
                        btnConfirm.resetSlider()
                    } else if (!Pref.isPassword(this@DashBoardActivity, edtPassword.text.toString().trim())) {
                        ViewUtils.showToast(this@DashBoardActivity, getString(R.string.please_enter_correct_password))
                        btnConfirm.resetSlider()
                    } else {
                        btnConfirm.isLocked = false

                        dialog.dismiss()
                        ViewUtils.showToast(
                            this@DashBoardActivity,
                            "User Authenticated. Now you can update profile!"
                        )

                        startActivity(Intent(this@DashBoardActivity, UserProfileActivity::class.java).apply {
                            putExtra(
                                "user_id",
                                Pref.getUserId(this@DashBoardActivity)
                            )
                        })

                        duoDrawerToggle?.closeDrawer()
                    }


                }



            }

        ivClose.setOnClickListener {
            dialog.dismiss()
            duoDrawerToggle?.closeDrawer()
        }

        // With cancel disabled, back presses and outside taps do nothing; only ivClose or a
        // correct password closes the sheet.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Highlights the clicked row, starts the screen for that row and then closes the drawer in
     * every case, including logout, where the confirm dialog stays on top. A position that matches
     * no option_nav value only highlights the row and closes the drawer.
     */
    override fun onOptionClicked(position: Int, objectClicked: Any) {
        mMenuAdapter.setViewSelected(position, true)

        when(position) {
            resources.getInteger(R.integer.option_nav_my_wallet) -> {
                startActivity(Intent(this, WalletActivity::class.java))
            }

            resources.getInteger(R.integer.option_nav_my_followers) -> {
                startActivity(Intent(this, MyFollowersActivity::class.java))
            }

            resources.getInteger(R.integer.option_nav_my_followings) -> {
                startActivity(Intent(this, MyFollowingActivity::class.java))
            }

            resources.getInteger(R.integer.option_nav_fund_featured_events) -> {
                startActivity(Intent(this, FeaturedEventsSwipeActivity::class.java).apply { putExtra(AppConstants.SEARCH_QUERY, "") })
            }

            resources.getInteger(R.integer.option_nav_create_fundraiser) -> {
                startActivity(Intent(this, CreateEventActivity::class.java))
            }

            resources.getInteger(R.integer.option_nav_messenger) -> {
                startActivity(Intent(this@DashBoardActivity, ChatListActivity::class.java))
            }

            resources.getInteger(R.integer.option_nav_my_contributors) -> {
                startActivity(Intent(this@DashBoardActivity, MyContributors::class.java))
            }

            resources.getInteger(R.integer.option_nav_my_events) -> {
                startActivity(Intent(this@DashBoardActivity, FeaturedMyEventsSwipeActivity::class.java))
            }

            resources.getInteger(R.integer.option_nav_logout) -> {
                askForLogout()
            }
        }

        drawerViewHolder.mDuoDrawerLayout.closeDrawer()
    }

    private lateinit var drawerViewHolder: DrawerViewHolder

    /**
     * Inner so that its init can call the activity's findViewById; each view is looked up once and
     * kept for the activity's lifetime.
     */
    private inner class DrawerViewHolder {
        val mDuoDrawerLayout: DuoDrawerLayout
        val mDuoMenuView: DuoMenuView
        val mToolbar: Toolbar
        val navigationImage : AppCompatImageView

        init {
            mDuoDrawerLayout = findViewById(R.id.drawer)

            // The menu view is taken from the drawer layout and cast rather than found by id, so
            // the layout's menu must be a DuoMenuView.
            mDuoMenuView = mDuoDrawerLayout.menuView as DuoMenuView

            mToolbar = findViewById(R.id.toolbar)

            navigationImage = findViewById(R.id.imageViewMenu)
        }
    }

    private fun setUserData() {
        // Shows the stored full name, or an empty string if none was saved.
        textViewUserFullName.text = Pref.getValue(this, "pref_full_name", "")
    }

    /**
     * Sends the auth request with the destroy action, the user id, and the FCM and session tokens.
     * On success every pref is cleared and the sign-in screen replaces this one; on failure the
     * server message is shown and the user stays signed in.
     */
    internal fun onLogOut(userId: String) {
        ViewUtils.showDialog(this, false)
        AuthApiHandler().loginUser(
            "",
            "",
            "destroy",
            userId,
            Pref.getFCMToken(this),
            Pref.getToken(this),
            object :
                SignInListener {
                override fun getResponse(success: Boolean, response: BeanSignIn?, message: String?) {
                    ViewUtils.showDialog(this@DashBoardActivity, true)
                    if (success) {
                        Pref.clearAllData(this@DashBoardActivity)
                        startActivity(
                            Intent(
                                this@DashBoardActivity,
                                SignInActivity::class.java
                            )
                        )
                        finish()
                    } else {
                        ViewUtils.showToast(this@DashBoardActivity, message)
                    }
                }
            }
        )
    }

    /**
     * Skips the default back handling and finishes this activity directly.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Called when the reveal animation ends: it sizes the status bar spacer, then sets up the
     * pager's transformer and paging listener.
     */
    private fun setUpVibes() {
        dealStatusBar()
        fillViewPager()
    }

    /**
     * Registers the carousel transformer and a page listener. Calling this a second time would add
     * a second listener, so it runs once, from the reveal end.
     */
    private fun fillViewPager() {

        viewpager.setPageTransformer(
            false,
            CustPagerTransformer(this)
        )


        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Updates the counter and, on reaching the last page, asks for the next page. Example:
            // with 8 vibes loaded, selecting position 7 calls showVibes with index 2.
            override fun onPageSelected(position: Int) {
                updateIndicatorTv()
                if (position == vibesList.size-1) {
                    showVibes(index)
                }
            }
        })
    }

    /**
     * Writes the 1-based position over the page count into the title; currentItem 2 with 8 pages
     * reads Vibes (3 / 8). The adapter must already be set, because count is read through !!.
     */
    private fun updateIndicatorTv() {
        val totalItems = viewpager.adapter!!.count
        val pos = viewpager.currentItem + 1
        textViewTitle.text =
            Html.fromHtml("<font>Vibes (" + pos + "</font>  /  " + totalItems + ")")
    }

    /**
     * On API 19 and up, makes position_view as tall as the status bar so the content below it
     * starts beneath the bar; a height of 0 collapses the view.
     */
    private fun dealStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val height = getStatusBarHeight()
            val layoutParams = position_view.layoutParams
            layoutParams.height = height
            position_view.layoutParams = layoutParams
        }
    }

    /**
     * Finds the status_bar_height resource id by reflection on the platform's internal R$dimen
     * class, parsing the field's value to an int and converting that resource to pixels. Any
     * failure along the way is logged and yields 0.
     */
    private fun getStatusBarHeight(): Int {
        try {
            val dimenClass = Class.forName("com.android.internal.R\$dimen")
            val dimen = dimenClass.newInstance()
            val field = dimenClass.getField("status_bar_height")
            val heightResId = Integer.parseInt(field.get(dimen).toString())
            return resources.getDimensionPixelSize(heightResId)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Fragment-state adapter that holds a reference to the activity's vibesList, so appending to
     * that list changes what count and getItem report.
     */
    class PagerAdapter(
        fragmentManager: FragmentManager,
        vibesList: ArrayList<BeanVibes.Result>
    ) :
        FragmentStatePagerAdapter(fragmentManager) {
        var vibesList: ArrayList<BeanVibes.Result>

        init {
            this.vibesList = vibesList
        }

        /**
         * Builds a fresh VibesDragFragment on each call and passes the vibe to it under DATA as a
         * Serializable.
         */
        override fun getItem(position: Int): Fragment {

            val bundle = Bundle()
            bundle.putSerializable("DATA", vibesList[position])
            val fragment = VibesDragFragment()
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
            return vibesList.size
        }

        /**
         * POSITION_NONE marks every page as changed, so each notifyDataSetChanged destroys and
         * rebuilds the live fragments from the current list.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    /**
     * Builds a two-step tour over the dial and the pager, with a 500 ms delay between steps. Its
     * single-use ids stop it from repeating once it has been finished.
     */
    private fun showCaseView() {
        val config = ShowcaseConfig()
        config.maskColor = Color.parseColor("#80201F1F")
        config.delay = 500 // half second between each showcase view

        val sequence = MaterialShowcaseSequence(this, "12345")
        sequence.singleUse("1234")
        sequence.setConfig(config)

        sequence.addSequenceItem(
            an_configurator,
            "This is some amazing feature you should know about\n\nJust drag this knob if you wanna post your vibe",
            "GOT IT"
        )


        // viewCenter is hidden before the tour starts and again when the second step is dismissed.
        viewCenter.visibility = View.GONE

        sequence.addSequenceItem(
            viewpager, "Here you can explore vibes - just to swipe left/right",
            "GOT IT"
        )

        sequence.setOnItemDismissedListener(object :
            MaterialShowcaseSequence.OnSequenceItemDismissedListener {
            override fun onDismiss(itemView: MaterialShowcaseView, position: Int) {
                // Position 1 is the second step, the pager; dismissing it stores show_case_view as
                // 1 in prefs.
                if (position == 1) {
                    Pref.setValue(this@DashBoardActivity, "show_case_view", "1")
                    viewCenter.visibility = View.GONE
                }
            }

        })



        sequence.start()
    }

    /**
     * Reveals cvMain in a circle from its centre, with the radius growing from 50 to the card's
     * width over 500 ms. Example: a 1000 px wide card starts at (500, height / 2) and ends with
     * radius 1000. AccelerateInterpolator(2.0f) starts slowly and speeds up. When the animation
     * ends, mainContent becomes visible and the pager is set up.
     */
    fun startRevealAnimation() {
        val anim = ViewAnimationUtils.createCircularReveal(
            cvMain,
            cvMain.measuredWidth / 2,
            cvMain.measuredHeight / 2,
            50f,
            cvMain.width.toFloat()
        )
        anim.duration = 500
        anim.interpolator = AccelerateInterpolator(2.0f)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mainContent.visibility = View.VISIBLE
                setUpVibes()
            }
        })


        anim.start()
    }




    /**
     * Styles the tag sphere's text as white, anti-aliased and 14ssp, then fills the sphere with 41
     * statuses (0..40 is inclusive) drawn at random from PostStatus.list. Draws are with
     * replacement, so a status can appear more than once, and an empty PostStatus.list makes
     * nextInt throw.
     */
    private fun initTagView() {

        tagView.run {

            val textPaint =
                TextPaint()
            textPaint.setAntiAlias(true)
            textPaint.setTextSize(resources.getDimension(com.fennovan.R.dimen._14ssp))
            textPaint.setColor(Color.WHITE)
            setTextPaint(textPaint)


        }

        val random: Random = Random.Default

        val tagList: MutableList<TextTagItem> = ArrayList()
        val listSize : Int = PostStatus.list.size

        for (i in 0..40) {
            val statusIndex: Int = random.nextInt(listSize)
            val status = PostStatus.list.get(statusIndex)
            tagList.add(TextTagItem(status))
        }

        // set tagList to single tag view
        tagView.addTagList(tagList)

        tagView.setRadius(30f)


    }

    /**
     * Opens a non-cancelable search sheet with focus and the keyboard on the query field. Sliding
     * with an empty field shows a toast and resets the slider; otherwise the sheet closes and
     * UserSearchActivity opens with the text under query_user.
     */
    private fun searchUser() {
        val view = layoutInflater.inflate(R.layout.dialog_search_user, null)
        // Set the custom layout as content view
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(view)

        val edtSearch = dialog.findViewById<EditText>(R.id.edtSearch)!!
        edtSearch.requestFocus()
        this.openKeyBoard()
        val swipeToSearch = dialog.findViewById<SlideToActView>(R.id.swipeToSearch)!!
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)!!

        swipeToSearch.onSlideCompleteListener =
            object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    // The text is not trimmed before this check, so a query of only spaces counts
                    // as non-empty.
                    if (TextUtils.isEmpty(edtSearch.text.toString())) {
                        toast("Please search a query")
                        swipeToSearch.resetSlider()
                    } else {
                        toast("Searched")
                        dialog.dismiss()
                        startActivity(Intent(this@DashBoardActivity, UserSearchActivity::class.java).apply {
                            putExtra("query_user", edtSearch.text.toString())
                        })
                    }

                }



            }

        // Closing this sheet leaves the drawer as it is, unlike the close button on the password
        // sheet.
        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCancelable(false)
        dialog.show()
    }

}
