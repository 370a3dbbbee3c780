/*
 * Carries a list of StoreRegion entries, each one store with id, name, phone, address, an abscissa
 * and ordinate pair, a status and two name-number region pairs. All eleven fields are strings
 * reached through plain getters and setters, so nothing is parsed or checked, and unset fields
 * read as null.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class GetStoreRegionResponse extends BaseResponse {

    /**
     * Null until setData is called, so callers that iterate it need to handle that case.
     */
    private List<StoreRegion> data;

    public List<StoreRegion> getData() {
        return data;
    }

    public void setData(List<StoreRegion> data) {
        this.data = data;
    }

    public class StoreRegion {
        private String ID;
        private String Name;
        private String Phone;
        /**
         * Abscissa and Ordinate hold the position as text; both must be parsed before they can be
         * used as numbers.
         */
        private String Abscissa;
        private String Ordinate;
        private String Address;
        /**
         * Regionname with RegionNO and Pregionname with PregionNO form two separate name-number
         * pairs, and nothing keeps a name consistent with its number.
         */
        private String Regionname;
        private String RegionNO;
        private String Pregionname;
        private String PregionNO;
        /**
         * Status is free text, and this class defines no set of allowed values.
         */
        private String Status;

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getID() {
            return ID;
        }

        public void setID(String id) {
            ID = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getAbscissa() {
            return Abscissa;
        }

        public void setAbscissa(String abscissa) {
            Abscissa = abscissa;
        }

        public String getOrdinate() {
            return Ordinate;
        }

        public void setOrdinate(String ordinate) {
            Ordinate = ordinate;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getRegionname() {
            return Regionname;
        }

        public void setRegionname(String regionname) {
            Regionname = regionname;
        }

        public String getRegionNO() {
            return RegionNO;
        }

        public void setRegionNO(String regionNO) {
            RegionNO = regionNO;
        }

        public String getPregionname() {
            return Pregionname;
        }

        public void setPregionname(String pregionname) {
            Pregionname = pregionname;
        }

        public String getPregionNO() {
            return PregionNO;
        }

        public void setPregionNO(String pregionNO) {
            PregionNO = pregionNO;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }
}
