// Stands in for nothing outside: a minimal XML writer shared by the feed stand-ins (alerts, news,
// videos), so that they need no library beyond the JDK.
package stubs;

final class Xml {
    private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    private int depth;

    /** Opens name with attributes given as name/value pairs: open("link", "href", url). */
    Xml open(String name, String... attrs) {
        indent().append('<').append(name);
        attributes(attrs).append(">\n");
        depth++;
        return this;
    }

    Xml close(String name) {
        depth--;
        indent().append("</").append(name).append(">\n");
        return this;
    }

    /** An element holding escaped text; nothing when text is null. */
    Xml text(String name, String text, String... attrs) {
        if (text == null) return this;
        indent().append('<').append(name);
        attributes(attrs).append('>').append(escape(text)).append("</").append(name).append(">\n");
        return this;
    }

    /** An element holding text as CDATA (HTML bodies). */
    Xml cdata(String name, String text) {
        indent().append('<').append(name).append("><![CDATA[")
                .append(text.replace("]]>", "]]]]><![CDATA[>")).append("]]></").append(name).append(">\n");
        return this;
    }

    Xml empty(String name, String... attrs) {
        indent().append('<').append(name);
        attributes(attrs).append("/>\n");
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }

    private StringBuilder indent() {
        return sb.append("  ".repeat(depth));
    }

    private StringBuilder attributes(String[] attrs) {
        for (int i = 0; i + 1 < attrs.length; i += 2) {
            sb.append(' ').append(attrs[i]).append("=\"").append(escape(attrs[i + 1])).append('"');
        }
        return sb;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
