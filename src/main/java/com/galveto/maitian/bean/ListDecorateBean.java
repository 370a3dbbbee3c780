/*
 * Describes one decoration option as plain properties: names and codes as strings, a numeric
 * range, and two strings on how the range applies. Nothing here interprets FieldStyle or
 * FieldRange or relates the range to the codes; consumers must do that.
 */
package com.galveto.maitian.bean;

public class ListDecorateBean {
    private String Name;// String	装修程度名称
    /**
     * No and NoWithEqual are set independently; changing one does not update the other.
     */
    private String No;// String	装修程度编号（列表时为空）
    private String FieldName;// String	对应字段名
    private String NoWithEqual;// String	装修程度编号+属性，=号接上编号（列表时候使用）
    /**
     * Both bounds are primitive doubles, so an option with no range set reads 0.0 to 0.0, and
     * callers cannot tell unset from a real zero.
     */
    private double ItemStart;//	Double	装修程度范围开始值
    private double ItemEnd;//	Double	装修程度范围结束值
    private String  FieldStyle;//	String	字段类型(默认，范围)
    private String  FieldRange;//	String	字段范围(>=<)

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        No = no;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getNoWithEqual() {
        return NoWithEqual;
    }

    public void setNoWithEqual(String noWithEqual) {
        NoWithEqual = noWithEqual;
    }

    public double getItemStart() {
        return ItemStart;
    }

    public void setItemStart(double itemStart) {
        ItemStart = itemStart;
    }

    public double getItemEnd() {
        return ItemEnd;
    }

    public void setItemEnd(double itemEnd) {
        ItemEnd = itemEnd;
    }

    public String getFieldStyle() {
        return FieldStyle;
    }

    public void setFieldStyle(String fieldStyle) {
        FieldStyle = fieldStyle;
    }

    public String getFieldRange() {
        return FieldRange;
    }

    public void setFieldRange(String fieldRange) {
        FieldRange = fieldRange;
    }
}
