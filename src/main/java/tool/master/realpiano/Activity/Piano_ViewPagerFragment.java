/*
 * Screen that hosts a two-page ViewPager, with a rating page and a more-apps page taken from
 * Piano_Options. The first page shown comes from the static currentItem, which callers set through
 * setCurrentItem before the fragment's view is created.
 */
package tool.master.realpiano.Activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tool.master.realpiano.R;
import tool.master.realpiano.Utills.Piano_Options;

public class Piano_ViewPagerFragment extends Fragment {

    /**
     * These constants double as page positions in the adapter: 0 is the rating page, 1 the
     * more-apps page.
     */
    public static final int RATING = 0;
    public static final int MORE_APPS = 1;

    /**
     * Static, so it is shared by every instance. It is read only in onCreateView, so changing it
     * afterwards does not move a pager that already exists.
     */
    private static int currentItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.view_pager, container, false);
        ViewPager vp = layout.findViewById(R.id.pager);
        vp.setAdapter(new MyPagerAdapter(getFragmentManager()));
        vp.setCurrentItem(currentItem);
        return layout;
    }

    public static void setCurrentItem(int i) {
        currentItem = i;
    }


    /**
     * Inner, non-static class so getPageTitle can reach the fragment's getResources().
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private static final int NUM_ITEMS = 2;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Both pages use R.string.information. Any other position gets an empty title.
            switch (position) {
                case RATING:
                    return getResources().getString(R.string.information);
                case MORE_APPS:
                    return getResources().getString(R.string.information);
            }
            return "";
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }


        /**
         * Builds a new page for position 0 or 1. Any other position returns null; getCount of 2
         * keeps the pager from asking for one.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case RATING:
                    return new Piano_Options.RatingPage();
                case MORE_APPS:
                    return new Piano_Options.MoreAppsPage();
            }
            return null;
        }

    }


}
