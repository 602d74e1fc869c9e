/*
 * An insertion-ordered map of form fields rendered as key=value pairs joined by &; for example
 * {mac=A, sign=B} gives mac=A&sign=B, with values not URL-encoded and a null value written as the
 * text null.
 */
package com.zenvanix.app.data.remote.request;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class ElectricBoxRequest extends LinkedHashMap<String, String> {
    public String getRequestBody() {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = get(key);
            sb.append(key);
            sb.append("=");
            sb.append(value);
            if (iterator.hasNext()) {
                sb.append("&");
            }
        }
        // trim removes only surrounding whitespace; an empty map yields an empty string.
        return sb.toString().trim();
    }
}
