/*
 * A checked exception that carries an error code as text alongside its message. Codes from the
 * server and the client's own numeric codes can then be compared the same way.
 */
package com.fenlazo.global.support.api.retrofit.exception;

public class ApiException extends Exception{
    public final static String CODE_ERROR_AES_ENCRYPT = "auth.encryption_fai";
    public final static String CODE_ERROR_AES_DECRYPT = "auth.decryption_fail";

    private String code = "";
    private String msg = "";

    public ApiException(String code, String errorMsg) {
        super(errorMsg);
        this.code = code;
        this.msg = errorMsg;
    }

    public ApiException(int code, String errorMsg) {
        // Integer codes become their decimal text, so 1004 is stored as "1004".
        this(code + "", errorMsg);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
