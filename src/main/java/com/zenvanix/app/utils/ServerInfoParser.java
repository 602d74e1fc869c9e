/*
 * Builds a ServerInfo from a flat XML reply by walking pull-parser events and copying the text of
 * known tags into the matching fields. Tag names are matched ignoring case, and unknown tags are
 * skipped. Parse and read errors are printed and swallowed, so the caller still gets an object,
 * with the fields reached before the failure filled and the rest left at their defaults. input
 * must not be null, because StringReader rejects null and that exception is not caught.
 */
package com.zenvanix.app.utils;

import com.zenvanix.app.data.model.ServerInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ServerInfoParser {

    public static ServerInfo parseServerInfo(String input) {
        ServerInfo result = new ServerInfo();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(input));
            // The loop tests the current event rather than the next one, so the first event is
            // examined before parser.next() is ever called.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                int type = parser.getEventType();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // If a tag appears more than once, the last value wins.
                        if (tagName.equalsIgnoreCase("VER")) {
                            // nextText leaves the parser on the element's END_TAG, which the
                            // next() below steps past. It throws XmlPullParserException if the
                            // element holds child elements, and that ends parsing through the
                            // catch.
                            result.version = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("HardWare")) {
                            result.hardware = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("Server")) {
                            result.server = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("SSID")) {
                            result.ssid = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("IP")) {
                            result.ip = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("GATE")) {
                            result.gate = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("PORT")) {
                            result.port = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("MAC")) {
                            result.mac = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("LOGINID")) {
                            result.loginId = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("DATETIME")) {
                            result.datetime = parser.nextText();
                        }
                        break;
                }
                // Each pass through the loop moves forward exactly one event.
                parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
