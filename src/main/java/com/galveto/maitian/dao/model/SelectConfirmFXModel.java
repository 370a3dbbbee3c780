/*
 * Holds one saved record of many text values, mapped by xUtils database annotations onto a single
 * table row whose integer key, uid, the caller must supply. Apart from uid, every field is a
 * String column whose annotation name matches the field name exactly. The value fields form
 * parallel families: a base name is repeated with suffixes such as Villa, Search, VillaSearch,
 * School and SchoolSearch, and each copy is its own column. The class keeps state only: its
 * constructors and accessors read and write fields directly, with no parsing, validation or link
 * between fields, so keeping related families consistent falls to the code that fills and reads
 * these objects.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * xUtils stores rows under this table name, so changing the string points the class at a different
 * table that starts empty, and rows saved under the old name are no longer read through this
 * class.
 */
@Table(name = "select_confirm_fx_5")
public class SelectConfirmFXModel {

    /**
     * Field names and column name strings are paired by the annotations, not by the Java
     * identifiers. A field can be renamed freely if its name string stays put, but changing a name
     * string means stored rows hold nothing under the new column, and the field comes back null.
     * The Search copy of the lift value is spelled moreSearchLift, not moreLiftSearch, so it
     * breaks the word order used by most other Search columns.
     */
    @Column(name = "moreSearchLift")
    private String moreSearchLift;
    /**
     * The level value has four independent columns: plain, Villa, Search and VillaSearch. Writing
     * one never changes the others, so code that wants them aligned must set each one.
     */
    @Column(name = "moreLevel")
    private String moreLevel;
    @Column(name = "moreLevelVilla")
    private String moreLevelVilla;
    @Column(name = "moreLevelSearch")
    private String moreLevelSearch;
    @Column(name = "moreLevelVillaSearch")
    private String moreLevelVillaSearch;
    /**
     * moreLift has no Villa column, only this plain column and its Search copy, moreSearchLift,
     * above.
     */
    @Column(name = "moreLift")
    private String moreLift;
    /**
     * The time value also has four columns, but the combined copy is named moreTimeSearchVilla
     * rather than following the VillaSearch order used by level and area interval.
     */
    @Column(name = "moreTime")
    private String moreTime;
    /**
     * The area interval follows the same four-column pattern as the level columns: plain, Search,
     * Villa and VillaSearch.
     */
    @Column(name = "moreAreaInterval")
    private String moreAreaInterval;
    @Column(name = "moreAreaIntervalSearch")
    private String moreAreaIntervalSearch;
    @Column(name = "moreAreaIntervalVilla")
    private String moreAreaIntervalVilla;
    @Column(name = "moreAreaIntervalVillaSearch")
    private String moreAreaIntervalVillaSearch;
    /**
     * These four rent-related money columns have no Villa copies, unlike the money interval
     * columns further down.
     */
    @Column(name = "moneySearchRentCode")
    private String moneySearchRentCode;
    @Column(name = "moneyIntervalRent")
    private String moneyIntervalRent;
    @Column(name = "moneyRent")
    private String moneyRent;
    @Column(name = "moneyRentCode")
    private String moneyRentCode;
    /**
     * The two display-name columns are separate text values. Nothing here derives them from money
     * or moneyVilla, so they can disagree with those fields unless callers update them together.
     */
    @Column(name = "moneyDisplayName")
    private String moneyDisplayName;
    @Column(name = "moneyVillaDisplayName")
    private String moneyVillaDisplayName;
    /**
     * The school group has three address columns (left, center, right), three name columns and a
     * type column. It is repeated below with a Search suffix. Unlike the plain address group, it
     * includes a left name column.
     */
    @Column(name = "addressLeftSchool")
    private String addressLeftSchool;
    @Column(name = "addressCenterSchool")
    private String addressCenterSchool;
    @Column(name = "addressRightSchool")
    private String addressRightSchool;
    @Column(name = "leftNameSchool")
    private String leftNameSchool;
    @Column(name = "centerNameSchool")
    private String centerNameSchool;
    @Column(name = "rightNameSchool")
    private String rightNameSchool;
    @Column(name = "typeSchool")
    private String typeSchool;
    /**
     * Search copies of the school group. They are separate columns, so clearing or changing the
     * plain school fields leaves these as they were.
     */
    @Column(name = "addressLeftSchoolSearch")
    private String addressLeftSchoolSearch;
    @Column(name = "addressCenterSchoolSearch")
    private String addressCenterSchoolSearch;
    @Column(name = "addressRightSchoolSearch")
    private String addressRightSchoolSearch;
    @Column(name = "leftNameSchoolSearch")
    private String leftNameSchoolSearch;
    @Column(name = "centerNameSchoolSearch")
    private String centerNameSchoolSearch;
    @Column(name = "rightNameSchoolSearch")
    private String rightNameSchoolSearch;
    @Column(name = "typeSchoolSearch")
    private String typeSchoolSearch;
    /**
     * The Search copy of the style value is spelled moreSearchStyle, with Search in the middle,
     * the same pattern as moreSearchLift.
     */
    @Column(name = "moreStyle")
    private String moreStyle;
    @Column(name = "moreSearchStyle")
    private String moreSearchStyle;
    @Column(name = "moreTimeVilla")
    private String moreTimeVilla;
    @Column(name = "moreTimeSearch")
    private String moreTimeSearch;
    @Column(name = "moreTimeSearchVilla")
    private String moreTimeSearchVilla;
    /**
     * centerVillaName and rightVillaName are different columns from centerNameVilla and
     * rightNameVilla further down. Setting one of these pairs does not fill the other.
     */
    @Column(name = "centerVillaName")
    private String centerVillaName;
    @Column(name = "rightVillaName")
    private String rightVillaName;
    /**
     * The item value exists only in Villa and VillaSearch form. There is no plain column for it.
     */
    @Column(name = "moreItemVilla")
    private String moreItemVilla;
    @Column(name = "moreItemVillaSearch")
    private String moreItemVillaSearch;

    /**
     * The money interval group has four columns: plain (moneyInterval, declared last), Search,
     * Villa and VillaSearch.
     */
    @Column(name = "moneyIntervalSearch")
    private String moneyIntervalSearch;
    @Column(name = "moneyIntervalVilla")
    private String moneyIntervalVilla;
    @Column(name = "moneyIntervalVillaSearch")
    private String moneyIntervalVillaSearch;
    @Column(name = "moneyInterval")
    private String moneyInterval;

    /**
     * The explicit null start values here match the Java default for String fields. New instances
     * begin with these columns null, just as with the fields that have no initializer.
     */
    @Column(name = "addressLeftSearch")
    private String addressLeftSearch = null;
    @Column(name = "addressCenterSearch")
    private String addressCenterSearch = null;
    @Column(name = "addressRightSearch")
    private String addressRightSearch = null;
    @Column(name = "centerNameSearch")
    private String centerNameSearch = null;
    @Column(name = "rightNameSearch")
    private String rightNameSearch = null;
    /**
     * Search copies of the plain price, house type, house type name, area, normal and tag columns
     * declared further down. Each is stored independently of its plain counterpart.
     */
    @Column(name = "moneySearch")
    private String moneySearch;
    @Column(name = "houseTypeSearch")
    private String houseTypeSearch;
    @Column(name = "houseTypeNameSearch")
    private String houseTypeNameSearch;
    @Column(name = "moreAreaSearch")
    private String moreAreaSearch;
    @Column(name = "moreNormalSearch")
    private String moreNormalSearch;
    @Column(name = "moreTagSearch")
    private String moreTagSearch;
    /**
     * VillaSearch copies of the Villa address, name, price, house type, area, normal and tag
     * columns. Like the school group, they include a left name column.
     */
    @Column(name = "addressLeftVillaSearch")
    private String addressLeftVillaSearch;
    @Column(name = "addressCenterVillaSearch")
    private String addressCenterVillaSearch;
    @Column(name = "addressRightVillaSearch")
    private String addressRightVillaSearch;
    @Column(name = "leftNameVillaSearch")
    private String leftNameVillaSearch;
    @Column(name = "centerNameVillaSearch")
    private String centerNameVillaSearch;
    @Column(name = "rightNameVillaSearch")
    private String rightNameVillaSearch;
    @Column(name = "moneyVillaSearch")
    private String moneyVillaSearch;
    @Column(name = "houseTypeVillaSearch")
    private String houseTypeVillaSearch;
    @Column(name = "houseTypeNameVillaSearch")
    private String houseTypeNameVillaSearch;
    @Column(name = "moreAreaVillaSearch")
    private String moreAreaVillaSearch;
    @Column(name = "moreNormalVillaSearch")
    private String moreNormalVillaSearch;
    @Column(name = "moreTagVillaSearch")
    private String moreTagVillaSearch;
    //主键id，不自动生成
    @Column(name = "uid", isId = true, autoGen = false)
    private int uid;
    //地址
    @Column(name = "addressLeft")
    private String addressLeft = null;
    /**
     * The plain address group has left, center and right address columns. Its name columns,
     * centerName and rightName, cover only center and right.
     */
    @Column(name = "addressCenter")
    private String addressCenter = null;
    @Column(name = "addressRight")
    private String addressRight = null;
    //名字
    @Column(name = "centerName")
    private String centerName = null;
    @Column(name = "rightName")
    private String rightName = null;

    //地址
    @Column(name = "addressConstantcenterName")
    private String addressConstantcenterName = null;
    /**
     * These four columns hold center and right names and ids only, with no left copy. They are
     * separate from centerName and rightName, so a value set there does not appear here.
     */
    @Column(name = "addressConstantrightName")
    private String addressConstantrightName = null;
    @Column(name = "addressConstantaddressCenterid")
    private String addressConstantaddressCenterid = null;
    @Column(name = "addressConstantaddressRightid")
    private String addressConstantaddressRightid = null;

    //地址新盘
    @Column(name = "addressLeftVilla")
    private String addressLeftVilla;
    /**
     * The Villa address columns mirror the three plain address columns but are stored separately.
     */
    @Column(name = "addressCenterVilla")
    private String addressCenterVilla;
    @Column(name = "addressRightVilla")
    private String addressRightVilla;
    //名字新盘
    @Column(name = "leftNameVilla")
    private String leftNameVilla;
    /**
     * leftNameVilla has no plain counterpart, since the plain group lacks a left name column.
     */
    @Column(name = "centerNameVilla")
    private String centerNameVilla;
    @Column(name = "rightNameVilla")
    private String rightNameVilla;
    //价格
    @Column(name = "money")
    private String money;
    @Column(name = "moneyVilla")
    private String moneyVilla;
    //户型
    @Column(name = "houseType")
    private String houseType;
    /**
     * houseType and houseTypeName, and their Villa copies, are separate columns. Nothing ties a
     * type to its name, so updating one without the other leaves the row with mismatched values.
     */
    @Column(name = "houseTypeVilla")
    private String houseTypeVilla;

    //户型名字
    @Column(name = "houseTypeName")
    private String houseTypeName;
    @Column(name = "houseTypeNameVilla")
    private String houseTypeNameVilla;

    //面积
    @Column(name = "moreArea")
    private String moreArea;
    /**
     * The area, normal and tag values below each come as a plain column and a Villa column, and
     * the Search copies were declared earlier.
     */
    @Column(name = "moreAreaVilla")
    private String moreAreaVilla;


    @Column(name = "moreNormal")
    private String moreNormal;
    @Column(name = "moreNormalVilla")
    private String moreNormalVilla;



    @Column(name = "moreTag")
    private String moreTag;
    @Column(name = "moreTagVilla")
    private String moreTagVilla;

    /**
     * xUtils builds objects through this no-argument constructor when it reads rows back. It
     * leaves uid at 0 and every String field null until the stored values are filled in.
     */
    public SelectConfirmFXModel() {

    }

    /**
     * Only the key is set here; every String column starts null. Because uid is not generated, two
     * objects built with the same number refer to the same primary key, so saving both addresses
     * one row.
     */
    public SelectConfirmFXModel(int uid) {
        this.uid = uid;
    }

    /**
     * The accessors read and write their field directly, with no null check, trimming or format
     * check. An empty string or null is stored and returned exactly as given.
     */
    public String getMoreSearchLift() {
        return moreSearchLift;
    }

    public void setMoreSearchLift(String moreSearchLift) {
        this.moreSearchLift = moreSearchLift;
    }

    public String getMoreLevel() {
        return moreLevel;
    }

    public void setMoreLevel(String moreLevel) {
        this.moreLevel = moreLevel;
    }

    public String getMoreLevelVilla() {
        return moreLevelVilla;
    }

    public void setMoreLevelVilla(String moreLevelVilla) {
        this.moreLevelVilla = moreLevelVilla;
    }

    public String getMoreLevelSearch() {
        return moreLevelSearch;
    }

    public void setMoreLevelSearch(String moreLevelSearch) {
        this.moreLevelSearch = moreLevelSearch;
    }

    public String getMoreLevelVillaSearch() {
        return moreLevelVillaSearch;
    }

    public void setMoreLevelVillaSearch(String moreLevelVillaSearch) {
        this.moreLevelVillaSearch = moreLevelVillaSearch;
    }

    public String getMoreLift() {
        return moreLift;
    }

    public void setMoreLift(String moreLift) {
        this.moreLift = moreLift;
    }

    public String getMoreTime() {
        return moreTime;
    }

    public void setMoreTime(String moreTime) {
        this.moreTime = moreTime;
    }

    public String getMoreAreaInterval() {
        return moreAreaInterval;
    }

    public void setMoreAreaInterval(String moreAreaInterval) {
        this.moreAreaInterval = moreAreaInterval;
    }

    public String getMoreAreaIntervalSearch() {
        return moreAreaIntervalSearch;
    }

    public void setMoreAreaIntervalSearch(String moreAreaIntervalSearch) {
        this.moreAreaIntervalSearch = moreAreaIntervalSearch;
    }

    public String getMoreAreaIntervalVilla() {
        return moreAreaIntervalVilla;
    }

    public void setMoreAreaIntervalVilla(String moreAreaIntervalVilla) {
        this.moreAreaIntervalVilla = moreAreaIntervalVilla;
    }

    public String getMoreAreaIntervalVillaSearch() {
        return moreAreaIntervalVillaSearch;
    }

    public void setMoreAreaIntervalVillaSearch(String moreAreaIntervalVillaSearch) {
        this.moreAreaIntervalVillaSearch = moreAreaIntervalVillaSearch;
    }

    public String getMoneySearchRentCode() {
        return moneySearchRentCode;
    }

    public void setMoneySearchRentCode(String moneySearchRentCode) {
        this.moneySearchRentCode = moneySearchRentCode;
    }

    public String getMoneyIntervalRent() {
        return moneyIntervalRent;
    }

    public void setMoneyIntervalRent(String moneyIntervalRent) {
        this.moneyIntervalRent = moneyIntervalRent;
    }

    public String getMoneyRent() {
        return moneyRent;
    }

    public void setMoneyRent(String moneyRent) {
        this.moneyRent = moneyRent;
    }

    public String getMoneyRentCode() {
        return moneyRentCode;
    }

    public void setMoneyRentCode(String moneyRentCode) {
        this.moneyRentCode = moneyRentCode;
    }

    /**
     * The getter for moneyVillaDisplayName sits here, but its setter is further down, after the
     * school accessors.
     */
    public String getMoneyDisplayName() {
        return moneyDisplayName;
    }

    public void setMoneyDisplayName(String moneyDisplayName) {
        this.moneyDisplayName = moneyDisplayName;
    }

    public String getMoneyVillaDisplayName() {
        return moneyVillaDisplayName;
    }

    /**
     * The school accessors follow the same field order as the school declarations: three
     * addresses, three names, then type, and then the Search copies.
     */
    public String getAddressLeftSchool() {
        return addressLeftSchool;
    }

    public void setAddressLeftSchool(String addressLeftSchool) {
        this.addressLeftSchool = addressLeftSchool;
    }

    public String getAddressCenterSchool() {
        return addressCenterSchool;
    }

    public void setAddressCenterSchool(String addressCenterSchool) {
        this.addressCenterSchool = addressCenterSchool;
    }

    public String getAddressRightSchool() {
        return addressRightSchool;
    }

    public void setAddressRightSchool(String addressRightSchool) {
        this.addressRightSchool = addressRightSchool;
    }

    public String getLeftNameSchool() {
        return leftNameSchool;
    }

    public void setLeftNameSchool(String leftNameSchool) {
        this.leftNameSchool = leftNameSchool;
    }

    public String getCenterNameSchool() {
        return centerNameSchool;
    }

    public void setCenterNameSchool(String centerNameSchool) {
        this.centerNameSchool = centerNameSchool;
    }

    public String getRightNameSchool() {
        return rightNameSchool;
    }

    public void setRightNameSchool(String rightNameSchool) {
        this.rightNameSchool = rightNameSchool;
    }

    public String getTypeSchool() {
        return typeSchool;
    }

    public void setTypeSchool(String typeSchool) {
        this.typeSchool = typeSchool;
    }

    public String getAddressLeftSchoolSearch() {
        return addressLeftSchoolSearch;
    }

    public void setAddressLeftSchoolSearch(String addressLeftSchoolSearch) {
        this.addressLeftSchoolSearch = addressLeftSchoolSearch;
    }

    public String getAddressCenterSchoolSearch() {
        return addressCenterSchoolSearch;
    }

    public void setAddressCenterSchoolSearch(String addressCenterSchoolSearch) {
        this.addressCenterSchoolSearch = addressCenterSchoolSearch;
    }

    public String getAddressRightSchoolSearch() {
        return addressRightSchoolSearch;
    }

    public void setAddressRightSchoolSearch(String addressRightSchoolSearch) {
        this.addressRightSchoolSearch = addressRightSchoolSearch;
    }

    public String getLeftNameSchoolSearch() {
        return leftNameSchoolSearch;
    }

    public void setLeftNameSchoolSearch(String leftNameSchoolSearch) {
        this.leftNameSchoolSearch = leftNameSchoolSearch;
    }

    public String getCenterNameSchoolSearch() {
        return centerNameSchoolSearch;
    }

    public void setCenterNameSchoolSearch(String centerNameSchoolSearch) {
        this.centerNameSchoolSearch = centerNameSchoolSearch;
    }

    public String getRightNameSchoolSearch() {
        return rightNameSchoolSearch;
    }

    public void setRightNameSchoolSearch(String rightNameSchoolSearch) {
        this.rightNameSchoolSearch = rightNameSchoolSearch;
    }

    public String getTypeSchoolSearch() {
        return typeSchoolSearch;
    }

    public void setTypeSchoolSearch(String typeSchoolSearch) {
        this.typeSchoolSearch = typeSchoolSearch;
    }

    /**
     * This setter pairs with getMoneyVillaDisplayName above, even though it sits among the style
     * accessors.
     */
    public void setMoneyVillaDisplayName(String moneyVillaDisplayName) {
        this.moneyVillaDisplayName = moneyVillaDisplayName;
    }

    public String getMoreStyle() {
        return moreStyle;
    }

    public void setMoreStyle(String moreStyle) {
        this.moreStyle = moreStyle;
    }

    public String getMoreSearchStyle() {
        return moreSearchStyle;
    }

    public void setMoreSearchStyle(String moreSearchStyle) {
        this.moreSearchStyle = moreSearchStyle;
    }

    public String getMoreTimeVilla() {
        return moreTimeVilla;
    }

    public void setMoreTimeVilla(String moreTimeVilla) {
        this.moreTimeVilla = moreTimeVilla;
    }

    /**
     * The name order SearchVilla matches the field declaration, so a maintainer searching for
     * getMoreTimeVillaSearch will not find it.
     */
    public String getMoreTimeSearchVilla() {
        return moreTimeSearchVilla;
    }

    public void setMoreTimeSearchVilla(String moreTimeSearchVilla) {
        this.moreTimeSearchVilla = moreTimeSearchVilla;
    }

    public String getMoreTimeSearch() {
        return moreTimeSearch;
    }

    public void setMoreTimeSearch(String moreTimeSearch) {
        this.moreTimeSearch = moreTimeSearch;
    }

    /**
     * This reads centerVillaName, not centerNameVilla, whose accessor is further down. The two
     * return independent values.
     */
    public String getCenterVillaName() {
        return centerVillaName;
    }

    public void setCenterVillaName(String centerVillaName) {
        this.centerVillaName = centerVillaName;
    }

    public String getRightVillaName() {
        return rightVillaName;
    }

    public void setRightVillaName(String rightVillaName) {
        this.rightVillaName = rightVillaName;
    }

    public String getMoreItemVilla() {
        return moreItemVilla;
    }

    public void setMoreItemVilla(String moreItemVilla) {
        this.moreItemVilla = moreItemVilla;
    }

    public String getMoreItemVillaSearch() {
        return moreItemVillaSearch;
    }

    public void setMoreItemVillaSearch(String moreItemVillaSearch) {
        this.moreItemVillaSearch = moreItemVillaSearch;
    }

    /**
     * The money interval accessors list the plain column first, although it is declared last among
     * the interval fields.
     */
    public String getMoneyInterval() {
        return moneyInterval;
    }

    public void setMoneyInterval(String moneyInterval) {
        this.moneyInterval = moneyInterval;
    }

    public String getMoneyIntervalSearch() {
        return moneyIntervalSearch;
    }

    public void setMoneyIntervalSearch(String moneyIntervalSearch) {
        this.moneyIntervalSearch = moneyIntervalSearch;
    }

    public String getMoneyIntervalVilla() {
        return moneyIntervalVilla;
    }

    public void setMoneyIntervalVilla(String moneyIntervalVilla) {
        this.moneyIntervalVilla = moneyIntervalVilla;
    }

    public String getMoneyIntervalVillaSearch() {
        return moneyIntervalVillaSearch;
    }

    public void setMoneyIntervalVillaSearch(String moneyIntervalVillaSearch) {
        this.moneyIntervalVillaSearch = moneyIntervalVillaSearch;
    }

    /**
     * These Search accessors return null on a new object until set, because of the explicit null
     * initializers on their fields.
     */
    public String getAddressLeftSearch() {
        return addressLeftSearch;
    }

    public void setAddressLeftSearch(String addressLeftSearch) {
        this.addressLeftSearch = addressLeftSearch;
    }

    public String getAddressCenterSearch() {
        return addressCenterSearch;
    }

    public void setAddressCenterSearch(String addressCenterSearch) {
        this.addressCenterSearch = addressCenterSearch;
    }

    public String getAddressRightSearch() {
        return addressRightSearch;
    }

    public void setAddressRightSearch(String addressRightSearch) {
        this.addressRightSearch = addressRightSearch;
    }

    public String getCenterNameSearch() {
        return centerNameSearch;
    }

    public void setCenterNameSearch(String centerNameSearch) {
        this.centerNameSearch = centerNameSearch;
    }

    public String getRightNameSearch() {
        return rightNameSearch;
    }

    public void setRightNameSearch(String rightNameSearch) {
        this.rightNameSearch = rightNameSearch;
    }

    public String getMoneySearch() {
        return moneySearch;
    }

    public void setMoneySearch(String moneySearch) {
        this.moneySearch = moneySearch;
    }

    public String getHouseTypeSearch() {
        return houseTypeSearch;
    }

    public void setHouseTypeSearch(String houseTypeSearch) {
        this.houseTypeSearch = houseTypeSearch;
    }

    public String getHouseTypeNameSearch() {
        return houseTypeNameSearch;
    }

    public void setHouseTypeNameSearch(String houseTypeNameSearch) {
        this.houseTypeNameSearch = houseTypeNameSearch;
    }

    public String getMoreAreaSearch() {
        return moreAreaSearch;
    }

    public void setMoreAreaSearch(String moreAreaSearch) {
        this.moreAreaSearch = moreAreaSearch;
    }

    public String getMoreNormalSearch() {
        return moreNormalSearch;
    }

    public void setMoreNormalSearch(String moreNormalSearch) {
        this.moreNormalSearch = moreNormalSearch;
    }

    public String getMoreTagSearch() {
        return moreTagSearch;
    }

    public void setMoreTagSearch(String moreTagSearch) {
        this.moreTagSearch = moreTagSearch;
    }

    public String getAddressLeftVillaSearch() {
        return addressLeftVillaSearch;
    }

    public void setAddressLeftVillaSearch(String addressLeftVillaSearch) {
        this.addressLeftVillaSearch = addressLeftVillaSearch;
    }

    public String getAddressCenterVillaSearch() {
        return addressCenterVillaSearch;
    }

    public void setAddressCenterVillaSearch(String addressCenterVillaSearch) {
        this.addressCenterVillaSearch = addressCenterVillaSearch;
    }

    public String getAddressRightVillaSearch() {
        return addressRightVillaSearch;
    }

    public void setAddressRightVillaSearch(String addressRightVillaSearch) {
        this.addressRightVillaSearch = addressRightVillaSearch;
    }

    public String getLeftNameVillaSearch() {
        return leftNameVillaSearch;
    }

    public void setLeftNameVillaSearch(String leftNameVillaSearch) {
        this.leftNameVillaSearch = leftNameVillaSearch;
    }

    public String getCenterNameVillaSearch() {
        return centerNameVillaSearch;
    }

    public void setCenterNameVillaSearch(String centerNameVillaSearch) {
        this.centerNameVillaSearch = centerNameVillaSearch;
    }

    public String getRightNameVillaSearch() {
        return rightNameVillaSearch;
    }

    public void setRightNameVillaSearch(String rightNameVillaSearch) {
        this.rightNameVillaSearch = rightNameVillaSearch;
    }

    public String getMoneyVillaSearch() {
        return moneyVillaSearch;
    }

    public void setMoneyVillaSearch(String moneyVillaSearch) {
        this.moneyVillaSearch = moneyVillaSearch;
    }

    public String getHouseTypeVillaSearch() {
        return houseTypeVillaSearch;
    }

    public void setHouseTypeVillaSearch(String houseTypeVillaSearch) {
        this.houseTypeVillaSearch = houseTypeVillaSearch;
    }

    public String getHouseTypeNameVillaSearch() {
        return houseTypeNameVillaSearch;
    }

    public void setHouseTypeNameVillaSearch(String houseTypeNameVillaSearch) {
        this.houseTypeNameVillaSearch = houseTypeNameVillaSearch;
    }

    public String getMoreAreaVillaSearch() {
        return moreAreaVillaSearch;
    }

    public void setMoreAreaVillaSearch(String moreAreaVillaSearch) {
        this.moreAreaVillaSearch = moreAreaVillaSearch;
    }

    public String getMoreNormalVillaSearch() {
        return moreNormalVillaSearch;
    }

    public void setMoreNormalVillaSearch(String moreNormalVillaSearch) {
        this.moreNormalVillaSearch = moreNormalVillaSearch;
    }

    public String getMoreTagVillaSearch() {
        return moreTagVillaSearch;
    }

    public void setMoreTagVillaSearch(String moreTagVillaSearch) {
        this.moreTagVillaSearch = moreTagVillaSearch;
    }

    /**
     * The addressConstant accessors keep the field names exactly as declared, including their
     * lowercase joins, so the getter and setter names do too.
     */
    public String getAddressConstantcenterName() {
        return addressConstantcenterName;
    }

    public void setAddressConstantcenterName(String addressConstantcenterName) {
        this.addressConstantcenterName = addressConstantcenterName;
    }

    public String getAddressConstantrightName() {
        return addressConstantrightName;
    }

    public void setAddressConstantrightName(String addressConstantrightName) {
        this.addressConstantrightName = addressConstantrightName;
    }

    public String getAddressConstantaddressCenterid() {
        return addressConstantaddressCenterid;
    }

    public void setAddressConstantaddressCenterid(String addressConstantaddressCenterid) {
        this.addressConstantaddressCenterid = addressConstantaddressCenterid;
    }

    public String getAddressConstantaddressRightid() {
        return addressConstantaddressRightid;
    }

    public void setAddressConstantaddressRightid(String addressConstantaddressRightid) {
        this.addressConstantaddressRightid = addressConstantaddressRightid;
    }

    /**
     * The Villa address accessors touch only the Villa columns. The plain and Search address
     * values stay unchanged.
     */
    public String getAddressLeftVilla() {
        return addressLeftVilla;
    }

    public void setAddressLeftVilla(String addressLeftVilla) {
        this.addressLeftVilla = addressLeftVilla;
    }

    public String getAddressCenterVilla() {
        return addressCenterVilla;
    }

    public void setAddressCenterVilla(String addressCenterVilla) {
        this.addressCenterVilla = addressCenterVilla;
    }

    public String getAddressRightVilla() {
        return addressRightVilla;
    }

    public void setAddressRightVilla(String addressRightVilla) {
        this.addressRightVilla = addressRightVilla;
    }

    public String getLeftNameVilla() {
        return leftNameVilla;
    }

    public void setLeftNameVilla(String leftNameVilla) {
        this.leftNameVilla = leftNameVilla;
    }

    /**
     * centerNameVilla is the Villa copy of centerName and is separate from centerVillaName, read
     * by getCenterVillaName above.
     */
    public String getCenterNameVilla() {
        return centerNameVilla;
    }

    public void setCenterNameVilla(String centerNameVilla) {
        this.centerNameVilla = centerNameVilla;
    }

    public String getRightNameVilla() {
        return rightNameVilla;
    }

    public void setRightNameVilla(String rightNameVilla) {
        this.rightNameVilla = rightNameVilla;
    }


    public String getMoneyVilla() {
        return moneyVilla;
    }

    public void setMoneyVilla(String moneyVilla) {
        this.moneyVilla = moneyVilla;
    }

    public String getHouseTypeVilla() {
        return houseTypeVilla;
    }

    public void setHouseTypeVilla(String houseTypeVilla) {
        this.houseTypeVilla = houseTypeVilla;
    }

    public String getHouseTypeNameVilla() {
        return houseTypeNameVilla;
    }

    public void setHouseTypeNameVilla(String houseTypeNameVilla) {
        this.houseTypeNameVilla = houseTypeNameVilla;
    }

    public String getMoreAreaVilla() {
        return moreAreaVilla;
    }

    public void setMoreAreaVilla(String moreAreaVilla) {
        this.moreAreaVilla = moreAreaVilla;
    }

    public String getMoreNormalVilla() {
        return moreNormalVilla;
    }

    public void setMoreNormalVilla(String moreNormalVilla) {
        this.moreNormalVilla = moreNormalVilla;
    }

    public String getMoreTagVilla() {
        return moreTagVilla;
    }

    public void setMoreTagVilla(String moreTagVilla) {
        this.moreTagVilla = moreTagVilla;
    }

    /**
     * This returns the plain center name, which is stored apart from addressConstantcenterName,
     * centerNameSearch and centerNameVilla.
     */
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
     * houseTypeName is read independently of houseType. Nothing here checks that the two describe
     * the same choice.
     */
    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }


    /**
     * uid is the primary key. It is 0 on objects made with the no-argument constructor unless
     * setUid is called.
     */
    public int getUid() {
        return uid;
    }

    /**
     * Changing uid on an object already saved makes any later save address a different key. The
     * row under the old key stays in the table.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAddressLeft() {
        return addressLeft;
    }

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

    /**
     * Prices are kept as text, so any numeric reading or range logic happens in the code that uses
     * this value. Nothing here converts or checks it.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * The plain house type column. Its Villa, Search and VillaSearch copies are read through their
     * own accessors.
     */
    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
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

    /**
     * moreTag is the last of the plain columns. Its Villa, Search and VillaSearch copies are each
     * reached through their own getter and setter.
     */
    public String getMoreTag() {
        return moreTag;
    }

    public void setMoreTag(String moreTag) {
        this.moreTag = moreTag;
    }
}
