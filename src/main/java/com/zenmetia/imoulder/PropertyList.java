/*
 * Parses an XML property list into nested HashMap and ArrayList objects with a pull parser. ret is
 * the container being filled, and stack holds its enclosing containers. A dict or array start tag
 * pushes the current container and descends; its end tag pops back. Integer, real and string
 * elements are added to the current container, keyed in a map by the latest key element. The root
 * container is returned, or null if none was opened.
 */
package com.zenmetia.imoulder;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

public class PropertyList {
    private static String TAG = "PropertyList";

    public static Object parse(InputStream input) {
        Object ret = null;
        Stack<Object> stack = new Stack<Object>();
        try {
            // A key element sets this value, and the next value or container added to a map uses
            // it. It is never cleared in between.
            String key = null;

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, null);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                Object parent;

                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    Log.d(TAG, "START_DOCUMENT");
                    break;
                case XmlPullParser.START_TAG:

                    String name = parser.getName();

                    Object newObj;
                    // Other elements, such as the outer plist element, reach the unsupported
                    // branch and are only logged.
                    if (name.equalsIgnoreCase("dict")) {
                        newObj = new HashMap<String, Object>();
                    } else if (name.equalsIgnoreCase("array")) {
                        newObj = new ArrayList<Object>();
                    } else {
                        Object obj;
                        if (name.equalsIgnoreCase("integer")) {
                            // nextText leaves the parser on this element's end tag, which the
                            // next() below steps past. Bad numeric text throws here, and the outer
                            // catch ends the parse.
                            obj = new Integer(parser.nextText());
                        } else if (name.equalsIgnoreCase("real")) {
                            obj = new Float(parser.nextText());
                        } else if (name.equalsIgnoreCase("key")) {
                            key = parser.nextText();
                            // The break leaves the switch, so a key is stored and nothing is
                            // added.
                            break;
                        } else if (name.equalsIgnoreCase("string")) {
                            obj = parser.nextText();
                        } else {
                            Log.d(TAG, "Unsupported type: " + name);
                            break;
                        }

                        // A scalar seen before any container finds ret null and throws here, which
                        // ends the parse through the outer catch.
                        parent = ret;
                        if (parent instanceof HashMap<?, ?>) {
                            ((HashMap<String, Object>) parent).put(key, obj);
                        } else if (parent instanceof ArrayList<?>) {
                            ((ArrayList<Object>) parent).add(obj);
                        } else {
                            throw new IllegalStateException("invalid parent");
                        }
                        break;
                    }

                    parent = ret;
                    // The first container has no parent and becomes the root without being pushed,
                    // so the stack holds only ancestors. For example, <array><dict> pushes the
                    // array and makes the dict current, and </dict> pops back to the array.
                    if (parent != null) {
                        if (parent instanceof HashMap<?, ?>) {
                            ((HashMap<String, Object>) parent).put(key, newObj);
                        } else if (parent instanceof ArrayList<?>) {
                            ((ArrayList<Object>) parent).add(newObj);
                        } else {
                            throw new IllegalStateException("invalid parent");
                        }

                        stack.push(ret);
                    }
                    ret = newObj;

                    break;
                case XmlPullParser.END_TAG:
                    String endTag = parser.getName();
                    if (endTag.equalsIgnoreCase("array") || endTag.equalsIgnoreCase("dict")) {
                        // Closing the root finds an empty stack, so ret stays on the root and is
                        // returned.
                        if (!stack.empty()) {
                            ret = stack.pop();
                        }
                    }
                    break;
                case XmlPullParser.CDSECT:
                case XmlPullParser.COMMENT:
                case XmlPullParser.DOCDECL:
                case XmlPullParser.ENTITY_REF:
                case XmlPullParser.IGNORABLE_WHITESPACE:
                case XmlPullParser.PROCESSING_INSTRUCTION:
                case XmlPullParser.TEXT:
                    break;
                }

                // next() moves on one event. After nextText this skips the element's end tag, so
                // the END_TAG case only sees array and dict closings.
                parser.next();
                eventType = parser.getEventType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an error or an early end, the root is returned with what was read before it,
        // never the nested container being filled at that moment.
        if (!stack.empty()) {
            ret = stack.firstElement();
        }

        return ret;
    }
}
