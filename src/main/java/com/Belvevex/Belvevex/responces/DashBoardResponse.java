/*
 * Gson fills it from the dashboard JSON by field name; any list the server leaves out stays null,
 * and the dashboard then hides that strip.
 */
package com.Belvevex.Belvevex.responces;

import com.Belvevex.Belvevex.models.BottomRecyclerModel;
import com.Belvevex.Belvevex.models.DrawerRecyclerModel;
import com.Belvevex.Belvevex.models.MiddleRecyclerModel;
import com.Belvevex.Belvevex.models.TopRecyclerModel;

import java.util.List;

/**
 * The server's answer for the dashboard: the left icon row and the three image strips.
 */
public class DashBoardResponse {

    /**
     * The dashboard only checks this for null, so any value, not just "success", lets the lists be
     * shown.
     */
    private String result;
    private List<DrawerRecyclerModel> leftList;
    private List<TopRecyclerModel> topList;
    private List<MiddleRecyclerModel> middleList;
    private List<BottomRecyclerModel> bottomList;

    public String getResult() {
        return result;
    }

    public List<DrawerRecyclerModel> getLeftList() {
        return leftList;
    }

    public List<TopRecyclerModel> getTopList() {
        return topList;
    }

    public List<MiddleRecyclerModel> getMiddleList() {
        return middleList;
    }

    public List<BottomRecyclerModel> getBottomList() {
        return bottomList;
    }
}
