package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.base.format.CellFormat;
import java.util.List;

/**
 * 모든 tag의 시작과 끝을 받아 각각의 개별 tag처리 클래스에 위임하는 공통 클래스.
 */
public class TagDispatcher implements TagHandler {
	/**
	 * Handlers are cached per upper-cased tag name, so a tag's start and end reach the same
	 * stateful instance.
	 */
	private TagHandlerFactory factory;
	private HtmlReadState context;

	public TagDispatcher(HtmlReadState context) {
		this.context = context;
		factory = new TagHandlerFactory(context);
	}

	/**
	 * tag의 첫부분을 만났을때 다음간의 filter로 위임한다
	 */
	public void startElement(String tagName, List attributes) {
		// Unsupported tags get a null handler and are skipped, along with their attributes.
		TagHandler handler = factory.getHandler(tagName.toUpperCase());
		if(handler != null) {
			handler.startElement(tagName, attributes);
	    }
	}

	/**
	 * Text를 만났을때, 현재 tag filter에게 위임한다
	 */
	public void addText(String text) {
		// Text goes to the current node's handler when there is one; otherwise it collects in the
		// state's text buffer.
		TagHandler handler = context.getCurrentNodeData();
		if (handler == null) {
			context.appendText(text);
		} else {
			handler.addText(text);
		}
	}

	/**
	 * tag의 끝부분을 만났을때 다음 filter로 위임한다.
	 */
	public void endElement(String tagName) {
		TagHandler handler = factory.getHandler(tagName.toUpperCase());
		if(handler != null) {
			handler.endElement(tagName);
	    }
	}

	/**
	 * 해당 dispatcher로 하여금 filter 절차를 완료하게 한다
	 */
	public void finish() {
		// flush any pending text
		if (context.getTextLength() > 0) {
			context.flush();
		}
		context.setElementPosition(null);
		context.setPendingLineBreak(false);
		// The walk starts at the root's direct children; the root itself never goes through
		// applyStyles.
		walkChildren(context.getRootNode());
		System.gc();
	}

	/**
	 * 자식 노드마다 스타일을 적용한다.
	 */
	private void walkChildren(DocumentNode node) {
		ChildList children;
		if ((children = node.getChildren()) != null) {
			for (int x = 0; x < children.size(); x++) {
				applyStyles(children.get(x));
			}
		}
	}

	/**
	 *  현재 HTML 구조 스타일을 적용한다.
	 */
	private void applyStyles(Node2 node) {
		ChildList children;
		Node2 child;
		// visit the children first
		if ((children = node.getChildren()) != null) {
			for (int x = 0; x < children.size(); x++) {
				applyStyles(children.get(x));
			}
		}
		// merge the first child's format into this cell's format
		if (node instanceof TableCell) {
			if ((children = node.getChildren()) != null) {
				// Only the first child is checked, and only a CellNode there changes the cell's
				// format.
				if ((child = children.get(0)) instanceof CellNode) {
					TableCell cell = (TableCell)node;
					cell.setStyleIndex(mergeFormat(cell.getStyleIndex(), ((CellNode)child).getStyleIndex()));
				}
			}
		}
	}

	/**
	 * Returns cellStyleIndex unless the source differs from the defaults in flags, alignment or vertical
	 * alignment. Flags are ORed, so cell 0x1 with source 0x2 gives 0x3. Alignments are
	 * overwritten.
	 */
	private short mergeFormat(short cellStyleIndex, short sourceStyleIndex) {
		FormatTable table = context.getDocument().getFormatTable();
		CellFormat source = table.getFormat(sourceStyleIndex);
		CellFormat defaults = CellFormat.createDefault();
		CellFormat merged = null;
		if (source.getFlags() != defaults.getFlags()) {
			if (merged == null) {
				merged = (CellFormat)table.getFormat(cellStyleIndex).clone();
			}
			merged.setFlags(source.getFlags()|merged.getFlags());
		}
		if (source.getAlignment() != defaults.getAlignment()) {
			if (merged == null) {
				merged = (CellFormat)table.getFormat(cellStyleIndex).clone();
			}
			merged.setAlignment(source.getAlignment());
		}
		if (source.getVerticalAlignment() != defaults.getVerticalAlignment()) {
			if (merged == null) {
				merged = (CellFormat)table.getFormat(cellStyleIndex).clone();
			}
			merged.setVerticalAlignment(source.getVerticalAlignment());
		}
		// A table entry is added only when something changed, so the cell keeps its index
		// otherwise.
		return (merged != null) ? (short)table.addFormat(merged) : cellStyleIndex;
	}

	/**
	 * Comments and declarations with no current node are dropped, unlike text.
	 */
	public void onComment(String text) {
		if (context.getCurrentNodeData() != null)
			context.getCurrentNodeData().onComment(text);
	}
	public void onDeclaration(String text) {
		if (context.getCurrentNodeData() != null)
			context.getCurrentNodeData().onDeclaration(text);
	}
}
