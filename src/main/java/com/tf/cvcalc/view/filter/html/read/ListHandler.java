/*
 * Reads ul elements into the content tree. On start it picks a container, adds a new ListNode to
 * it and makes that list the current node; on end it climbs past any list item and every enclosing
 * ListNode. If the current node is a table layout, row or list, an implicit row, cell or list item
 * is built first so the list lands in a node that can hold it. closeSiblings walks up the open
 * HtmlNode chain, closing elements until it reaches this list or the html or body element.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

import com.tf.cvcalc.base.util.CellContent;

public class ListHandler extends BlockFilter {
	public ListHandler(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "ul";
	}

	protected Node2 getCurrentContainer() {
		Node2 container = state.getCurrentNode();

		// The checks cascade: a layout gets a new row, that row then gets a cell, so a list placed
		// directly in a table ends up inside a fresh cell.
		if (container instanceof TableLayout) {
			TableLayout layout = (TableLayout) container;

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

		ListNode curList = createListElement(container);

		container.addChild(curList);

		state.setCurrentNode(curList);
	}

	protected ListNode createListElement(Node2 parent) {
		return new ListNode(parent, getTagName());
	}

	public void endElement(String s) {
		super.endElement(s);

		Node2 node = getCurrentList();

		// Skip ListItemNode
		if (node instanceof ListItemNode) {
			node = node.getParent();
		}

		// Remove self and parent list from the stack
		for (; node instanceof ListNode; node = node.getParent())
			;

		// node is now the first ancestor that is not a ListNode, so nested lists are left all at
		// once.
		state.setCurrentNode(node);
	}

	/**
	 * Close all open element until this list
	 */
	protected void closeSiblings() {
		HtmlNode parent;

		for (HtmlNode node = state.getElementPosition(); node != null; node = parent) {
			if (!node.isClosed()) {
				if (node.getTag() == this) {
					node.setClosed(true);

					state.enterElement(node.getParent()); // Re-enter the parent
					return;
				} else if (node.getTag().getKind() != KIND_INLINE) {
					String tag = node.getTag().getTagName();

					if ((tag == "html") || (tag == "body")) {
						// Move to root
						state.enterElement(node);

						break;
					} else if (tag == "li") {
						node.setClosed(true);
					}
				}
			}

			node.setClosed(true);
			parent = node.getParent(); // Move up the elements chain
		}
	}

	public boolean acceptsChild(TagContext c) {
		if (c.getTagName() == "li") {
			return true;
		}

		return false;
	}
}
