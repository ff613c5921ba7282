/*
 * Generic reply envelope that the typed beans extend, each fixing T to its own result shape. Gson
 * fills the private fields by their names.
 */
package com.landelin.Base;

import java.io.Serializable;

// Reply envelope of every endpoint: {success, message, code, result, timestamp}.
public class BaseResponseBean<T> implements Serializable {

    private boolean success;
    private String message;
    private int code;
    private T result;
    private long timestamp;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }
}
