/*
 * Each method returns a Call that the caller must enqueue or execute; both answers are JSON read
 * with Gson.
 */
package com.Belvevex.Belvevex.swasthyasathisdk;

import com.Belvevex.Belvevex.responces.DashBoardResponse;
import com.Belvevex.Belvevex.responces.DrawerRecyclerResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The app server's calls, relative to the server address in the app's resources.
 */
public interface BelvevexService {

    /**
     * With no leading slash, the path joins the end of the base address's path instead of
     * replacing it.
     */
    @GET("drawerlist")
    Call<DrawerRecyclerResponse> getDrawerRecyclerList();

    @GET("dashboard")
    Call<DashBoardResponse> getDashBoardList();
}
