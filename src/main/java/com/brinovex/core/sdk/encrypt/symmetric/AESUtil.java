/*
 * Declares only an empty annotation type that is kept in source and dropped at compile time.
 */
package com.brinovex.core.sdk.encrypt.symmetric;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AESUtil {
    @Retention(RetentionPolicy.SOURCE)
    @interface AESType {
    }
}
