/*
 * Holds one area choice: a display name, a coded filter string and a numeric range, each set and
 * read back unchanged with no validation.
 */
package com.galveto.maitian.bean;

public class ListAreaBean {
    private String DisplayName;//	String	面积名称
    private String  DisplayNOWithEqual;//	String	Area表No+属性，=号接上编号（列表时候使用）
    /**
     * Primitive doubles default to 0.0, so a bean whose range was never set reads as 0.0 to 0.0
     * rather than as absent.
     */
    private double AreaStart;//	Double	面积范围开始值
    private double AreaEnd;//	Double	面积范围结束值

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDisplayNOWithEqual() {
        return DisplayNOWithEqual;
    }

    public void setDisplayNOWithEqual(String displayNOWithEqual) {
        DisplayNOWithEqual = displayNOWithEqual;
    }

    public double getAreaStart() {
        return AreaStart;
    }

    public void setAreaStart(double areaStart) {
        AreaStart = areaStart;
    }

    public double getAreaEnd() {
        return AreaEnd;
    }

    public void setAreaEnd(double areaEnd) {
        AreaEnd = areaEnd;
    }
}
