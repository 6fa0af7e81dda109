/*
 * Wraps five nullable commission totals, and each getter returns 0.0 in place of null. A stored
 * 12.5 comes back as 12.5, and a missing value comes back as 0.0.
 */
package com.garrilix.data;

public class MyWalletSum{

    /**
     * The fields are public, so reading one directly skips the 0.0 default and can yield null.
     */
    public Double allCommission;
    public Double alreadyCommission;
    public Double canCommission;
    public Double nowCommission;
    public Double waitCommission;

    public Double getAllCommission() {
        if(allCommission == null){
            return 0.0;
        }
        return allCommission;
    }

    public Double getAlreadyCommission() {
        if(alreadyCommission == null){
            return 0.0;
        }
        return alreadyCommission;
    }

    public Double getCanCommission() {
        if(canCommission == null){
            return 0.0;
        }
        return canCommission;
    }

    public Double getNowCommission() {
        if(nowCommission == null){
            return 0.0;
        }
        return nowCommission;
    }

    public Double getWaitCommission() {
        if(waitCommission == null){
            return 0.0;
        }
        return waitCommission;
    }
}
