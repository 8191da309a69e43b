/*
 * Empty subclass of ApiBaseResponse that gives this response its own type without adding fields.
 */
package com.fenlazo.global.support.api.retrofit.response;

public class ApiOperaterResponse extends ApiBaseResponse {
}
