/*
 * Holds one tab's title and its selected and unselected icon values, handed to CommonTabLayout
 * through the CustomTabEntity getters. The fields are public and mutable, and the getters read
 * them back unchanged.
 */
package app.widget;

import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.CustomTabEntity;

public class TabEntity implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
