/*
 * Pairs a tab title and optional key with the Fragment it shows; the two-argument constructor
 * leaves key null.
 */
package app.status.tab;

import androidx.fragment.app.Fragment;

public class TabItem {
    public String title;
    public String key;
    public Fragment fragment;

    public TabItem(String title,String key, Fragment fragment) {
        this.title = title;
        this.key = key;
        this.fragment = fragment;
    }
    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
