/*
 * Mirrors a Google Places autocomplete reply: a status, an optional error message and a list of
 * predictions.
 */
package com.dranodex.calltaxi.json;

import java.util.ArrayList;

public class HK_PlaceAutoCompleteJSON
{
    public ArrayList<PlacePredictions> predictions;
    public String status;
    public String error_message;
    /**
     * An inner, non-static class, so each instance needs an enclosing HK_PlaceAutoCompleteJSON
     * instance. The same holds for both classes nested in it.
     */
    public class PlacePredictions
    {
        public String description;
        public String id;
        public ArrayList<PlaceMatchedSubString> matched_substrings;
        public String place_id;
        public String reference;
        public ArrayList<PlaceTerm> terms;
        public ArrayList<String> types;
        /**
         * Marks the span of the description that matched the input. For example, offset 0 and
         * length 4 cover its first four characters.
         */
        public class PlaceMatchedSubString
        {
            public int length;
            public int offset;
        }
        public class PlaceTerm
        {
            public int offset;
            public String value;
        }
    }
}
