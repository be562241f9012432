/*
 * Reads an XML stream with a pull parser into a HaiNaBean. Top-level tags fill version, aid and
 * status. The attributes of a result tag fill a Page. Each item tag starts a new Item that the
 * following child tags fill, and the item's end tag appends it to the bean's list. Any failure to
 * create the parser or to parse sets the status to failed; items added before the failure remain
 * in the list.
 */
package com.prinorio.parser;

import android.text.TextUtils;

import com.prinorio.beans.HaiNaBean;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullXMLParser implements InputStreamParser<HaiNaBean> {

    @Override
    public HaiNaBean parser(InputStream is) {
        HaiNaBean haiNaBean = new HaiNaBean();
        XmlPullParser parser = null;
        try {
            XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
            fac.setNamespaceAware(true);
            parser = fac.newPullParser();
        } catch (Exception e2) {
            e2.printStackTrace();
            haiNaBean.status = HaiNaBean.STATUS_FAILED;
            return haiNaBean;
        }
        try {
            parser.setInput(is, "UTF-8");
            int event = parser.getEventType();
            HaiNaBean.Item item = null;
            // Unknown tags are ignored, but their children are still visited, so matching tags
            // nested under them are read too.
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // With namespace awareness on, getName returns the local name without a
                        // prefix; matches are case-sensitive.
                        String name = parser.getName();
                        if ("version".equals(name)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag; the parser.next() at the loop bottom then skips that end tag.
                            // So the END_TAG case only sees elements not read this way, such as
                            // item and result.
                            haiNaBean.version = parser.nextText();
                        } else if ("aid".equals(name)) {
                            haiNaBean.aid = parser.nextText();
                        } else if ("status".equals(name)) {
                            // Non-numeric status text throws; the outer catch then sets failed
                            // status and stops parsing.
                            haiNaBean.status = Integer.valueOf(parser.nextText());
                        } else if ("result".equals(name)) {
                            HaiNaBean.Page page = new HaiNaBean.Page();

                            // Passing null as the namespace means the attribute's namespace is not
                            // checked. An absent or empty attribute leaves the Page default, so
                            // for pageNo="2" pages="5" only currentPage 2 and totalPage 5 are set.
                            String currentPage = parser.getAttributeValue(null,
                                    "pageNo");
                            if (!TextUtils.isEmpty(currentPage)) {
                                page.currentPage = Integer.valueOf(currentPage);
                            }

                            String totalPage = parser.getAttributeValue(null,
                                    "pages");
                            if (!TextUtils.isEmpty(totalPage)) {
                                page.totalPage = Integer.valueOf(totalPage);
                            }

                            String pageSize = parser.getAttributeValue(null,
                                    "pageSize");
                            if (!TextUtils.isEmpty(pageSize)) {
                                page.pageSize = Integer.valueOf(pageSize);
                            }

                            String totalRecord = parser.getAttributeValue(null,
                                    "total");
                            if (!TextUtils.isEmpty(totalRecord)) {
                                page.totalRecord = Integer.valueOf(totalRecord);
                            }

                            haiNaBean.page = page;
                        } else if ("item".equals(name)) {
                            // A new Item per item tag keeps each appended entry separate; child
                            // tags write into whichever Item was created last.
                            item = new HaiNaBean.Item();
                        } else if ("appID".equals(name)) {
                            item.appID = parser.nextText();
                        } else if ("name".equals(name)) {
                            item.name = parser.nextText();
                        } else if ("appVersion".equals(name)) {
                            item.appVersion = parser.nextText();
                        } else if ("versionCode".equals(name)) {
                            // Unlike status, a bad versionCode falls back to 0 and parsing
                            // continues.
                            try {
                                item.versionCode = Integer.valueOf(parser
                                        .nextText());
                            } catch (Exception e) {
                                item.versionCode = 0;
                            }
                        } else if ("pkgName".equals(name)) {
                            item.pkgName = parser.nextText();
                        } else if ("categoryName".equals(name)) {
                            item.categoryName = parser.nextText();
                        } else if ("size".equals(name)) {
                            item.size = parser.nextText();
                        } else if ("score".equals(name)) {
                            item.score = parser.nextText();
                        } else if ("resourceUrl".equals(name)) {
                            item.resourceUrl = parser.nextText();
                        } else if ("icon".equals(name)) {
                            item.icon = parser.nextText();
                        } else if ("description".equals(name)) {
                            item.description = parser.nextText();
                        } else if ("downloadCount".equals(name)) {
                            item.downloadCount = parser.nextText();
                        } else if ("apkDate".equals(name)) {
                            item.apkDate = parser.nextText();
                        } else if ("minVersion".equals(name)) {
                            item.minVersion = parser.nextText();
                        } else if ("author".equals(name)) {
                            item.author = parser.nextText();
                        } else if ("snapshot".equals(name)) {
                            item.snapshot = parser.nextText();
                        } else if ("orginId".equals(name)) {
                            item.orginId = parser.nextText();
                        } else if ("apkSignature".equals(name)) {
                            item.apkSignature = parser.nextText();
                        } else if ("apkMd5".equals(name)) {
                            item.apkMd5 = parser.nextText();
                        } else if ("defaultsourcename".equals(name)) {
                            item.defaultsourcename = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("item".equals(name)) {
                            // The item is added only when its own end tag is reached, so an item
                            // cut off by a parse error is not added.
                            haiNaBean.items.add(item);
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure sets failed status, even if a status was already read.
            haiNaBean.status = HaiNaBean.STATUS_FAILED;
        }
        return haiNaBean;
    }
}
