/*
 * Finds the weather alerts whose area covers a suggested place. The country code picks a feed URL
 * from AlertFeedUrls, and that Atom feed is fetched and parsed with DOM. The place's center string
 * becomes a coordinate pair. For each entry whose polygon contains that point, the linked CAP
 * document is fetched and parsed into Alert objects. Failures at feed level are logged and return
 * an empty list; failures inside one entry are logged and skip only that entry. The collected
 * alerts are returned sorted by their sent value.
 */
package app.util;

import android.util.Log;

import com.cydezo.pogodnik.api.data.Alert;
import com.cydezo.pogodnik.api.data.Suggestion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class MeteoAlertFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Suggestion suggestion;

    public MeteoAlertFetcher(Suggestion suggestion, Continuation continuation) {
        super(2, continuation);
        this.suggestion = suggestion;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MeteoAlertFetcher meteoAlertFetcher = new MeteoAlertFetcher(this.suggestion, continuation);
        meteoAlertFetcher.scope = value;
        return meteoAlertFetcher;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MeteoAlertFetcher) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * All the work runs inside invokeSuspend without suspending. The dispatcher the coroutine is
     * launched on therefore decides which thread blocks on the network.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return fetchAlerts(this.suggestion);
    }

    /**
     * The body of the coroutine, callable directly from a coroutine on the IO dispatcher (it blocks
     * on the network).
     */
    public static List<Alert> fetchAlerts(Suggestion suggestion) {
        String countryCode = suggestion.getCountryCode();
        int length = countryCode.length();
        List<Alert> noAlerts = CollectionsKt.emptyList();
        // An empty country code cannot select a feed, so the empty list is returned before any
        // network work.
        if (length == 0) {
            return noAlerts;
        }
        String capFeedUrl;
        try {
            // A lookup that throws and a code with no entry both end the search with the same
            // empty list.
            capFeedUrl = AlertFeedUrls.byCountry().get(countryCode);
        } catch (Exception e) {
            Log.e("MeteoalarmDebug", "Error getting alert link: " + e.getMessage(), e);
            return noAlerts;
        }
        if (capFeedUrl == null) {
            Log.e("MeteoalarmDebug", "Alert link is null for country code: ".concat(countryCode));
            return noAlerts;
        }
        Log.d("MeteoalarmDebug", "Fetching info alert entries for country: " + countryCode + " from " + capFeedUrl);
        InputStream fetchStream;
        try {
            fetchStream = AlertUtils.fetchStream(capFeedUrl);
        } catch (Exception e) {
            Log.e("MeteoalarmDebug", "Failed to open main Atom feed stream: " + e.getMessage(), e);
            return noAlerts;
        }
        DocumentBuilder builder;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With namespace awareness on, the plain getElementsByTagName calls below compare
            // qualified names. The polygon lookup uses the wildcard namespace and compares local
            // names.
            factory.setNamespaceAware(true);
            // Keep the remote feed from pulling in external entities
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // the platform parser does not support these features
            }
            // Entity expansion is switched off even when the parser rejected the two feature
            // settings above.
            factory.setExpandEntityReferences(false);
            builder = factory.newDocumentBuilder();
        } catch (Exception e) {
            Log.e("MeteoalarmDebug", "Error creating XML builder: " + e.getMessage(), e);
            return noAlerts;
        }
        Document document;
        try {
            document = builder.parse(fetchStream);
        } catch (Exception e) {
            Log.e("MeteoalarmDebug", "Error parsing Atom XML: " + e.getMessage(), e);
            return noAlerts;
        }
        // Collects every entry element in document order, at any depth of the tree.
        NodeList elementsByTagName = document.getElementsByTagName("entry");
        // The center is read as two comma-separated numbers. For example, "45.8, 15.97" splits and
        // trims to "45.8" and "15.97", giving (45.8, 15.97). A missing or non-numeric part becomes
        // 0.0, so "abc" yields (0.0, 0.0).
        List<String> centerParts = StringsKt.split(suggestion.getCenter(), new String[]{","}, false, 0);
        ArrayList coordinates = new ArrayList<>(centerParts.size());
        for (String part : centerParts) {
            coordinates.add(StringsKt.trim((CharSequence) part).toString());
        }
        String firstPart = (String) CollectionsKt.getOrNull(coordinates, 0);
        double secondValue = 0.0;
        String trimmedFirst;
        Double parsedFirst;
        double firstValue;
        if (firstPart != null && (trimmedFirst = StringsKt.trim((CharSequence) firstPart).toString()) != null
                && (parsedFirst = StringsKt.toDoubleOrNull(trimmedFirst)) != null) {
            firstValue = parsedFirst;
        } else {
            firstValue = 0.0;
        }
        String secondPart = (String) CollectionsKt.getOrNull(coordinates, 1);
        if (secondPart != null) {
            String trimmedSecond = StringsKt.trim((CharSequence) secondPart).toString();
            if (trimmedSecond != null) {
                Double parsedSecond = StringsKt.toDoubleOrNull(trimmedSecond);
                if (parsedSecond != null) {
                    secondValue = parsedSecond;
                }
            }
        }
        Double first = firstValue;
        Double second = secondValue;
        // The pair keeps the numbers in the order they appear in the center string, and every
        // containment test receives it unchanged.
        Pair point = new Pair(first, second);
        ArrayList alerts = new ArrayList<>();
        // Holds the CAP links already fetched, so a document listed by several matching entries is
        // downloaded only once.
        Set seenLinks = new LinkedHashSet<>();
        int entryCount = elementsByTagName.getLength();
        for (int i = 0; i < entryCount; i++) {
            Node node = elementsByTagName.item(i);
            Element entry;
            if (node instanceof Element) {
                entry = (Element) node;
            } else {
                entry = null;
            }
            if (entry != null) {
                String capLink;
                try {
                    NodeList links = entry.getElementsByTagName("link");
                    ArrayList linkElements = new ArrayList<>();
                    for (int k = 0; k < links.getLength(); k++) {
                        Node linkNode = links.item(k);
                        Element linkElement;
                        if (linkNode instanceof Element) {
                            linkElement = (Element) linkNode;
                        } else {
                            linkElement = null;
                        }
                        if (linkElement != null) {
                            linkElements.add(linkElement);
                        }
                    }
                    // Walks the entry's link elements and stops at the first whose type attribute
                    // equals application/cap+xml; if none does, candidate ends as null.
                    Iterator iterator = linkElements.iterator();
                    Object candidate;
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                    } while (!Intrinsics.areEqual(((Element) candidate).getAttribute("type"), "application/cap+xml"));
                    Element capLinkElement = (Element) candidate;
                    // Without a CAP-typed link, the trimmed text of the entry's first id is used
                    // as the CAP address. Only when there is no id does the href of the first link
                    // serve instead.
                    if (capLinkElement == null || (capLink = capLinkElement.getAttribute("href")) == null) {
                        // Fall back to the entry id, then to the first link's href
                        NodeList ids = entry.getElementsByTagName("id");
                        Node idNode;
                        String idText;
                        if (ids != null && (idNode = ids.item(0)) != null
                                && (idText = idNode.getTextContent()) != null) {
                            capLink = StringsKt.trim((CharSequence) idText).toString();
                        } else {
                            NodeList fallbackLinks = entry.getElementsByTagName("link");
                            Node fallbackLink;
                            NamedNodeMap attributes;
                            Node namedItem;
                            if (fallbackLinks != null && (fallbackLink = fallbackLinks.item(0)) != null
                                    && (attributes = fallbackLink.getAttributes()) != null
                                    && (namedItem = attributes.getNamedItem("href")) != null) {
                                capLink = namedItem.getNodeValue();
                            } else {
                                capLink = null;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("MeteoalarmDebug", "Error extracting CAP link: " + e.getMessage(), e);
                    capLink = null;
                }
                // A link already fetched is skipped before its polygon is even read.
                if (capLink != null && !seenLinks.contains(capLink)) {
                    String polygonText;
                    try {
                        // Takes the first polygon element in any namespace. An entry without one
                        // leaves polygonText null and is passed over without a log entry.
                        NodeList elementsByTagNameNS = entry.getElementsByTagNameNS("*", "polygon");
                        if (elementsByTagNameNS != null) {
                            Node polygonNode = elementsByTagNameNS.item(0);
                            if (polygonNode != null) {
                                String textContent = polygonNode.getTextContent();
                                if (textContent != null) {
                                    polygonText = StringsKt.trim((CharSequence) textContent).toString();
                                } else {
                                    polygonText = null;
                                }
                            } else {
                                polygonText = null;
                            }
                        } else {
                            polygonText = null;
                        }
                    } catch (Exception e) {
                        Log.e("MeteoalarmDebug", "Error extracting polygon: " + e.getMessage(), e);
                        polygonText = null;
                    }
                    if (polygonText != null) {
                        Exception error;
                        StringBuilder message;
                        // The labelled block sends three failures to the single log call after it:
                        // polygon parsing, the containment check and opening the CAP stream. A
                        // point outside the polygon, and either outcome of parsing the CAP
                        // document, leave through continue and never reach that log.
                        failure: {
                            List polygon;
                            try {
                                polygon = AlertUtils.parsePolygon(polygonText);
                            } catch (Exception caught) {
                                error = caught;
                                message = new StringBuilder("Error parsing polygon: ");
                                break failure;
                            }
                            try {
                                // An entry whose area misses the point is not recorded. A later
                                // entry with the same link is therefore still tested against its
                                // own polygon.
                                if (!AlertUtils.isPointInPolygon(polygon, point)) {
                                    continue;
                                }
                            } catch (Exception caught) {
                                error = caught;
                                message = new StringBuilder("Error checking polygon containment: ");
                                break failure;
                            }
                            // The link is marked as seen before the download. A failed fetch or
                            // parse is therefore not retried for later entries that share the
                            // link.
                            seenLinks.add(capLink);
                            InputStream capStream;
                            try {
                                capStream = AlertUtils.fetchStream(capLink);
                            } catch (Exception caught) {
                                error = caught;
                                message = new StringBuilder("Failed to open CAP XML stream: ");
                                break failure;
                            }
                            try {
                                // Every alert returned for one CAP document is appended.
                                alerts.addAll(AlertUtils.parseAlerts(capStream));
                                continue;
                            } catch (Exception caught) {
                                Log.e("MeteoalarmDebug", "Failed to parse CAP XML: " + caught.getMessage(), caught);
                                continue;
                            }
                        }
                        Log.e("MeteoalarmDebug", message.append(error.getMessage()).toString(), error);
                    }
                }
            }
        }
        // Newest first by the time sent; alerts without one go last.
        Comparator<Object> comparator = Comparator.comparing(alert -> ((Alert) alert).getSent(),
                Comparator.nullsLast(Comparator.<String>reverseOrder()));
        // Sent values compare as plain strings in reverse order. This matches time order only
        // while all of them share one fixed-width format and offset.
        List sortedAlerts;
        // Zero or one alert needs no sorting, so the list is copied as it is.
        if (alerts.size() <= 1) {
            sortedAlerts = CollectionsKt.toList(alerts);
        } else {
            // Longer lists are sorted as an array and wrapped with asList, so the returned list
            // has a fixed size.
            Object[] alertArray = alerts.toArray(new Object[0]);
            if (alertArray.length > 1) {
                Arrays.sort(alertArray, comparator);
            }
            sortedAlerts = ArraysKt.asList(alertArray);
        }
        return sortedAlerts;
    }
}
