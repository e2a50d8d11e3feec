/*
 * Request method choices; PayRequest defaults to POST.
 */
package com.galtalin.intleducation.lqpay.enums;

public enum HttpType {
    POST, GET, OTHER
}
