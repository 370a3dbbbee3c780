/*
 * Collects a member ID, a device ID and four int flags for message sound and vibration into a
 * request built on BaseRequest; callers fill it through setters.
 */
package com.galveto.maitian.http.net;

//设置声音推送
public class SetVoiceRequest extends BaseRequest{



    private String MemberID;//会员ID
    private String MachineID;// 设备号
    /**
     * Each flag is an int, not a boolean; an unset flag stays 0, and setters store any value
     * without checks.
     */
    private int IsPrivateMsgSoundOff;// 重要信息声音
    private int IsPrivateMsgVibrateOff;// 重要信息震动
    private int IsOtherSoundOff;// 其他信息声音
    private int IsOtherVibrateOff;// 其他信息震动

    public String getMemberID() {
        return MemberID;
    }

    /**
     * Stores the ID as given, including null.
     */
    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public int getIsPrivateMsgSoundOff() {
        return IsPrivateMsgSoundOff;
    }

    public void setIsPrivateMsgSoundOff(int isPrivateMsgSoundOff) {
        IsPrivateMsgSoundOff = isPrivateMsgSoundOff;
    }

    public int getIsPrivateMsgVibrateOff() {
        return IsPrivateMsgVibrateOff;
    }

    public void setIsPrivateMsgVibrateOff(int isPrivateMsgVibrateOff) {
        IsPrivateMsgVibrateOff = isPrivateMsgVibrateOff;
    }

    public int getIsOtherSoundOff() {
        return IsOtherSoundOff;
    }

    public void setIsOtherSoundOff(int isOtherSoundOff) {
        IsOtherSoundOff = isOtherSoundOff;
    }

    public int getIsOtherVibrateOff() {
        return IsOtherVibrateOff;
    }

    /**
     * The last of four matching int setters; each one touches only its own flag.
     */
    public void setIsOtherVibrateOff(int isOtherVibrateOff) {
        IsOtherVibrateOff = isOtherVibrateOff;
    }
}
