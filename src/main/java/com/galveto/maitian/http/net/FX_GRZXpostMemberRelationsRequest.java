/*
 * Request adding a tourist value and a member ID to the common fields.
 */
package com.galveto.maitian.http.net;

public class FX_GRZXpostMemberRelationsRequest extends FX_GRZXBaseRequest {
    private String tourist;
    private String memberId;

    /**
     * Both values are stored as given, with no null or empty check; super() first fills the
     * inherited deviceId.
     */
    public FX_GRZXpostMemberRelationsRequest(String tourist, String memberId) {
        super();
        this.tourist = tourist;
        this.memberId = memberId;
    }

    public String getTourist() {
        return tourist;
    }

    public void setTourist(String tourist) {
        this.tourist = tourist;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

}
