/*
 * Holds one set of chosen house-list filter conditions as an xUtils table entity. It has a group
 * of buy-side fields and a parallel group of rent-side fields, and each field is mapped by its
 * @Column annotation to a column of the select_confirm table. Every condition is kept as a String,
 * and the getters and setters only read and write fields with no checks or conversion, so what the
 * values mean is set by the code that fills them. The uid key is declared with autoGen false, so
 * the database will not assign it and a caller must set uid before saving.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 描述:  已选的筛选条件(买房与租房)
 */
@Table(name = "select_confirm")
public class SelectConfirmHouseListModel {

    //主键
    @Column(autoGen = false, isId = true, name = "uid")
    private int uid;

    /**
     * 买房选择的商圈
     */
    //左边部分
    @Column(name = "addressLeft")
    private String addressLeft = null;
    //中间部分
    @Column(name = "addressCenter")
    private String addressCenter = null;
    //右边部分
    @Column(name = "addressRight")
    private String addressRight = null;
    //中间部分的居间名称
    @Column(name = "centerName")
    private String centerName = null;
    //右边部分的居间名称
    @Column(name = "rightName")
    private String rightName = null;
    //多选的居间名称
    @Column(name = "centerRentName")
    private String centerRentName = null;
    //多选的居间
    @Column(name = "rightRentName")
    private String rightRentName = null;
    /**
     * 买房选择的价格,面积,房型等选择条件
     */
    //价格
    @Column(name = "money")
    private String money = null;
    //房型
    @Column(name = "houseType")
    private String houseType = null;

    //房型名称
    @Column(name = "houseTypeName")
    private String houseTypeName = null;

    //面积的里面条件
    @Column(name = "moreArea")
    private String moreArea = null;
    //更多筛选的条件
    @Column(name = "moreNormal")
    private String moreNormal = null;
    //标签
    @Column(name = "moreTag")
    private String moreTag = null;

    /**
     * Buy-side price interval, kept in its own column apart from money and moneyDisplayName.
     * Nothing in this class ties the three together, so a caller that changes one must update the
     * others itself.
     */
    @Column(name = "moneyInterval")
    private String moneyInterval = null;


    /**
     * Text for showing the chosen buy price, saved in its own column next to the raw price value.
     */
    @Column(name = "moneyDisplayName")
    private String moneyDisplayName = null;

    /**
     * First of the rent-side fields. Unlike the buy-side fields these have no explicit null
     * initializer, but as object fields they still start as null, so a new instance has every
     * condition unset in both groups.
     */
    @Column(name = "moneyIntervalRent")
    private String moneyIntervalRent;
    //左边部分的数据 区县的
    @Column(name = "addressLeftRent")
    private String addressLeftRent;
    //中间部分
    @Column(name = "addressCenterRent")
    private String addressCenterRent;
    //右边部分
    @Column(name = "addressRightRent")
    private String addressRightRent;
    //区县上面的居间信息
    @Column(name = "leftNameRent")
    private String leftNameRent;
    //区县下面的居间信息
    @Column(name = "centerNameRent")
    private String centerNameRent;
    //最右边的居间信息
    @Column(name = "rightNameRent")
    private String rightNameRent;
    /**
     * Rent-side counterpart of money. The buy and rent groups use separate columns, so setting one
     * never changes the other.
     */
    @Column(name = "moneyRent")
    private String moneyRent;
    /**
     * Display text for the rent price, paired with moneyRent the same way moneyDisplayName pairs
     * with money.
     */
    @Column(name = "moneyRentDisplayName")
    private String moneyRentDisplayName;

    //房型
    @Column(name = "houseTypeRent")
    private String houseTypeRent;
    //房型名称
    @Column(name = "houseTypeNameRent")
    private String houseTypeNameRent;
    //面积
    @Column(name = "moreAreaRent")
    private String moreAreaRent;
    //房屋的属性
    @Column(name = "moreNormalRent")
    private String moreNormalRent;
    //房屋的配置项
    @Column(name = "moreItemRent")
    private String moreItemRent;
    //标签
    @Column(name = "moreTagRent")
    private String moreTagRent;

    /**
     * Returns the primary key that xUtils uses to match this object to a row.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAddressLeft() {
        return addressLeft;
    }

    /**
     * Like every setter here, stores the argument as given, so null or an empty string is written
     * to the column unchanged when the object is saved.
     */
    public void setAddressLeft(String addressLeft) {
        this.addressLeft = addressLeft;
    }

    public String getAddressCenter() {
        return addressCenter;
    }

    public void setAddressCenter(String addressCenter) {
        this.addressCenter = addressCenter;
    }

    public String getAddressRight() {
        return addressRight;
    }

    public void setAddressRight(String addressRight) {
        this.addressRight = addressRight;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    /**
     * Although its name contains Rent, this field sits in the buy-side address block and maps to
     * the centerRentName column, which is separate from centerNameRent in the rent group.
     */
    public String getCenterRentName() {
        return centerRentName;
    }

    public void setCenterRentName(String centerRentName) {
        this.centerRentName = centerRentName;
    }

    /**
     * Likewise a buy-block field despite its name, mapped to rightRentName and distinct from
     * rightNameRent in the rent group.
     */
    public String getRightRentName() {
        return rightRentName;
    }

    public void setRightRentName(String rightRentName) {
        this.rightRentName = rightRentName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getMoreArea() {
        return moreArea;
    }

    public void setMoreArea(String moreArea) {
        this.moreArea = moreArea;
    }

    public String getMoreNormal() {
        return moreNormal;
    }

    public void setMoreNormal(String moreNormal) {
        this.moreNormal = moreNormal;
    }

    public String getMoreTag() {
        return moreTag;
    }

    public void setMoreTag(String moreTag) {
        this.moreTag = moreTag;
    }

    public String getMoneyInterval() {
        return moneyInterval;
    }

    public void setMoneyInterval(String moneyInterval) {
        this.moneyInterval = moneyInterval;
    }

    public String getMoneyDisplayName() {
        return moneyDisplayName;
    }

    public void setMoneyDisplayName(String moneyDisplayName) {
        this.moneyDisplayName = moneyDisplayName;
    }

    /**
     * Rent-side price interval, paired with moneyInterval in the buy group but stored in its own
     * column.
     */
    public String getMoneyIntervalRent() {
        return moneyIntervalRent;
    }

    public void setMoneyIntervalRent(String moneyIntervalRent) {
        this.moneyIntervalRent = moneyIntervalRent;
    }

    public String getAddressLeftRent() {
        return addressLeftRent;
    }

    public void setAddressLeftRent(String addressLeftRent) {
        this.addressLeftRent = addressLeftRent;
    }

    public String getAddressCenterRent() {
        return addressCenterRent;
    }

    public void setAddressCenterRent(String addressCenterRent) {
        this.addressCenterRent = addressCenterRent;
    }

    public String getAddressRightRent() {
        return addressRightRent;
    }

    public void setAddressRightRent(String addressRightRent) {
        this.addressRightRent = addressRightRent;
    }

    /**
     * leftNameRent has no buy-side twin, since the buy group keeps only centerName and rightName
     * for its address names.
     */
    public String getLeftNameRent() {
        return leftNameRent;
    }

    public void setLeftNameRent(String leftNameRent) {
        this.leftNameRent = leftNameRent;
    }

    public String getCenterNameRent() {
        return centerNameRent;
    }

    public void setCenterNameRent(String centerNameRent) {
        this.centerNameRent = centerNameRent;
    }

    public String getRightNameRent() {
        return rightNameRent;
    }

    public void setRightNameRent(String rightNameRent) {
        this.rightNameRent = rightNameRent;
    }

    public String getMoneyRent() {
        return moneyRent;
    }

    public void setMoneyRent(String moneyRent) {
        this.moneyRent = moneyRent;
    }

    public String getMoneyRentDisplayName() {
        return moneyRentDisplayName;
    }

    public void setMoneyRentDisplayName(String moneyRentDisplayName) {
        this.moneyRentDisplayName = moneyRentDisplayName;
    }

    public String getHouseTypeRent() {
        return houseTypeRent;
    }

    public void setHouseTypeRent(String houseTypeRent) {
        this.houseTypeRent = houseTypeRent;
    }

    public String getHouseTypeNameRent() {
        return houseTypeNameRent;
    }

    public void setHouseTypeNameRent(String houseTypeNameRent) {
        this.houseTypeNameRent = houseTypeNameRent;
    }

    public String getMoreAreaRent() {
        return moreAreaRent;
    }

    public void setMoreAreaRent(String moreAreaRent) {
        this.moreAreaRent = moreAreaRent;
    }

    public String getMoreNormalRent() {
        return moreNormalRent;
    }

    public void setMoreNormalRent(String moreNormalRent) {
        this.moreNormalRent = moreNormalRent;
    }

    /**
     * moreItemRent has no buy-side counterpart, so a saved rent filter can carry one more kind of
     * condition than a buy filter.
     */
    public String getMoreItemRent() {
        return moreItemRent;
    }

    public void setMoreItemRent(String moreItemRent) {
        this.moreItemRent = moreItemRent;
    }

    public String getMoreTagRent() {
        return moreTagRent;
    }

    public void setMoreTagRent(String moreTagRent) {
        this.moreTagRent = moreTagRent;
    }
}
