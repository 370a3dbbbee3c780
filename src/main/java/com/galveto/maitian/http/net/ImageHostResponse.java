/*
 * Carries one public ImgHost string inside a public inner Data object.
 */
package com.galveto.maitian.http.net;

public class ImageHostResponse extends BaseResponse {

    public Data data;

    public class Data {
        public String ImgHost;
    }
}
