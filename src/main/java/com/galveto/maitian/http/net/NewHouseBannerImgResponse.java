/*
 * One banner entry: city, link URL, picture ID and path, title and user, held in public
 * Serializable fields.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;

public class NewHouseBannerImgResponse extends BaseRequest implements Serializable  {
    public String cityName ;
    public String cityCode ;
    public String linkUrl;
    public String pictureId;
    public String picturePath;
    public String title;
    public String userId;
}
