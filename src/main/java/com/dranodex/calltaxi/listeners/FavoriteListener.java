package com.dranodex.calltaxi.listeners;

/**
 * Told when the address at a list position becomes, or stops being, a favourite.
 */
public interface FavoriteListener {
    void onFavoriteChanged(int position, boolean isFavorite);
}
