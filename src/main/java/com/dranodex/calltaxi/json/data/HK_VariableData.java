/*
 * Holds remark and report-driver lists, three two-dimensional string mappings, the member
 * messages, and a flag that turns on additional pricing.
 */
package com.dranodex.calltaxi.json.data;

import java.util.ArrayList;

public class HK_VariableData {
    public ArrayList<String> remarks;
    public String[][] remarksMapping;
    public String[][] tunnelMapping;
    public String[][] reportDriverMapping;
    public ArrayList<String> reportDriver;
    public HK_MemberMessage memberMessage;
    public boolean enableAdditionalPrice;
}
