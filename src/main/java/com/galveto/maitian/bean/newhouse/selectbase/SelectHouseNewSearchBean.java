/*
 * Holds the search screen's filter choices as static text/_VALUE pairs for nine filters, kept
 * apart from SelectHouseNewBean's fields so the two screens don't share selections.
 * SelectAddressHouseNewBean writes here whenever its type is not 0. setDefault nulls all eighteen
 * fields.
 */
package com.galveto.maitian.bean.newhouse.selectbase;

/**
 * 新房搜索界面筛选条件的选中项及其值
 */
public class SelectHouseNewSearchBean {
        /**
         * SelectAddressHouseNewBean reads this field for any non-zero type to mark the chosen
         * district. Null or empty leaves nothing selected.
         */
        public static  String   SELECTADDRESS;
        public static  String  SELECTADDRESS_VALUE;

        public static  String   SELECTMONEY;
        public static  String   SELECTMONEY_VALUE;

        public static  String   SELECTMONEYDEFAULT;
        public static  String   SELECTMONEYDEFAULT_VALUE;

        public static  String   SELECTTYPE;
        public static  String   SELECTTYPE_VALUE;

        public static  String   SELECTMORETYPE;
        public static  String   SELECTMORETYPE_VALUE;

        public static  String   SELECTMOREFEATURE;
        public static  String   SELECTMOREFEATURE_VALUE;

        public static  String   SELECTMORESTATE;
        public static  String   SELECTMORESTATE_VALUE;

        public static  String   SELECTMORETIME;
        public static  String   SELECTMORETIME_VALUE;

        public static  String   SELECTSORT;
        public static  String   SELECTSORT_VALUE;

        /**
         * Clears only this class's eighteen static fields to null. Any selections stored in
         * SelectHouseNewBean are not affected by this reset.
         */
        public static void   setDefault(){
            SELECTADDRESS=null;
            SELECTMONEY=null;
            SELECTMONEYDEFAULT=null;
            SELECTTYPE=null;
            SELECTMORETYPE=null;
            SELECTMOREFEATURE=null;
            SELECTMORESTATE=null;
            SELECTMORETIME=null;
            SELECTSORT=null;

            SELECTADDRESS_VALUE=null;
            SELECTMONEY_VALUE=null;
            SELECTMONEYDEFAULT_VALUE=null;
            SELECTTYPE_VALUE=null;
            SELECTMORETYPE_VALUE=null;
            SELECTMOREFEATURE_VALUE=null;
            SELECTMORESTATE_VALUE=null;
            SELECTMORETIME_VALUE=null;
            SELECTSORT_VALUE=null;
        }
}
