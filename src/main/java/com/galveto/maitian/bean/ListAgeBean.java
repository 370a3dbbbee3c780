/*
 * Adds an age range, kept as two strings, to what ListBean carries; setters store values as given,
 * with no parsing or start-before-end check.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.base.ListBean;

public class ListAgeBean extends ListBean {
    private String AgeStart;// start	string	列表时为空
    private String AgeEnd;// end	string	列表时为空

    public String getAgeStart() {
        return AgeStart;
    }

    public void setAgeStart(String ageStart) {
        AgeStart = ageStart;
    }

    public String getAgeEnd() {
        return AgeEnd;
    }

    public void setAgeEnd(String ageEnd) {
        AgeEnd = ageEnd;
    }
}
