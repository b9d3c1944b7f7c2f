/*
 * Gson fills each field from the JSON key of the same name; an absent key stays null, as for an
 * item sent as only {"menuTag":"INTENT"}.
 */
package com.Belvevex.Belvevex.models;

/**
 * One menu item from the server: the drawer and the dashboard's left icon row act on its menu tag.
 */
public class DrawerRecyclerModel {

    private String title;
    private String imageUrl;
    private String menuTag;
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMenuTag() {
        return menuTag;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
