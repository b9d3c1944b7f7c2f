/*
 * Gson fills the three fields by name from the drawerlist JSON; keys the server leaves out stay
 * null, e.g. a body of only {"result":"success"} has no drawer list and no marquee text.
 */
package com.Belvevex.Belvevex.responces;

import com.Belvevex.Belvevex.models.DrawerRecyclerModel;

import java.util.List;

/**
 * The server's answer for the navigation drawer: its menu items and the marquee text.
 */
public class DrawerRecyclerResponse {

    private String result;
    private List<DrawerRecyclerModel> drawerList;
    private String marqueeText;

    public String getResult() {
        return result;
    }

    public List<DrawerRecyclerModel> getDrawerList() {
        return drawerList;
    }

    public String getMarqueeText() {
        return marqueeText;
    }
}
