/*
 * A bottom navigation bar paired with a ViewPager2: it inflates its own layout, and a chain of
 * setters collects titles, icons, colors, modes and fragments. build() then creates one weighted
 * tab per title and attaches the fragment adapter. Taps go from clickItem to the listeners and
 * then to selectTab. selectTab restyles every tab, highlights the chosen one with a static icon or
 * a Lottie animation, and moves the pager. In MODE_ADD one child slot is a center item with no
 * page of its own, so tab (child) indexes above centerAddPosition map to page indexes one lower.
 * Call the setters first, then build(), and only then selectTab().
 */
package com.landanex.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.base.adapter.BaseFragmentStateAdapter
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.flycoTabLayout.widget.MsgView
import com.landanex.main.R

/**
 * 底部菜单
 */
class BottomMenuView : LinearLayout {

    private val TAG = BottomMenuView::class.java.simpleName

    /**
     * Created once in initMenuView from the inflated layout; selectTab and build use it later to
     * switch pages and attach the adapter.
     */
    private var mViewPager: ViewPager2? = null

    private var fragmentAdapter: BaseFragmentStateAdapter?=null

    private var fragmentActivity: FragmentActivity? = null
    private var onTabLoadListener: OnTabLoadListener? = null
    private var onTabClickListener: OnTabClickListener? = null
    private var onViewPagerChangeListener: OnViewPagerChangeListener? = null
    private var onCenterTabSelectListener: OnCenterTabSelectListener? = null
    /**
     * Page fragments in page order; the count also becomes the pager's offscreen page limit in
     * setViewPagerAdapter.
     */
    private var fragmentList: MutableList<Fragment> = mutableListOf()
    /**
     * One tab is built per entry. normalIconItems, selectIconItems and, in animation mode,
     * selectIconJsonAnimationItems must have at least as many entries, or indexing them throws.
     */
    private var titleItems: Array<String> = arrayOf()
    private var normalIconItems: IntArray = IntArray(0)
    private var selectIconItems: IntArray = IntArray(0)
    private var selectIconJsonAnimationItems: MutableList<String> = mutableListOf()

    private var llFootMenu: LinearLayout? = null
    private var lineView: View? = null
    /**
     * These four lists are filled in initTab in title order, so position i in each belongs to the
     * same tab child.
     */
    private var imageViewList = arrayListOf<ImageView>()
    private var jsonAnimationViewList = arrayListOf<LottieAnimationView>()
    private var jsonAnimationBigPictureViewList = arrayListOf<LottieAnimationView>()
    private var textViewList = arrayListOf<TextView>()
    private var llAddView: ViewGroup? = null
    /**
     * Assigned directly to layoutParams.height in initTab, so the value is in pixels.
     */
    private var menuHeight: Int = 49//底部导航栏菜单的高度
    private var normalTextColor = 0
    private var selectTextColor = 0
    private var lineHeight: Int = 0
    /**
     * Page index (not child index) of the selected tab. It starts at -1 so that the first
     * selectTab call, including selectTab(0), is never skipped as a reselect.
     */
    private var currentPosition: Int = -1
    private var menuMode: Int = MODE_NORMAL //0 普通模式  1:添加中间布局模式
    private var centerAddPosition: Int = 0 //添加中间布局模式 中间布局的位置
    private var menuClickState: Int = MENU_CHECKED_NORMAL //点击的状态
    private var menuShowState: Int = MENU_SHOW_NORMAL //显示的状态
    /**
     * Matched by substring against the selected child index in selectTab; for example "1" makes
     * child 1 use the big animation view.
     */
    private var menuSingleShowIndex: String = "-1" //只显示单个
    private var lineColor = 0
    private var menunBackground = 0
    private var canScroll = false //viewpage 可以滑动
    private var isSelectTextBold = false //选中的item 加粗

    companion object {
         //0 普通模式  1:添加中间布局模式
        const val MODE_NORMAL = 0
        const val MODE_ADD = 1
         //点击的样式
        const val MENU_CHECKED_NORMAL = 100 //正常
        const val MENU_CHECKED_ANIM = 101 //动画
         //显示的样式
        const val MENU_SHOW_NORMAL = 200 //正常
        const val MENU_SHOW_SINGLE = 201//显示的位置更大),其他不变)

    }

    /**
     * Every constructor inflates the inner layout at once, so the child views exist before any
     * setter or build() runs.
     */
    constructor(context: Context?) : super(context) {
        initMenuView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initMenuView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initMenuView()
    }

    /**
     * 监听切换 Tab 方法
     */
    interface OnTabClickListener {
        /**
         * Both methods receive page indexes: in MODE_ADD, taps on children after the center slot
         * arrive shifted down by one.
         */
        fun onTabSelectEvent(position: Int)
        fun onTabReSelectEvent(position: Int)
    }

    /**
     * 监听 Tab 第一次创建 方法
     */
    interface OnTabLoadListener {
        /**
         * Fired once, at the end of setViewPagerAdapter, after the adapter and paging settings are
         * in place.
         */
        fun onTabLoadCompleteEvent()
    }


    /**
     * 预留中间布局点击 事件
     */
    interface OnCenterTabSelectListener {
        fun onCenterTabSelectEvent(view: View?)
    }

    /**
     * ViewPager 滑动切换回调
     */
    interface OnViewPagerChangeListener {
        /**
         * Forwarded from the pager's page-change callback; it does not change which tab is
         * highlighted.
         */
        fun onPageSelected(position: Int)
    }

    /**
     * 底部菜单点击事件
     *
     * @param position
     */
    private fun clickItem(view: View?, position: Int) {

        // The center slot in MODE_ADD only notifies its own listener; it never changes the
        // selection or the page.
        if (menuMode == MODE_ADD && centerAddPosition == position) {
            onCenterTabSelectListener?.onCenterTabSelectEvent(view)
        } else {
            var resultView: BottomMenuView? = null
            onTabClickListener?.let {
                // Converts the child index to a page index before comparing with currentPosition.
                // Example: with centerAddPosition 2, tapping child 3 compares and reports page 2.
                if (menuMode == MODE_ADD && position > centerAddPosition) {
                    if (currentPosition == position - 1) {
                        it.onTabReSelectEvent(position - 1)

                    } else {
                        it.onTabSelectEvent(position - 1)
                    }
                } else {
                    if (currentPosition == position) {
                        it.onTabReSelectEvent(position)

                    } else {
                        it.onTabSelectEvent(position)
                    }
                }

                // selectTab receives the child index, because it does its own mapping to a page
                // index.
                resultView = selectTab(position)

            }


            // If no tab listener is set, the let block is skipped and resultView stays null, so
            // the tab is still selected here. Otherwise selectTab already ran inside the block.
            resultView ?: selectTab(position)
        }

    }

    private fun initMenuView() {
        // Inflated without a parent and then added with explicit match-parent width and
        // wrap-content height, because no root layout params come from a parent.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_menu, null).apply {
            this@BottomMenuView.llFootMenu = findViewById(R.id.llFootMenu)
            this@BottomMenuView.lineView = findViewById(R.id.v_horizontal_line)
            mViewPager = findViewById(R.id.mViewPager)
            this@BottomMenuView.llAddView = findViewById(R.id.llAdd)
            addView(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT))
        }
    }

    private fun initTab() {
        // Reads the values from the setters, so it must run after they are called, which is why
        // build() calls it.
        this@BottomMenuView.llFootMenu?.setBackgroundColor(menunBackground)//底部导航栏菜单背景色

        // Setting the changed params back onto the view asks it to lay out again with the new
        // height.
        this@BottomMenuView.llFootMenu?.layoutParams?.apply {
            height = menuHeight
        }.let {
            this@BottomMenuView.llFootMenu?.layoutParams = it
        }
        this@BottomMenuView.lineView?.layoutParams?.apply {
            height = lineHeight
        }.let {
            this@BottomMenuView.lineView?.layoutParams = it
        }
        this@BottomMenuView.lineView?.setBackgroundColor(lineColor)
        // Clears old tab children before adding one child per title.
        llFootMenu?.removeAllViews()

        titleItems.forEachIndexed { index, item ->
            LayoutInflater.from(context).inflate(R.layout.item_bottom_memu, null)
                .apply {
                    // Each tab stores its own index, and its click handler captures the same index
                    // for clickItem.
                    this.setTag(R.id.tag_view_position, index)
                    this.setOnClickListener {
                        clickItem(it, index)
                    }
                    val jsonAnimationView = this.findViewById<LottieAnimationView>(R.id.lav_icon)
                    val jsonAnimationBigPictureView =
                        this.findViewById<LottieAnimationView>(R.id.lav_big_picture)
                    val imageView = this.findViewById<ImageView>(R.id.iv_icon)
                    val textView = this.findViewById<TextView>(R.id.tv_name)
                    imageView.setImageResource(normalIconItems[index])
                    textView.apply {
                        text = item
                        setTextColor(normalTextColor)
                        // Tabs with an empty title hide the label so the icon stands alone.
                        visibility = if (StringUtils.isNotEmpty(titleItems[index])) VISIBLE else GONE
                    }
                    // Full size with weight 1 in the horizontal footer, so all tabs share the
                    // width equally.
                    this.layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT)
                        .apply {
                            weight = 1f
                        }

                    // Animation mode starts with the Lottie view visible and the static icon
                    // hidden. The first selectTab call resets every tab through
                    // restoreNotSelected.
                    if (menuClickState == MENU_CHECKED_ANIM) {
                        jsonAnimationView.visibility = VISIBLE
                        imageView.visibility = GONE
                    } else {
                        jsonAnimationView.visibility = GONE
                        imageView.visibility = VISIBLE
                    }
                    jsonAnimationViewList.add(jsonAnimationView)
                    jsonAnimationBigPictureViewList.add(jsonAnimationBigPictureView)

                    imageViewList.add(imageView)

                    textViewList.add(textView)

                }
                .let {
                    llFootMenu?.addView(it)
                }

        }
    }

    /**
     * Resets every tab to its unselected look: normal icon visible, animations hidden and stopped,
     * normal text color, no fake bold. selectTab then restyles only the chosen tab.
     */
    private fun restoreNotSelected() {
        titleItems.forEachIndexed { index, _ ->

            if (menuClickState == MENU_CHECKED_ANIM) {
                if (menuShowState == MENU_SHOW_SINGLE) {
                    // The big-picture view is only shown in the single-show mode, so in animation
                    // mode it needs hiding only then.
                    jsonAnimationBigPictureViewList[index].visibility = GONE

                }
                jsonAnimationViewList[index].visibility = GONE
                imageViewList[index].visibility = VISIBLE
                jsonAnimationViewList[index].cancelAnimation()
                imageViewList[index].setImageResource(normalIconItems[index])
            } else {
                jsonAnimationBigPictureViewList[index].visibility = GONE
                jsonAnimationViewList[index].visibility = GONE
                imageViewList[index].visibility = VISIBLE
                imageViewList[index].setImageResource(normalIconItems[index])
            }


            textViewList[index].apply {
                // Labels hidden when a big animation was shown are made visible again here. This
                // also shows labels that initTab had hidden for empty titles.
                visibility = VISIBLE
                setTextColor(normalTextColor)
                val tp = paint
                tp.isFakeBoldText = false
            }

        }
    }

    /**
     * Any exception while loading or playing the animation asset is swallowed, leaving the view
     * without a new animation.
     */
    private fun setAndPlayAnimation(jsonAnimationView: LottieAnimationView, path: String) {
        try {
            jsonAnimationView.setAnimation(path)
            jsonAnimationView.playAnimation()
        } catch (e: Exception) {

        }
    }


    /**
     * 切换选中的Tab
     *
     * @param position
     * @return BottomMenuView
     */
    fun selectTab(position: Int): BottomMenuView {
        // Clamps the child index to 0..4, so at most five tab slots can be addressed. Example:
        // selectTab(7) acts on child 4.
        val index = position.coerceIn(0, 4)
        // Before titles are set nothing can be styled, so the call does nothing.
        if (titleItems.isNullOrEmpty()) {
            return this
        }
        // Compares the mapped page index with the current page, so tapping the already selected
        // tab restyles nothing and does not report the click again.
        if ((if (menuMode == MODE_ADD && index > centerAddPosition) index - 1 else index) == currentPosition) {
            return this
        }
        currentPosition = if (menuMode == MODE_ADD && index > centerAddPosition) {
            index - 1
        } else {
            index
        }
        // The center slot in MODE_ADD updates currentPosition but leaves tab styles and the pager
        // unchanged, and the click is still reported below. Example: centerAddPosition 2, index 2
        // gives currentPosition 2.
        if (menuMode == MODE_ADD && centerAddPosition == index) {

        } else {
            restoreNotSelected()
            if (menuClickState == MENU_CHECKED_ANIM) {
                if (menuShowState == MENU_SHOW_SINGLE) {
                    // Single-show tabs hide their label and play the animation in the larger view.
                    // Other tabs use the regular animation view.
                    if (menuSingleShowIndex.contains(index.toString())) {
                        textViewList[index].visibility = GONE

                        jsonAnimationViewList[index].visibility = GONE
                        jsonAnimationBigPictureViewList[index].visibility = VISIBLE
                        setAndPlayAnimation(jsonAnimationBigPictureViewList[index],
                            selectIconJsonAnimationItems[index])
                    } else {
                        jsonAnimationBigPictureViewList[index].visibility = GONE
                        jsonAnimationViewList[index].visibility = VISIBLE
                        setAndPlayAnimation(jsonAnimationViewList[index],
                            selectIconJsonAnimationItems[index])
                    }
                } else {
                    jsonAnimationBigPictureViewList[index].visibility = GONE
                    jsonAnimationViewList[index].visibility = VISIBLE
                    setAndPlayAnimation(jsonAnimationViewList[index], selectIconJsonAnimationItems[index])
                }

                imageViewList[index].visibility = GONE

            } else {
                jsonAnimationViewList[index].visibility = GONE
                imageViewList[index].visibility = VISIBLE
                // Style arrays are indexed by child index, while the pager below gets the page
                // index.
                imageViewList[index].setImageResource(selectIconItems[index])
            }

            textViewList[index].apply {
                setTextColor(selectTextColor)
                val tp = paint
                tp.isFakeBoldText = isSelectTextBold
            }
            // Smooth scrolling to the page is used only when swiping is enabled.
            mViewPager?.setCurrentItem(currentPosition, canScroll)
        }
        // Reports the page index of every selection that passes the reselect check, including the
        // center slot.
        DataAcquisitionUtil.instance.clickBottomMenuEvent(currentPosition)
        return this
    }

    /**
     * Shows the MsgView inside the tab child at this child index. Indexes outside the current
     * child count are ignored.
     */
    fun showMsg(position: Int) {
        llFootMenu ?: return
        if (position < 0 || position >= this!!.llFootMenu!!.childCount) {
            return
        }

        llFootMenu?.getChildAt(position)?.findViewById<MsgView>(R.id.msgView)?.apply {
            visibility = VISIBLE
        }

    }

    /**
     * Hides the same MsgView that showMsg shows; the bounds check is the same.
     */
    fun hideMsg(position: Int) {
        llFootMenu ?: return
        if (position < 0 || position >= this!!.llFootMenu!!.childCount) {
            return
        }

        llFootMenu?.getChildAt(position)?.findViewById<MsgView>(R.id.msgView)?.apply {
            visibility = GONE
        }

    }

    /**
     * 将 Fragment 和 ViewPager2 关联
     */
    private fun setViewPagerAdapter() {


        // fragmentActivity(...) must have been called before build(), or the non-null assertion
        // throws here.
        fragmentAdapter = BaseFragmentStateAdapter(this.fragmentActivity!!,
            this.fragmentList).also {
            mViewPager?.adapter = it
        }

        // Keeps every page in the offscreen limit. ViewPager2 rejects values below 1 other than
        // its default, so an empty fragment list throws here.
        mViewPager?.offscreenPageLimit = this.fragmentList.size

        mViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                if (null != onViewPagerChangeListener) {
                    onViewPagerChangeListener!!.onPageSelected(position)
                }
                super.onPageSelected(position)

            }

        })


        // Page swiping follows canScroll; when it is false, the pages change only through
        // selectTab.
        mViewPager?.isUserInputEnabled = canScroll


        onTabLoadListener?.onTabLoadCompleteEvent()
    }

    fun setFragmentList(fragmentList:MutableList<Fragment>):BottomMenuView{
        this.fragmentList= fragmentList
        return this.getInstance()
    }

    /**
     * Tabs are created before the pager is attached, and selectTab should be called only after
     * this, once the per-tab view lists are filled.
     */
    fun build() {
        initTab()
        setViewPagerAdapter()
    }

    fun getInstance(): BottomMenuView {
        return this
    }

    fun fragmentActivity(fragmentActivity: FragmentActivity): BottomMenuView {
        this.fragmentActivity = fragmentActivity

        return getInstance()
    }

    fun normalTextColor(normalTextColor: Int): BottomMenuView {
        this.normalTextColor = normalTextColor
        return getInstance()
    }

    fun selectTextColor(selectTextColor: Int): BottomMenuView {
        this.selectTextColor = selectTextColor
        return this.getInstance()
    }

    fun selectIconJsonAnimationItems(selectIconJsonAnimationItems: MutableList<String>): BottomMenuView {
        this.selectIconJsonAnimationItems = selectIconJsonAnimationItems
        return this.getInstance()
    }

    fun setTitleItems(titleItems: Array<String>): BottomMenuView {
        this.titleItems = titleItems
        return this.getInstance()
    }

    fun normalIconItems(normalIconItems: IntArray): BottomMenuView {
        this.normalIconItems = normalIconItems
        return this.getInstance()
    }

    fun selectIconItems(selectIconItems: IntArray): BottomMenuView {
        this.selectIconItems = selectIconItems
        return this.getInstance()
    }

    fun canScroll(canScroll: Boolean): BottomMenuView {
        this.canScroll = canScroll
        return this.getInstance()
    }
    fun isSelectTextBold(isSelectTextBold: Boolean): BottomMenuView {
        this.isSelectTextBold = isSelectTextBold
        return this.getInstance()
    }

    fun setLineHeight(value: Int): BottomMenuView {
        lineHeight = value
        return this.getInstance()
    }

    /**
     * Ignores indexes outside the built tabs. The color lasts only until the next selectTab or
     * reset applies the normal or selected color.
     */
    fun setTabTextColor(index: Int, color: Int) {
        if (index >= 0 && index < textViewList.size) {
            textViewList[index].setTextColor(color)
        }
    }


    fun setOnTabItemSelectListener(selectListener: OnTabClickListener?): BottomMenuView {
        onTabClickListener = selectListener
        return this.getInstance()
    }

    /**
     * Tab 加载完成监听
     *
     * @return
     */
    fun setOnTabLoadListener(onTabLoadListener: OnTabLoadListener): BottomMenuView {
        this.onTabLoadListener = onTabLoadListener
        return this.getInstance()
    }

    /**
     * viewpage 滑动回调
     *
     * @return
     */
    fun setViewPagerChangeListener(listener: OnViewPagerChangeListener): BottomMenuView {
        onViewPagerChangeListener = listener
        return this.getInstance()
    }

    /**
     * 中间Tab 监听
     *
     * @return
     */
    fun setOnCenterTabClickListener(listener: OnCenterTabSelectListener?): BottomMenuView {
        onCenterTabSelectListener = listener
        return this.getInstance()
    }

    /**
     * 底部菜单的模式
     *
     * @return
     */
    fun setMenuMode(menuMode: Int): BottomMenuView {
        this.menuMode = menuMode
        return this.getInstance()
    }

    /**
     * 底部菜单 中间添加添加布局设置位置
     *
     * @return
     */
    fun setCenterAddPosition(position: Int): BottomMenuView {
        this.centerAddPosition = position
        return this.getInstance()
    }

    /**
     * 底部菜单 点击时候的样式 100：正常 101：动画
     *
     * @return
     */
    fun setMenuClickState(menuClickState: Int): BottomMenuView {
        this.menuClickState = menuClickState
        return this.getInstance()
    }

    /**
     * 底部菜单 显示的的样式 200：正常 201:显示的位置更大
     *
     * @return
     */
    fun setMenuShowState(menuShowState: Int): BottomMenuView {
        this.menuShowState = menuShowState
        return this.getInstance()
    }

    fun setMenuSingleShowIndex(menuSingleShowIndex: String): BottomMenuView {
        this.menuSingleShowIndex = menuSingleShowIndex
        return this.getInstance()
    }

    /**
     * 底部菜单 线的颜色
     *
     * @return
     */
    fun setLineBackground(lineColor: Int): BottomMenuView {
        this.lineColor = lineColor
        return getInstance()
    }

    /**
     * 底部菜单 背景颜色
     *
     * @return
     */
    fun setMenuBackground(menunBackground: Int): BottomMenuView {
        this.menunBackground = menunBackground
        return getInstance()
    }

    /**
     * 中间添加布局
     *
     * @param view
     * @return
     */
    fun setAddViewLayout(view: View): BottomMenuView {
        val linearParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        llAddView?.visibility = View.VISIBLE
        llAddView?.addView(view, linearParams)
        return getInstance()
    }

    /* *
     * 获取view
     * */
    fun getAddViewLayout(): ViewGroup {
        // Throws if the container was not found in the inflated layout.
        return llAddView!!
    }

    fun setMenuHeight(menuHeight: Int): BottomMenuView {
        this.menuHeight = menuHeight
        return getInstance()
    }


    /**
     * Returns null when there is no container or it has no children. The result is an unchecked
     * cast, so a wrong T fails only where it is used.
     */
    fun <T : View?> findViewByIdFromAddView(id: Int): T? {
        llAddView ?: return null
        var view: View? = null
        if (llAddView!!.childCount > 0) {
            val child = llAddView!!.getChildAt(0)
            if (child != null) {
                view = child.findViewById<T>(id)
            }
        }
        return view as T?
    }

    /**
     * 选中的index
     */
    fun getItemCurrentIndex(): Int {
        // Reads the pager's own current page, which can differ from currentPosition after a swipe.
        // It returns -1 only when there is no pager.
        return mViewPager?.currentItem ?: -1
    }
}
