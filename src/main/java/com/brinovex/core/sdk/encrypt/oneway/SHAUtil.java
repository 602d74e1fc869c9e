/*
 * Declares only an empty annotation type that is kept in source and dropped at compile time.
 */
package com.brinovex.core.sdk.encrypt.oneway;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SHAUtil {
    @Retention(RetentionPolicy.SOURCE)
    @interface SHAType {
    }
}
