/*
 * Gson fills imageUrl from the JSON key of the same name; there is no setter.
 */
package com.Belvevex.Belvevex.models;

/**
 * One image of the dashboard's top strip.
 */
public class TopRecyclerModel {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
