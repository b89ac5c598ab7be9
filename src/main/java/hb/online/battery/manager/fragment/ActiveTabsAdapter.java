/*
 * Feeds a ViewPager2 two fragment pages: position 0 creates a DailyActiveFragment and every other
 * position a WeeklyActiveFragment.
 */
package hb.online.battery.manager.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

public final class ActiveTabsAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {


   /**
    * The pager asks for pages only below this count, so createFragment only sees positions 0 and
    * 1.
    */
   public final int getItemCount() {
      return 2;
   }

   public final Fragment createFragment(int position) {
      return position == 0 ? new DailyActiveFragment() : new WeeklyActiveFragment();
   }

   /**
    * FragmentStateAdapter uses this manager and lifecycle to host the page fragments.
    */
   public ActiveTabsAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
      super(fragmentManager, lifecycle);
   }
}
