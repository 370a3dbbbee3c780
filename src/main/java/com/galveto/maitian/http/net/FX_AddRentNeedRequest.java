/*
 * Carries a rent-need request as public String fields with no accessors and the default
 * constructor, so callers assign fields directly and unset ones stay null.
 */
package com.galveto.maitian.http.net;

public class FX_AddRentNeedRequest extends BaseRequest {

    public String RegionName;
    public String CycleName;
    public String AreaInterval;
    public String PriceInterval;
    public String TurnTowards;
    public String HouseType;
    public String Elevator;
    public String Decoration;
    public String MachineID;
    public String MemberID;
    public String Tag;
    public String RentMode;
    public String AreaValue;
    public String AreaKey;
}
