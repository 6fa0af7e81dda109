/*
 * Holds a tracking result whose Traces list is exposed through BasePageInfo as a single unpaged
 * list. getPageIndex and getTotalPage always return 0, setPageIndex does nothing, and isEmpty is
 * true for a null or empty list.
 */
package com.garrilix.data;

import java.util.List;

public class LogisticsDataModel implements BasePageInfo<LogisticsModel>{
    public String EBusinessID;
    public String ShipperCode;
    public String Success;
    public String LogisticCode;
    public String State;
    public String StateEx;//1为已揽件，2为在途中，201为到达待取
    public String Location;
    public String expressCompany;

    public List<LogisticsModel> Traces;

    @Override
    public List<LogisticsModel> getListData() {
        return Traces;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public void setPageIndex(int pageIndex) {

    }

    @Override
    public int getTotalPage() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return Traces==null || Traces.isEmpty();
    }
}
