/*
 * Copies the texts of the LastAuthor and Company elements found under a head node into the book's
 * summary and document summary info.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.Book;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the LastAuthor and Company metadata and writes them to the document.
 */
class DocumentPropertiesReader {
	private final HeadHandler owner;
	private Node node;

	DocumentPropertiesReader(HeadHandler owner, Node node) {
		this.owner = owner;
		this.node = node;
	}

	void applyMetadata() {
		Book doc = owner.state.getDocument();

		Element e;
		String str;

		// Both lookups start from the node's first child, and a missing element leaves that
		// property as it was.
		e = HeadHandler.findElementIn(owner, node.getFirstChild(), "LastAuthor");

		if (e != null) {
			str = HeadHandler.getElementText(owner, e);
			doc.getSummaryInfo().setLastAuthor(str);
		}

		e = HeadHandler.findElementIn(owner, node.getFirstChild(), "Company");

		if (e != null) {
			str = HeadHandler.getElementText(owner, e);
			doc.getDocSummaryInfo().setCompany(str);
		}
	}
}
