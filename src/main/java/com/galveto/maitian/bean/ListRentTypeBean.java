/*
 * Pairs a rent-type display name with its coded filter string; both are plain strings stored and
 * returned without checks.
 */
package com.galveto.maitian.bean;

public class ListRentTypeBean {
    private String Name;
    private String NoWithEqual;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNoWithEqual() {
        return NoWithEqual;
    }

    public void setNoWithEqual(String noWithEqual) {
        NoWithEqual = noWithEqual;
    }
}
