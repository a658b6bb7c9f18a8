/*
 * Extends the saved-address filter with remote place predictions: the parent's matches come first,
 * then a blocking HTTP request on the filtering thread appends predictions to the same results
 * object before it is returned. Each prediction's description is mapped to its place id in the
 * shared map, so a chosen description can later be looked up.
 */
package com.dranodex.calltaxi.adapter;

import android.util.Log;
import android.widget.BaseAdapter;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.HK_PlaceAutoCompleteJSON;
import com.dranodex.calltaxi.network.RequestParams;
import com.google.gson.Gson;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * The address search: the saved addresses containing the search text (ListFilter), then the
 * descriptions of the places the place search (HK_Application.placesAutocompleteUrl) predicts for
 * it, each with its place id kept in placeIds. The search runs on the filter's worker thread.
 */
public class PlaceSearchFilter extends ListFilter {
    private final Map<String, String> placeIds;

    public PlaceSearchFilter(BaseAdapter adapter, ArrayList<String> items, Map<String, String> placeIds) {
        super(adapter, items);
        this.placeIds = placeIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected FilterResults performFiltering(CharSequence constraint) {
        // The parent's matches are computed first and are returned unchanged when the text is
        // blank or the search does not succeed.
        final FilterResults results = super.performFiltering(constraint);
        String text = constraint == null ? "" : constraint.toString().trim();
        if (text.equals("")) {
            return results;
        }
        RequestParams params = new RequestParams();
        params.put("input", text);
        params.put("key", HK_Application.googleApiKey);
        // SyncHttpClient blocks until the reply handler has run, which is why the results can be
        // filled inside the callback and returned just after the call.
        new SyncHttpClient().get(HK_Application.placesAutocompleteUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                HK_PlaceAutoCompleteJSON reply = new Gson().fromJson(body, HK_PlaceAutoCompleteJSON.class);
                Log.i("CallTaxi", "place search " + reply.status);
                // Any status but "OK" leaves the results holding only the saved-address matches.
                if (!"OK".equals(reply.status)) {
                    return;
                }
                ArrayList<String> matches = (ArrayList<String>) results.values;
                for (HK_PlaceAutoCompleteJSON.PlacePredictions prediction : reply.predictions) {
                    placeIds.put(prediction.description, prediction.place_id);
                    // A description already among the saved matches is not listed twice, though
                    // its place id is still recorded; count is then set to the list's new size.
                    if (!matches.contains(prediction.description)) {
                        matches.add(prediction.description);
                    }
                }
                results.count = matches.size();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                Log.i("CallTaxi", "place search failed " + error);
            }
        });
        return results;
    }
}
