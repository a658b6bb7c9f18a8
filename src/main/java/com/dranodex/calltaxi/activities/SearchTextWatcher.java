/*
 * The two public constructors pick each screen's cancel icon, search field and list, then share
 * one private constructor. After that, every text change updates the icon, the field's selection
 * and the list filter, in that order.
 */
package com.dranodex.calltaxi.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListView;

import com.dranodex.calltaxi.R;

/**
 * Filters a screen's list by the search text as it is typed, and shows the cancel icon that clears
 * the text only while there is text.
 */
public class SearchTextWatcher implements TextWatcher {
    private final View cancelIcon;
    private final View searchField;
    private final ListView list;

    public SearchTextWatcher(HK_AddAddress activity) {
        this(activity.cancelImage, activity.searchEditText, (ListView) activity.findViewById(R.id.lst_add_address));
    }

    public SearchTextWatcher(HK_SpecialRequest activity) {
        this(activity.cancelButton, activity.searchField, (ListView) activity.findViewById(R.id.lst_special));
    }

    private SearchTextWatcher(View cancelIcon, View searchField, ListView list) {
        this.cancelIcon = cancelIcon;
        this.searchField = searchField;
        this.list = list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        cancelIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // The selected state follows the same non-empty test as the icon, so an empty field clears
        // both.
        searchField.setSelected(s.length() > 0);
        // Only a Filterable adapter is filtered; with any other adapter, or none, the list is left
        // as it is. The text is trimmed first, so "  ab " filters by "ab" while the icon still
        // shows.
        if (list.getAdapter() instanceof Filterable) {
            ((Filterable) list.getAdapter()).getFilter().filter(s.toString().trim());
        }
    }
}
