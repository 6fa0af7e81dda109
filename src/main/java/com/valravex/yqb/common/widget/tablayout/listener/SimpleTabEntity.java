package com.valravex.yqb.common.widget.tablayout.listener;

/**
 * A tab with a title, the icon shown while selected and the icon shown otherwise.
 */
public class SimpleTabEntity implements TabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public SimpleTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
