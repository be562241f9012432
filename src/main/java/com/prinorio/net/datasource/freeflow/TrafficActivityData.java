/*
 * Holds one traffic activity's code, title, image, description and type as CheckFreeFlowNetSrc
 * fills them, next to the inherited response code and message.
 */
package com.prinorio.net.datasource.freeflow;

import com.prinorio.net.AbstractNetData;

public class TrafficActivityData extends AbstractNetData {
    private String trafficCode;
    private String trafficTitle;
    private String trafficImg;
    private String trafficDesc;
    /**
     * Stays 0 when the server sends no type.
     */
    private byte trafficType;

    public String getTrafficCode() {
        return trafficCode;
    }

    public void setTrafficCode(String trafficCode) {
        this.trafficCode = trafficCode;
    }

    public String getTrafficTitle() {
        return trafficTitle;
    }

    public void setTrafficTitle(String trafficTitle) {
        this.trafficTitle = trafficTitle;
    }

    public String getTrafficImg() {
        return trafficImg;
    }

    public void setTrafficImg(String trafficImg) {
        this.trafficImg = trafficImg;
    }

    public String getTrafficDesc() {
        return trafficDesc;
    }

    public void setTrafficDesc(String trafficDesc) {
        this.trafficDesc = trafficDesc;
    }

    public byte getTrafficType() {
        return trafficType;
    }

    /**
     * Takes a boxed Byte so a missing value can be skipped; null keeps the current type instead of
     * throwing when it is unboxed.
     */
    public void setTrafficType(Byte trafficType) {
        if (null == trafficType) {
            return;
        }
        this.trafficType = trafficType;
    }

}
