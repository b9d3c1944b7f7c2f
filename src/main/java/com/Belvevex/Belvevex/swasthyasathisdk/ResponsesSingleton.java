/*
 * A lazily made single holder for one drawer answer: getDrawerRecyclerResponse returns null until
 * the first set, and each set replaces the previous answer.
 */
package com.Belvevex.Belvevex.swasthyasathisdk;

import com.Belvevex.Belvevex.responces.DrawerRecyclerResponse;

/**
 * Keeps the server's last drawer answer for the screens that come after it.
 */
public class ResponsesSingleton {

    private static ResponsesSingleton instance;
    private DrawerRecyclerResponse drawerRecyclerResponse;

    private ResponsesSingleton() {
    }

    /**
     * synchronized so two first calls cannot create two holders.
     */
    public static synchronized ResponsesSingleton getInstance() {
        if (instance == null) {
            instance = new ResponsesSingleton();
        }
        return instance;
    }

    public DrawerRecyclerResponse getDrawerRecyclerResponse() {
        return drawerRecyclerResponse;
    }

    public void setDrawerRecyclerResponse(DrawerRecyclerResponse drawerRecyclerResponse) {
        this.drawerRecyclerResponse = drawerRecyclerResponse;
    }
}
