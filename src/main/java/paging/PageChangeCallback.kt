package paging

import androidx.viewpager2.widget.ViewPager2
import hb.online.battery.manager.activity.HomeActivity

/**
 * Keeps the home screen's tab bar in step with the pager: a page the user swipes to becomes the
 * current tag. While the user drags, tag changes do not move the pager (tagSelectionLocked). kind
 * is the merged-class selector of the caller; this class has one.
 */
class PageChangeCallback(val activity: HomeActivity, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        activity.tagSelectionLocked = state == ViewPager2.SCROLL_STATE_DRAGGING
    }

    override fun onPageSelected(position: Int) {
        activity.viewModel.setCurTag(position)
    }
}
