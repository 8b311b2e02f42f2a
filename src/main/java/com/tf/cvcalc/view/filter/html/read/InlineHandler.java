/*
 * Base for inline tag handlers. Each reports KIND_INLINE, ends the pending text run through
 * HtmlUtils.appendTextRun when its element starts and ends, and on end closes its own node in the
 * read state's element tree, either through the base class or through a backward search with
 * shouldCloseFor.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.LinkedList;
import java.util.List;

/**
 * Parent class for all character/inline tag handlers
 */
public abstract class InlineHandler extends TagFilter{
	/**
	 * Initialise a character tag
	 * @param state Root of the parse tree
	 */
	public InlineHandler(HtmlReadState state){
		super(state);
	}

	
	/**
	 * @see TagFilter#getKind
	 */
	public int getKind(){
		// KIND_INLINE marks inline handlers; other handlers' accepts checks test for it.
		return KIND_INLINE;
	}
	
	
	@Override
	public void startElement(String elementName, List attributes){
		// The pending text run is ended before the base start handling, and again at the end.
		this.endTextRun();
		super.startElement(elementName, attributes);
	}
	
	
	
	protected void endTextRun(){
	    HtmlUtils.appendTextRun(state);
	}
	
	

    @Override
	public void endElement(String elementName){
	    this.endTextRun();
    	this.closeSiblings();
    }
	
	
	/**
	 * @see TagFilter#closeSiblings
	 */
	protected void closeSiblings(){
		// When the current element position is this handler's own node the base class closes it;
		// otherwise the search starts from that current node.
		HtmlNode currentNode = state.getElementPosition();
		if(currentNode.getTag() == this){
			super.closeSiblings();
		} else{ 
			shouldCloseFor(currentNode);
		}
	}

	
	
	
	/**
	 * Returns true when the search should stop. A node without tag stops it; a td that is closed,
	 * or whose parent is table, tr, thead, tbody or tfoot, ends only that branch. Otherwise come
	 * its children, last first; then the node itself, closed if it is this handler's open node;
	 * then earlier siblings, last first; then the parent likewise. A first child stops with true
	 * when its parent is the root.
	 */
	protected boolean shouldCloseFor(HtmlNode node){
		if(node.getTag() == null){
			return true;
		}

		if(node.getTag().getTagName() == "td"){
			HtmlNode parentNode = node.getParent();
			if(node.isClosed()){
				return false;
			}else if(parentNode.getTag().getTagName() == "table" ||
					parentNode.getTag().getTagName() == "tr" ||
					parentNode.getTag().getTagName() == "thead" ||
					parentNode.getTag().getTagName() == "tbody" ||
					parentNode.getTag().getTagName() == "tfoot"){
				return false;
			}
		}
		
		if(node.getChildren() != null){
			LinkedList children = node.getChildren();
			for(int i = children.size() - 1; i >= 0; i--){
				if(shouldCloseFor((HtmlNode) children.get(i))){
					return true;
				}
			}
		}

		if(node.getTag() == this && node.isClosed() == false){
			node.setClosed(true);
			return true;
		}
		

		HtmlNode parent = node.getParent();
		if(parent == null){
			return true;
		}

		int parentChildIndex = parent.indexOfChild(node);
		if(parentChildIndex > 0){
			LinkedList siblings = parent.getChildren();
			for(int i = parentChildIndex - 1; i >= 0; i--){
				if(shouldCloseFor((HtmlNode) siblings.get(i))){
					return true;
				}
			}
		}

		if(parent.getTag() == this && parent.isClosed() == false){
			parent.setClosed(true);
			return true;
		}
		
		
		int childIndex = parent.indexOfChild(node);
		if(childIndex == 0){
			if(parent.getParent() == null){
				return true;
			}else{
				return false;
			}
		}else{
			return shouldCloseFor(parent.getChild(childIndex - 1));
		}
		
	}
	
	
}
