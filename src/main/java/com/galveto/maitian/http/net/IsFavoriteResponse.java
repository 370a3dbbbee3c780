/*
 * Favorite-check reply whose data object holds an integer result and message.
 */
package com.galveto.maitian.http.net;

public class IsFavoriteResponse extends BaseResponse {
    public IsFacorite data ;
    public class IsFacorite{
        public int result;
        public String msg;
    }
}
