/*
 * Shared two-argument function that returns the text content of a parent's first descendant
 * element with the given local name, in any namespace. It returns null when no such element
 * exists.
 */
package app.util;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TagTextReader extends Lambda implements Function2 {
    public static final TagTextReader INSTANCE = new TagTextReader(2);

    public TagTextReader(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object parentArg, Object tagArg) {
        Element parent = (Element) parentArg;
        String tag = (String) tagArg;
        // Matching is by local name across every namespace, so prefixed and unprefixed elements
        // with that name both count.
        NodeList elementsByTagNameNS = parent.getElementsByTagNameNS("*", tag);
        String text = null;
        if (elementsByTagNameNS.getLength() > 0) {
            Node item = elementsByTagNameNS.item(0);
            if (item != null) {
                text = item.getTextContent();
            }
        }
        return text;
    }
}
