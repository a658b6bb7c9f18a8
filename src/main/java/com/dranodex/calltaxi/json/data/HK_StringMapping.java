/*
 * Holds a list of mapping strings.
 */
package com.dranodex.calltaxi.json.data;

import java.util.ArrayList;

public class HK_StringMapping {
    public ArrayList<String> mapping;
}
