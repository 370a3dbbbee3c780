/*
 * Carries a broker's login credentials and machine id, all set by the constructor and changeable
 * through setters.
 */
package com.galveto.maitian.http.net;

public class BrokerLoginRequest extends BaseRequest{
    private String BrokerID;
    private String Password;
    private String MachineID;
    /**
     * The password is stored exactly as passed; nothing here hashes, trims or checks any of the
     * three values.
     */
    public BrokerLoginRequest(String brokerID, String password, String machineID) {
        BrokerID = brokerID;
        Password = password;
        MachineID = machineID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getBrokerID() {
        return BrokerID;
    }

    public void setBrokerID(String brokerID) {
        BrokerID = brokerID;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }
}
