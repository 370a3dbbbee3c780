/*
 * Holds only public static final String constants and no behaviour. They fall into three groups
 * prefixed XM, BJ and FZ. Each group has a floor-plan comparison pair, a property-picture entry
 * and a set of picture categories: the BJ group lists categories by room count, while the XM and
 * FZ groups list gate, landscape and supporting categories. Each value spells its constant's name
 * in camel case, with the Chinese comment above it labelling the item.
 */
package com.galveto.maitian.statistics;

/**
 * Every field is a compile-time constant string, so Java copies the literal into each class that
 * references it. A changed value here only reaches those callers once they are recompiled too. All
 * members are static, so no instance is ever needed.
 */
public class YMCustom {
	
	//户型图对比
	public final static String XMHOUSECONTRASTCLICKEDCOUNT = "XMHouseContrastClickedCount";
	//右上角户型图对比
	public final static String XMHOUSECONTRASTOFUPPERRIGHTCLICKEDCOUNT = "XMHouseContrastOfUpperRightClickedCount";
	//景
	public final static String XMPICTURECATEGORYOFLANDSCAPECLICKEDCOUNT = "XMPictureCategoryOfLandscapeClickedCount";
	//大门
	public final static String XMPICTURECATEGORYOFGATECLICKEDCOUNT = "XMPictureCategoryOfGateClickedCount";
	//配套
	public final static String XMPICTURECATEGORYOFSUPPORTINGCLICKEDCOUNT = "XMPictureCategoryOfSupportingClickedCount";
	//房源图
	public final static String XMPICTUREOFPROPERTYCLICKEDCOUNT = "XMPictureOfPropertyClickedCount";
	
	//户型图对比
	public final static String BJHOUSECONTRASTCLICKEDCOUNT = "BJHouseContrastClickedCount";
	//右上角户型图对比
	public final static String BJHOUSECONTRASTOFUPPERRIGHTCLICKEDCOUNT = "BJHouseContrastOfUpperRightClickedCount";
	//1室
	public final static String BJPICTURECATEGORYOFONEROOMCLICKEDCOUNT = "BJPictureCategoryOfOneRoomClickedCount";
	//2室
	public final static String BJPICTURECATEGORYOFTWOROOMCLICKEDCOUNT = "BJPictureCategoryOfTwoRoomClickedCount";
	//3室
	public final static String BJPICTURECATEGORYOFTHREEROOMCLICKEDCOUNT = "BJPictureCategoryOfThreeRoomClickedCount";
	//4室
	public final static String BJPICTURECATEGORYOFFOURROOMCLICKEDCOUNT = "BJPictureCategoryOfFourRoomClickedCount";
	//5室
	public final static String BJPICTURECATEGORYOFFIVEROOMCLICKEDCOUNT = "BJPictureCategoryOfFiveRoomClickedCount";
	//6室
	public final static String BJPICTURECATEGORYOFSIXROOMCLICKEDCOUNT = "BJPictureCategoryOfSixRoomClickedCount";
	//7室以上
	public final static String BJPICTURECATEGORYOFWIDTHROOMCLICKEDCOUNT = "BJPictureCategoryOfWidthRoomClickedCount";
	//特殊
	public final static String BJPICTURECATEGORYOFSPECIALCLICKEDCOUNT = "BJPictureCategoryOfSpecialClickedCount";
	//房源图
	public final static String BJPICTUREOFPROPERTYCLICKEDCOUNT = "BJPictureOfPropertyClickedCount";
	
	
	//户型图对比
	public final static String FZHOUSECONTRASTCLICKEDCOUNT = "FZHouseContrastClickedCount";
	//右上角户型图对比
	public final static String FZHOUSECONTRASTOFUPPERRIGHTCLICKEDCOUNT = "FZHouseContrastOfUpperRightClickedCount";
	//大门
	public final static String FZPICTURECATEGORYOFGATECLICKEDCOUNT = "FZPictureCategoryOfGateClickedCount";
	//景
	public final static String FZPICTURECATEGORYOFLANDSCAPECLICKEDCOUNT = "FZPictureCategoryOfLandscapeClickedCount";
	//配套
	public final static String FZPICTURECATEGORYOFSUPPORTINGCLICKEDCOUNT = "FZPictureCategoryOfSupportingClickedCount";
	//房源图
	public final static String FZPICTUREOFPROPERTYCLICKEDCOUNT = "FZPictureOfPropertyClickedCount";
}
