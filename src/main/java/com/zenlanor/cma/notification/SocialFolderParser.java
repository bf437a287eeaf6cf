/*
 * Reads an XML resource and collects the package attribute of every item element inside the
 * component named folder_social, returning them in document order. It walks the pull parser events
 * once. The last component name and the isFolder flag together mark when items belong to that
 * folder. Any parse or resource error is printed, and the packages gathered so far are still
 * returned.
 */
package com.zenlanor.cma.notification;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class SocialFolderParser {

    public static List<String> loadSocialPackages(Context ctx) {
        List<String> list = new ArrayList<String>();
        // XML resource describing the default folders and their packages
        XmlPullParser parser = ctx.getResources().getXml(2131034114);
        try {
            int eventType = parser.getEventType();
            String attr = "";
            String attrName = attr;
            boolean isFolder = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("component")) {
                            // attrName keeps the latest component name until the next component
                            // start tag. Items after the folder_social component closes are
                            // skipped because its end tag clears isFolder.
                            attrName = parser.getAttributeValue(null, "name");
                            if ("folder_social".equals(attrName)) {
                                isFolder = true;
                            }
                        } else if (parser.getName().equals("item")) {
                            if (isFolder && "folder_social".equals(attrName)) {
                                attr = parser.getAttributeValue(null, "package");
                                list.add(attr);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("component")) {
                            if (isFolder && "folder_social".equals(attrName)) {
                                isFolder = false;
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
