/*
 * Request carrying a single public id string beyond what FX_GRZXBaseRequest defines.
 */
package com.galveto.maitian.http.net;

public class GetMemberRequest extends FX_GRZXBaseRequest {
    public String id;
}
