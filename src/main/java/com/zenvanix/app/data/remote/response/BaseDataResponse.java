/*
 * A reply envelope that adds a typed data payload to the inherited message and status fields.
 */
package com.zenvanix.app.data.remote.response;

import com.google.gson.annotations.SerializedName;

public class BaseDataResponse<T> extends BaseResponse {
    @SerializedName(value = "data")
    public T data;
}
