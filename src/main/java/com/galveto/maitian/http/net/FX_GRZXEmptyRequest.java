/*
 * Request that sends only the common fields inherited from FX_GRZXBaseRequest.
 */
package com.galveto.maitian.http.net;

public class FX_GRZXEmptyRequest extends FX_GRZXBaseRequest {
}
