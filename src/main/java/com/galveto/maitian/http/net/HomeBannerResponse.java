/*
 * Carries a list of HomeBannar entries, one per banner image, with an int ImageType and eight
 * string fields for id, name, URL, link, area value, target, order and show time. The accessors
 * only store and return.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;
import java.util.List;

public class HomeBannerResponse extends BaseResponse {

    /**
     * Null until setData runs; entries keep whatever order the list was given in, since nothing
     * here sorts them.
     */
    private List<HomeBannar> data;

    public List<HomeBannar> getData() {
        return data;
    }

    public void setData(List<HomeBannar> data) {
        this.data = data;
    }

    /**
     * As a Serializable inner class, each instance also refers to its enclosing
     * HomeBannerResponse, and Java serialization writes that reference along with the fields.
     */
    public class HomeBannar implements Serializable{
        /**
         * ImageType is a primitive int, so it reads 0 when never set.
         */
        private int ImageType;
        private String ImageId;
        private String ImageName;
        private String ImageUrl;
        private String LinkTo;
        private String AreaValue;
        private String Target;
        /**
         * ImageOrder is text, so a plain string comparison would put "10" before "9"; parse it to
         * order banners numerically.
         */
        private String ImageOrder;
        private String ShowTime;

        public String getShowTime() {
            return ShowTime;
        }

        public void setShowTime(String ShowTime) {
            this.ShowTime = ShowTime;
        }

        public int getImageType() {
            return ImageType;
        }

        public void setImageType(int ImageType) {
            this.ImageType = ImageType;
        }

        public String getAreaValue() {
            return AreaValue;
        }

        public void setAreaValue(String AreaValue) {
            this.AreaValue = AreaValue;
        }

        public String getTarget() {
            return Target;
        }

        public void setTarget(String Target) {
            this.Target = Target;
        }



        public String getImageId() {
            return ImageId;
        }

        public void setImageId(String ImageId) {
            this.ImageId = ImageId;
        }

        public String getImageOrder() {
            return ImageOrder;
        }

        public void setImageOrder(String ImageOrder) {
            this.ImageOrder = ImageOrder;
        }

        public String getImageName() {
            return ImageName;
        }

        public void setImageName(String ImageName) {
            this.ImageName = ImageName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public void setLinkTo(String LinkTo) {
            this.LinkTo = LinkTo;
        }
    }
}
