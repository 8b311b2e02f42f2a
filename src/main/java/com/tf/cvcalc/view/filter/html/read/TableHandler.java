package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

import com.tf.cvcalc.base.util.CellContent;

public class TableHandler extends BlockFilter {
	public TableHandler(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "table";
	}

	public boolean acceptsChild(TagContext c) {
		String tag = c.getTagName();

		// Tag names are compared with ==, so this only matches when the name is the same interned
		// String instance as the literal.
		if (tag == "col" || tag == "colgroup" || tag == "tr" || tag == "td" || tag == "thead" || tag == "tfoot"
				|| tag == "tbody") {
			return true;
		}

		return false;
	}

	protected Node2 getCurrentContainer() {
		Node2 container = state.getCurrentNode();

		if (container instanceof TableLayout) {
			TableLayout layout = (TableLayout) container;

			// A layout cannot hold content directly, so an implicit row and then a cell are
			// created first. The new row takes the layout's element style index for both of its
			// style indexes.
			Node2 row = new TableRow(container, layout.getElementStyleIndex(), layout.getElementStyleIndex(), (short) -1, 1);

			container.addChild(row);
			container = row;
		}

		if (container instanceof TableRow) {
			Node2 cell = new TableCell(container, ((TableRow) container).getElementStyleIndex(), (short) CellContent.STRING, null,
					null, 1, 1);
			container.addChild(cell);
			container = cell;
		}

		// A list holds only items, so the table is wrapped in a fresh list item.
		if (container instanceof ListNode) {
			Node2 item = new ListItemNode(container);
			container.addChild(item);
			container = item;
		}

		return container;
	}

	public void startElement(String name, List attributes) {
		super.startElement(name, attributes);

		Node2 container = getCurrentContainer();

		// The saved style index is the one that applyElementStyle registered for this table.
		TableLayout layout = new TableLayout(container, state.getCurrentStyleIndex(), state.getSavedStyleIndex());

		container.addChild(layout);

		// Later content is added inside the new layout until endElement moves the current node
		// back out.
		state.setCurrentNode(layout);
	}

	private void applyBorderWidth(List attributes) {
		String borderStr = HtmlUtils.findAttributeValue(attributes, "border");

		if (borderStr != null) {
			try {
				int border = Integer.parseInt(borderStr);

				if (border > 0) {
					// Apply the border to all sides
					state.getParagraphWriter().setBorderWidth(border);
				}
			} catch (Exception e) {
				// Ignore malformed values
			}
		}
	}

	protected void applyElementStyle(HtmlNode element, List attributes) {

		super.applyElementStyle(element, attributes);

		// The element's style index is kept so the parser's format can be restored to it at the
		// end.
		short elementStyleIndex = element.getStyleIndex();

		StyleParser parser = state.getParagraphWriter();
		// Starting from style index 0 keeps styles from the enclosing element out of the table's
		// own style.
		parser.applyStyleIndex((short) 0);

		// The border attribute is applied before the CSS style, so a style border overrides it.
		applyBorderWidth(attributes);

		StyleProperties style = state.getStyle();
		if (style != null) {
			parser.applyNodeList(style);
		}

		onStyleAttributes(attributes, style);

		// This registers the combined format, or reuses an equal one, and stores its index for
		// startElement.
		short tableStyleIndex = state.getParagraphWriter().registerStyle();
		state.setSavedStyleIndex(tableStyleIndex);

		parser.applyStyleIndex(elementStyleIndex);
	}

	protected Node2 getCurrentList() {
		Node2 node = state.getCurrentNode();

		// Skip TableCell and TableRow
		if (node instanceof TableCell) {
			node = node.getParent();
		}

		if (node instanceof TableRow) {
			node = node.getParent();
		}

		return node;
	}

	public void endElement(String s) {
		super.endElement(s);

		Node2 node;

		// Remove self and all nested TableLayout from the stack
		for (node = getCurrentList(); node instanceof TableLayout; node = node.getParent())
			;

		state.setCurrentNode(node);
	}

	/**
	 * Close all open element until the nearest table
	 */
	protected void closeSiblings() {
		HtmlNode parent;

		// Open elements are closed from the current position upward until this table's own node is
		// reached.
		for (HtmlNode node = state.getElementPosition(); node != null; node = parent) {
			if (!node.isClosed()) {
				if (node.getTag() == this) {
					node.setClosed(true);

					parent = node.getParent(); // Exit table
					// This assumes a table node always has a parent; parent.indexOfChild returns
					// -1 if it has no children, so idx starts at -2 and the loop is skipped.
					int idx = parent.indexOfChild(node) - 1;

					// Find an open sibling before the table
					for (; idx >= 0; idx--) {
						if (!parent.getChild(idx).isClosed()) {
							break;
						}
					}

					if (idx >= 0) {
						HtmlNode enteredNode = parent.getChild(idx);

						state.enterElement(enteredNode); // Re-enter the sibling
						return;
					} else {
						state.enterElement(parent); // Re-enter the parent if no open sibling
						return;
					}
				} else if (node.getTag().getKind() != KIND_INLINE) {
					String tag = node.getTag().getTagName();

					// Reaching html or body means no open table exists above, so the walk stops at
					// the root instead of closing it.
					if ((tag == "html") || (tag == "body")) {
						// Move to root
						state.enterElement(node);

						break;
					} else if ((tag == "tr") || (tag == "td")) {
						node.setClosed(true);
					}
				}
			}

			node.setClosed(true);
			parent = node.getParent(); // Move up the elements chain
		}
	}
}
