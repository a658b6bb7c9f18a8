package com.dranodex.calltaxi.model;

/**
 * One address of the location history, starred when it is a saved favourite.
 */
public class LocationItem {
    private String address;
    private boolean favorite;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
