/*
 * Keeps one snapshot of filter selections as a single xUtils row in table select_house_rent_bj,
 * keyed by a uid the caller chooses. Every column except uid is a plain String. Each getter and
 * setter only reads or writes its own field, so the class does no parsing, checking or defaulting,
 * and whatever strings callers set are stored and returned unchanged. A caller fills the fields
 * through the setters, saves the object through an xUtils DbManager and later reads it back by
 * uid. At that point xUtils rebuilds it with the no-argument constructor and sets the fields from
 * the stored columns.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 筛选条件确认按钮，表结构
 */
@Table(name = "select_house_rent_bj")
public class SelectConfirmModel {

	    /**
	     * uid is the primary key and autoGen is false, so the database does not assign it, and the
	     * caller must set a value before saving, through either the int constructor or setUid. An
	     * int starts at 0, so two objects saved without a uid both claim key 0 and cannot exist as
	     * two separate rows.
	     */
	    @Column(autoGen = false, isId = true, name = "uid")
	    private int uid;
	    
	    /**
	     * This field and every later String column start as null, and nothing here validates them.
	     * An unset field is stored as a null column and comes back as null, so code that reads a
	     * value must expect null.
	     */
	    @Column(name = "moreAge")
	    private String moreAge;
	    @Column(name = "moreFloor")
	    private String moreFloor;

	    
	    /**
	     * areaInterval and the three columns after it differ only by the Rent and Search parts of
	     * their names. They are four separate columns, and writing one leaves the other three as
	     * they were.
	     */
	    @Column(name = "areaInterval")
	    private String areaInterval;
	    @Column(name = "areaIntervalSearch")
	    private String areaIntervalSearch;
	    @Column(name = "areaIntervalRent")
	    private String areaIntervalRent;
	    @Column(name = "areaIntervalRentSearch")
	    private String areaIntervalRentSearch;
	    
	    
	    //租赁类型
	    @Column(name = "moreRentType")
	    private String moreRentType;
	    /**
	     * moreRentTypeSearch is its own column, independent of moreRentType above. The class keeps
	     * no link between the two, so a caller that wants the pair to agree must set both.
	     */
	    @Column(name = "moreRentTypeSearch")
	    private String moreRentTypeSearch;
	    
	    
	    @Column(name = "centerNameRent")
	    private String centerNameRent;
	    @Column(name = "rightNameRent")
	    private String rightNameRent;
	    
	    
	    /**
	     * moreItemRent and moreItemRentSearch are the only item columns. Neither has a counterpart
	     * without Rent, so code that handles the other column groups in parallel sets must treat
	     * these two on their own.
	     */
	    @Column(name = "moreItemRent")
	    private String moreItemRent;
	    @Column(name = "moreItemRentSearch")
	    private String moreItemRentSearch;
	    
	    /**
	     * moneyInterval and moneyIntervalSearch form one pair of columns, and the two Rent columns
	     * below form a second pair. Setting one of the four columns leaves the other three alone.
	     */
	    @Column(name = "moneyInterval")
	    private String moneyInterval;
	    @Column(name = "moneyIntervalSearch")
	    private String moneyIntervalSearch;
	    
	    @Column(name = "moneyIntervalRent")
	    private String moneyIntervalRent;
	    @Column(name = "moneyIntervalRentSearch")
	    private String moneyIntervalRentSearch;
	    
	    /**
	     * These three address columns sit next to the leftNameRent, centerNameRent and
	     * rightNameRent columns but are stored and set separately. Changing an address value does
	     * not clear or update the matching name.
	     */
	    @Column(name = "addressLeftRent")
	    private String addressLeftRent;
	    @Column(name = "addressCenterRent")
	    private String addressCenterRent;
	    @Column(name = "addressRightRent")
	    private String addressRightRent;
	    
	    /**
	     * The three Search name columns hold their own values. Copying the non-Search names into
	     * them is up to the caller; nothing in this class does it.
	     */
	    @Column(name = "leftNameRentSearch")
	    private String leftNameRentSearch;
	    @Column(name = "centerNameRentSearch")
	    private String centerNameRentSearch;
	    @Column(name = "rightNameRentSearch")
	    private String rightNameRentSearch;
	    
	    /**
	     * leftNameRent is declared apart from centerNameRent and rightNameRent above. Declaration
	     * order does not change which columns the table gets or how they are matched by name.
	     */
	    @Column(name = "leftNameRent")
	    private String leftNameRent;

	    /**
	     * These six Rent columns mirror by name the six columns declared further down without
	     * Rent. They are independent fields, so a caller filling both sets has to call both sets
	     * of setters.
	     */
	    @Column(name = "moneyRent")
	    private String moneyRent;
	    @Column(name = "houseTypeRent")
	    private String houseTypeRent;
	    @Column(name = "houseTypeNameRent")
	    private String houseTypeNameRent;
	    @Column(name = "moreAreaRent")
	    private String moreAreaRent;
	    @Column(name = "moreNormalRent")
	    private String moreNormalRent;
	    @Column(name = "moreTagRent")
	    private String moreTagRent;
	    
	    
	    /**
	     * The Rent Search address trio is separate from both the Rent trio and the plain Search
	     * trio. A snapshot can hold different values in all three without conflict.
	     */
	    @Column(name = "addressLeftRentSearch")
	    private String addressLeftRentSearch;
	    @Column(name = "addressCenterRentSearch")
	    private String addressCenterRentSearch;
	    @Column(name = "addressRightRentSearch")
	    private String addressRightRentSearch;
	    
	    /**
	     * Like the groups before it, this set of six Search columns is never derived from the
	     * plain Rent columns. A row saved without them set stores nulls here.
	     */
	    @Column(name = "moneyRentSearch")
	    private String moneyRentSearch;
	    @Column(name = "houseTypeRentSearch")
	    private String houseTypeRentSearch;
	    @Column(name = "houseTypeNameRentSearch")
	    private String houseTypeNameRentSearch;
	    @Column(name = "moreAreaRentSearch")
	    private String moreAreaRentSearch;
	    @Column(name = "moreNormalRentSearch")
	    private String moreNormalRentSearch;
	    @Column(name = "moreTagRentSearch")
	    private String moreTagRentSearch;

	    /**
	     * An explicit = null on this group and several below gives the same starting value as the
	     * fields without an initializer, because a Java reference field defaults to null. Adding
	     * or removing these initializers changes nothing that is stored.
	     */
	    @Column(name = "addressLeft")
	    private String addressLeft = null;
	    @Column(name = "addressCenter")
	    private String addressCenter = null;
	    @Column(name = "addressRight")
	    private String addressRight = null;
	    
	    /**
	     * There is no leftName column to go with centerName and rightName. Code that handles left,
	     * center and right names in the non-Rent group can only store the center and right ones
	     * here.
	     */
	    @Column(name = "centerName")
	    private String centerName = null;
	    @Column(name = "rightName")
	    private String rightName = null;
	    
	    /**
	     * centerRentName and rightRentName are different columns from centerNameRent and
	     * rightNameRent above, despite the similar spelling. Each getter and setter pair touches
	     * only its own field, so callers must use exactly the one they mean.
	     */
	    @Column(name = "centerRentName")
	    private String centerRentName = null;
	    @Column(name = "rightRentName")
	    private String rightRentName = null;
	    
	    
	    /**
	     * The four addressConstant columns are plain Strings like the rest. Their names are kept
	     * as they stand in both the field and the column, so queries must spell them the same way.
	     */
	    @Column(name = "addressConstantcenterName")
	    private String addressConstantcenterName = null;
	    @Column(name = "addressConstantrightName")
	    private String addressConstantrightName = null;
	    @Column(name = "addressConstantaddressCenterid")
	    private String addressConstantaddressCenterid = null;
	    @Column(name = "addressConstantaddressRightid")
	    private String addressConstantaddressRightid = null;
	    
	    /**
	     * This group has no initializers, yet it starts null exactly like the address fields
	     * above. A freshly built object therefore has every String column null.
	     */
	    @Column(name = "money")
	    private String money;
	    @Column(name = "houseType")
	    private String houseType;
	    @Column(name = "houseTypeName")
	    private String houseTypeName;
	    @Column(name = "moreArea")
	    private String moreArea;
	    @Column(name = "moreNormal")
	    private String moreNormal;
	    @Column(name = "moreTag")
	    private String moreTag;
	    
	    
	    /**
	     * The non-Rent Search address trio is stored apart from addressLeft, addressCenter and
	     * addressRight. Reading one tells nothing about the others.
	     */
	    @Column(name = "addressLeftSearch")
	    private String addressLeftSearch = null;
	    @Column(name = "addressCenterSearch")
	    private String addressCenterSearch = null;
	    @Column(name = "addressRightSearch")
	    private String addressRightSearch = null;
	    
	    /**
	     * Only center and right Search names exist in the non-Rent group, matching the centerName
	     * and rightName columns above.
	     */
	    @Column(name = "centerNameSearch")
	    private String centerNameSearch = null;
	    @Column(name = "rightNameSearch")
	    private String rightNameSearch = null;
	    
	    /**
	     * These six Search columns pair by name with money, houseType, houseTypeName, moreArea,
	     * moreNormal and moreTag. Nothing here keeps the values of a pair in step.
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
	     * xUtils creates instances through this no-argument constructor when it turns stored rows
	     * back into objects, so it has to stay even though it sets nothing. It leaves uid at 0.
	     */
	    public SelectConfirmModel() {
	        super();
	    }
	    /**
	     * Sets only the primary key, and every String column stays null until its setter runs.
	     * Saving straight after this constructor writes a row whose other columns are all null.
	     */
	    public SelectConfirmModel(int uid) {
	        super();
	        this.uid = uid;
	    }

		/**
		 * This getter and all later accessors pass values straight through with no trimming,
		 * conversion or null checks, so an empty string and null stay distinct when stored and
		 * read back.
		 */
		public String getMoreAge() {
			return moreAge;
		}
		public void setMoreAge(String moreAge) {
			this.moreAge = moreAge;
		}
		public String getMoreFloor() {
			return moreFloor;
		}
		public void setMoreFloor(String moreFloor) {
			this.moreFloor = moreFloor;
		}
		public String getAreaInterval() {
			return areaInterval;
		}
		public void setAreaInterval(String areaInterval) {
			this.areaInterval = areaInterval;
		}
		public String getAreaIntervalSearch() {
			return areaIntervalSearch;
		}
		public void setAreaIntervalSearch(String areaIntervalSearch) {
			this.areaIntervalSearch = areaIntervalSearch;
		}
		public String getAreaIntervalRent() {
			return areaIntervalRent;
		}
		public void setAreaIntervalRent(String areaIntervalRent) {
			this.areaIntervalRent = areaIntervalRent;
		}
		public String getAreaIntervalRentSearch() {
			return areaIntervalRentSearch;
		}
		public void setAreaIntervalRentSearch(String areaIntervalRentSearch) {
			this.areaIntervalRentSearch = areaIntervalRentSearch;
		}
		public String getMoreRentType() {
			return moreRentType;
		}
		public void setMoreRentType(String moreRentType) {
			this.moreRentType = moreRentType;
		}
		public String getMoreRentTypeSearch() {
			return moreRentTypeSearch;
		}
		public void setMoreRentTypeSearch(String moreRentTypeSearch) {
			this.moreRentTypeSearch = moreRentTypeSearch;
		}
		/**
		 * getCenterRentName returns the centerRentName column, not centerNameRent; see the note on
		 * the field.
		 */
		public String getCenterRentName() {
			return centerRentName;
		}
		public void setCenterRentName(String centerRentName) {
			this.centerRentName = centerRentName;
		}
		public String getRightRentName() {
			return rightRentName;
		}
		public void setRightRentName(String rightRentName) {
			this.rightRentName = rightRentName;
		}
		public String getMoreItemRent() {
			return moreItemRent;
		}
		public void setMoreItemRent(String moreItemRent) {
			this.moreItemRent = moreItemRent;
		}
		public String getMoreItemRentSearch() {
			return moreItemRentSearch;
		}
		public void setMoreItemRentSearch(String moreItemRentSearch) {
			this.moreItemRentSearch = moreItemRentSearch;
		}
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
		public String getMoneyIntervalRent() {
			return moneyIntervalRent;
		}
		public void setMoneyIntervalRent(String moneyIntervalRent) {
			this.moneyIntervalRent = moneyIntervalRent;
		}
		public String getMoneyIntervalRentSearch() {
			return moneyIntervalRentSearch;
		}
		public void setMoneyIntervalRentSearch(String moneyIntervalRentSearch) {
			this.moneyIntervalRentSearch = moneyIntervalRentSearch;
		}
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
		public String getAddressLeftRentSearch() {
			return addressLeftRentSearch;
		}
		public void setAddressLeftRentSearch(String addressLeftRentSearch) {
			this.addressLeftRentSearch = addressLeftRentSearch;
		}
		public String getAddressCenterRentSearch() {
			return addressCenterRentSearch;
		}
		public void setAddressCenterRentSearch(String addressCenterRentSearch) {
			this.addressCenterRentSearch = addressCenterRentSearch;
		}
		public String getAddressRightRentSearch() {
			return addressRightRentSearch;
		}
		public void setAddressRightRentSearch(String addressRightRentSearch) {
			this.addressRightRentSearch = addressRightRentSearch;
		}
		public String getLeftNameRentSearch() {
			return leftNameRentSearch;
		}
		public void setLeftNameRentSearch(String leftNameRentSearch) {
			this.leftNameRentSearch = leftNameRentSearch;
		}
		public String getCenterNameRentSearch() {
			return centerNameRentSearch;
		}
		public void setCenterNameRentSearch(String centerNameRentSearch) {
			this.centerNameRentSearch = centerNameRentSearch;
		}
		public String getRightNameRentSearch() {
			return rightNameRentSearch;
		}
		public void setRightNameRentSearch(String rightNameRentSearch) {
			this.rightNameRentSearch = rightNameRentSearch;
		}
		public String getMoneyRentSearch() {
			return moneyRentSearch;
		}
		public void setMoneyRentSearch(String moneyRentSearch) {
			this.moneyRentSearch = moneyRentSearch;
		}
		public String getHouseTypeRentSearch() {
			return houseTypeRentSearch;
		}
		public void setHouseTypeRentSearch(String houseTypeRentSearch) {
			this.houseTypeRentSearch = houseTypeRentSearch;
		}
		public String getHouseTypeNameRentSearch() {
			return houseTypeNameRentSearch;
		}
		public void setHouseTypeNameRentSearch(String houseTypeNameRentSearch) {
			this.houseTypeNameRentSearch = houseTypeNameRentSearch;
		}
		public String getMoreAreaRentSearch() {
			return moreAreaRentSearch;
		}
		public void setMoreAreaRentSearch(String moreAreaRentSearch) {
			this.moreAreaRentSearch = moreAreaRentSearch;
		}
		public String getMoreNormalRentSearch() {
			return moreNormalRentSearch;
		}
		public void setMoreNormalRentSearch(String moreNormalRentSearch) {
			this.moreNormalRentSearch = moreNormalRentSearch;
		}
		public String getMoreTagRentSearch() {
			return moreTagRentSearch;
		}
		public void setMoreTagRentSearch(String moreTagRentSearch) {
			this.moreTagRentSearch = moreTagRentSearch;
		}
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
		/**
		 * This id-named column is held as a String like the others, so no numeric conversion
		 * happens here. A caller holding a number must turn it into text before calling the
		 * setter.
		 */
		public void setAddressConstantaddressCenterid(
				String addressConstantaddressCenterid) {
			this.addressConstantaddressCenterid = addressConstantaddressCenterid;
		}
		public String getAddressConstantaddressRightid() {
			return addressConstantaddressRightid;
		}
		public void setAddressConstantaddressRightid(
				String addressConstantaddressRightid) {
			this.addressConstantaddressRightid = addressConstantaddressRightid;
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
		public String getMoreTagRent() {
			return moreTagRent;
		}
		public void setMoreTagRent(String moreTagRent) {
			this.moreTagRent = moreTagRent;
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
		public String getHouseTypeName() {
			return houseTypeName;
		}
		public void setHouseTypeName(String houseTypeName) {
			this.houseTypeName = houseTypeName;
		}
		public int getUid() {
			return uid;
		}
		/**
		 * Changing uid changes which row the object refers to. Saving after a change writes or
		 * updates the row under the new key and leaves any row under the old key as it was.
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
		/**
		 * Like the other setters, this one leaves the object's other columns untouched. The change
		 * reaches the table only when the object is saved again.
		 */
		public void setMoreTag(String moreTag) {
			this.moreTag = moreTag;
		}

	
}
