package com.tf.cvcalc.ctrl.filter.xml;

/**
 * Marker for handlers of XML data embedded in a document.
 */
public interface XmlDataHandler {
}
