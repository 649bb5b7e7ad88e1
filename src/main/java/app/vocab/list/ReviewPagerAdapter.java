/*
 * Feeds a ViewPager with three fixed pages: a practice list, a review page and a practice page.
 * Each fragment it instantiates is recorded in a static, position-keyed SparseArray so other code
 * can reach the live page. Titles come from the list passed in. Saved state is dropped, so pages
 * are rebuilt rather than restored.
 */
package app.vocab.list;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.vocab.practice.PracticeFragment;
import app.vocab.practice.PracticeListFragment;
import app.vocab.practice.ReviewFragment;

import java.util.ArrayList;

public class ReviewPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    ArrayList<String> titles;
    ArrayList<String> subtitles;
    /**
     * Static, so it is shared by all instances; each constructor replaces it with an empty array,
     * dropping the entries kept by any earlier adapter.
     */
    static SparseArray<Fragment> activeFragments;

    public ReviewPagerAdapter(FragmentManager fm, ArrayList<String> listTitle, ArrayList<String> subtitles) {
        super(fm);
        this.subtitles = subtitles;
        this.titles = listTitle;
        activeFragments = new SparseArray<Fragment>();
    }


    // number of pages
    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem(int).
        return 3;
    }

    // title of a page
    @Override
    public CharSequence getPageTitle(int position) {

        // A titles list shorter than three leaves the later pages with a null title.
        if (position < titles.size()) {
            return titles.get(position);
        }

        return null;
    }

    // keeps each created fragment by its position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        activeFragments.put(position, fragment);
        return fragment;
    }

    // forgets the fragment of a removed page
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        try {
            // Removed before super runs, so the entry is gone even when super throws the
            // IllegalStateException swallowed below.
            activeFragments.remove(position);
            super.destroyItem(container, position, object);

        } catch (java.lang.IllegalStateException e) {
            // ignored
        }


    }

    // no state is saved
    @Override
    public Parcelable saveState() {
        return null;
    }

    // fragment for each page
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return PracticeListFragment.getInstance();
            case 1:
                return ReviewFragment.getInstance();
            case 2:
                return PracticeFragment.getInstance();
            default:
                return null;
        }

    }

}
