/*
 * Parses a fee file's XML once, in the constructor, into two tables. Root children named item
 * become FeeItem entries built from their payId, price and code attributes. Every other element's
 * trimmed text is stored under its tag name. After construction the lookups only read these
 * tables.
 */
package com.lanreLio;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A pay agent's fee file: each child element of the root is a named value, except the item
 * elements, which list what can be bought.
 */
public class FeeInfo {
    private final Map<String, String> values = new HashMap<String, String>();
    private final List<FeeItem> items = new ArrayList<FeeItem>();

    public FeeInfo(InputStream in) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Skips text, comments and other non-element children between the tags.
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element element = (Element) nodes.item(i);
            if (element.getTagName().equals("item")) {
                // getAttribute gives an empty string for a missing attribute, so a missing or
                // non-numeric payId or price makes parseInt throw and the whole file fails to
                // load.
                items.add(new FeeItem(Integer.parseInt(element.getAttribute("payId")),
                        Integer.parseInt(element.getAttribute("price")), element.getAttribute("code")));
            } else {
                // A repeated tag keeps only its last value.
                values.put(element.getTagName(), element.getTextContent().trim());
            }
        }
    }

    public String getCompany() {
        return getValue("company");
    }

    public String getAppId() {
        return getValue("appId");
    }

    public String getAppKey() {
        return getValue("appKey");
    }

    public String getValue(String name) {
        return values.get(name);
    }

    /** The item with this pay id and price (in fen), or null. */
    public FeeItem getFeeItem(int payId, int price) {
        for (FeeItem item : items) {
            if (item.payId == payId && item.price == price) {
                return item;
            }
        }
        return null;
    }

    public static class FeeItem {
        private final int payId;
        private final int price;
        private final String code;

        FeeItem(int payId, int price, String code) {
            this.payId = payId;
            this.price = price;
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
