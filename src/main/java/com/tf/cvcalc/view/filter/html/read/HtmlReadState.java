package com.tf.cvcalc.view.filter.html.read;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * State kept by the Calc HTML reader: the text buffer, the current style
 * properties, the position in the HTML element tree, the document node being
 * built and the values read from table rows and cells.
 */
public class HtmlReadState {
  /**
   * Values of a state kind: none, text or element.
   */
  public static final int STATE_NONE = 0;

  public static final int STATE_TEXT = 1;

  public static final int STATE_ELEMENT = 2;

  /**
   * Alignment values: 0 for left, 1 for right.
   */
  public static final int ALIGN_LEFT = 0;

  public static final int ALIGN_RIGHT = 1;

  /** Document object that this reader is working on. */
  private com.tf.cvcalc.doc.Book document;

  /** The current text offset. */
  private int textOffset;

  /** The end offset of the current text. */
  private int textEndOffset;

  /** Stylesheet parser used to read selectors and properties. */
  private StylesheetParser stylesheetParser;

  /** Parser for attribute lists, returning names with their values. */
  private AttributeListParser attributeParser;

  /** List of items waiting to be added. */
  private List pendingItems;

  /** The type of the current list. */
  private short listType = -2;

  /** The URL of the current element. */
  private String href;

  /** Format of the current element in the document. */
  private com.tf.cvcalc.doc.CellRange currentElementFormat;

  /** Text of the current document. */
  private StringBuffer textBuffer = new StringBuffer();

  /** Writer which applies style indexes and style properties. */
  private StyleParser paragraphWriter;

  /** Flag indicating that whitespace should be kept. */
  private boolean keepWhitespace;

  /** Flag indicating whether content should be skipped. */
  private boolean skipContent;

  /** Current style properties. */
  private StyleProperties style;

  /** Current nesting level for list elements. */
  private short nestLevel;

  /** Indent width in characters. */
  private int indentWidth = 2;

  /** Current level, taken from the depth of the entered HTML node. */
  private short currentLevel;

  /** Style index registered for the current row. */
  private short savedLevel;

  /** The HTML node for the current element being processed. */
  private HtmlNode elementPosition;

  /** Font sizes pushed while reading nested elements. */
  private Stack fontSizeStack = new Stack();

  /** Current node for document building. */
  private Node2 currentNode;

  /** Root node of the document being built by this state object. */
  private DocumentNode rootNode;

  /** Flag indicating that the current element resides inside a table element. */
  private boolean inTable;

  /** Flag indicating that the current element resides inside a list element. */
  private boolean inList;

  /**
   * Depth value held for callers; the state itself never reads it.
   */
  private int depth;

  /** Row span read from the mso-xlrowspan style of a row. */
  private int columnIndex;

  /**
   * Line count held for callers; the state itself never reads it.
   */
  private int lineCount;

  /** Flag indicating whether the area being processed is inside a block element. */
  private boolean inBlock;

  /** Width of the current cell being processed. */
  private short cellWidth;

  /** Height of the current cell or row being processed. */
  private short cellHeight;

  /** Font family of the current text. */
  private String fontFamily;

  /** Current text color. */
  private String fontColor;

  /** Current background color. */
  private String backgroundColor;

  /**
   * Table state read and written by callers; null until set.
   */
  private HyperlinkInfo tableState;

  private boolean bold;

  private boolean italic;

  /**
   * List held for callers; null until set, and never filled or cleared here.
   */
  private List savedItems;

  /**
   * Document element held for callers; null until set.
   */
  private com.tf.cvcalc.doc.Sheet documentNode;

  /**
   * Create a new reading state.
   * 
   * @param docIn the document in which the read results are stored
   * @param p2dIn the parser used by the stylesheet and attribute parsers
   */
  public HtmlReadState(com.tf.cvcalc.doc.Book docIn, com.tf.common.filter.CssParser p2dIn) {
    this(docIn, new StylesheetParser(p2dIn), new AttributeListParser(p2dIn));
  }

  /**
   * Create a new reading state.
   * 
   * @param docIn the document in which the read results are stored
   * @param spIn the stylesheet parser for parsing STYLE sections
   * @param apIn the attribute parser for parsing attribute lists
   */
  public HtmlReadState(com.tf.cvcalc.doc.Book docIn, StylesheetParser spIn, AttributeListParser apIn) {
    document = docIn;
    stylesheetParser = spIn;
    attributeParser = apIn;
    // The callback is made before the writer because the writer takes it as its sink, and
    // getParagraphCallback reads it back from there.
    ParagraphCallback pcb = new ParagraphCallback(this);
    paragraphWriter = new StyleParser(this, pcb);

    pendingItems = new ArrayList();

    // The current node starts at the root so the first element read attaches directly under the
    // document node.
    rootNode = new DocumentNode();
    currentNode = rootNode;

    textOffset = 0;

    // An HtmlNode with no tag marks the top of the element tree; walks up the tree stop when
    // getTag returns null.
    elementPosition = new HtmlNode(null, null, null);
  }

  /**
   * Get the stylesheet parser.
   * 
   * @return the parser which reads stylesheets
   */
  public StylesheetParser getStylesheetParser() {
    return stylesheetParser;
  }

  /**
   * Get the attribute list parser.
   * 
   * @return the parser which reads attribute values
   */
  public AttributeListParser getAttributeParser() {
    return attributeParser;
  }

  /**
   * Test whether there is text stored in the buffer.
   * 
   * @return true if the buffer is not empty
   */
  public boolean hasText() {
    return textBuffer.length() > 0;
  }

  /**
   * Flush the pending items if there are any and the nest level is below the
   * text length, then clear the text and reset the list state.
   */
  public void flush() {
    // Check for pending items
    if ((pendingItems.size() > 0) && (getNestLevel() < getTextLength())) {
      HtmlUtils.appendTextRun(this);
    }
    // Text and list state are always cleared afterwards, whether or not anything was flushed.
    clearText();
    reset();
  }

  /**
   * Clear the text buffer.
   */
  public void clearText() {
    textBuffer.delete(0, textBuffer.length());
  }

  /**
   * Append processed text to the buffer.
   * 
   * @param text the text to append to the buffer
   */
  public void appendText(String text) {
    String normalized = HtmlUtils.normalizeText(this, text);
    // Blanks alone, such as the white space between table tags, start no text.
    if (textBuffer.length() > 0 || normalized.trim().length() > 0)
      textBuffer.append(normalized);
  }

  /**
   * Set the text of the buffer. Any text that was in the buffer before is removed.
   * 
   * @param text the text to record in the buffer; no processing occurs
   */
  public void setText(String text) {
    clearText();
    textBuffer.append(text);
  }

  /**
   * Get the text in the buffer.
   * 
   * @return a string representation of the contents of the text buffer
   */
  public String getText() {
    return textBuffer.toString();
  }

  /**
   * Get the length of the text in the buffer.
   * 
   * @return the length of the text buffer
   */
  public int getTextLength() {
    return textBuffer.length();
  }

  /**
   * Get the type of list last created.
   * 
   * @return the list type of the most recently added list
   */
  public short getListType() {
    return listType;
  }

  /**
   * Set the type of list last created.
   * 
   * @param listTypeIn the list type to set
   */
  public void setListType(short listTypeIn) {
    listType = listTypeIn;
  }

  /**
   * Get the current URL.
   * 
   * @return the URL of the element being read
   */
  public String getHref() {
    return href;
  }

  /**
   * Set the current URL.
   * 
   * @param hrefIn the URL to set
   */
  public void setHref(String hrefIn) {
    href = hrefIn;
  }

  /**
   * Get the list of pending items.
   * 
   * @return the list of items waiting to be added
   */
  public List getPendingItems() {
    return pendingItems;
  }

  /**
   * Get the format of the current element.
   * 
   * @return the format of the current element
   */
  public com.tf.cvcalc.doc.CellRange getCurrentElementFormat() {
    return currentElementFormat;
  }

  /**
   * Set the format of the current element.
   * 
   * @param cefIn the format of the current element
   */
  public void setCurrentElementFormat(com.tf.cvcalc.doc.CellRange cefIn) {
    currentElementFormat = cefIn;
  }

  /**
   * Check whether whitespace should be preserved.
   * 
   * @return true if the whitespace should not be removed
   */
  public boolean isKeepWhitespace() {
    return keepWhitespace;
  }

  /**
   * Set the flag indicating that whitespace should be preserved.
   * 
   * @param whitespaceIn the flag for keeping whitespace
   */
  public void setKeepWhitespace(boolean whitespaceIn) {
    keepWhitespace = whitespaceIn;
  }

  /**
   * Check whether content should be skipped.
   * 
   * @return the flag indicating that content should be skipped
   */
  public boolean isSkipContent() {
    return skipContent;
  }

  /**
   * Set a flag indicating that content should be skipped.
   * 
   * @param skipContentIn the flag to set to indicate that content should be skipped
   */
  public void setSkipContent(boolean skipContentIn) {
    skipContent = skipContentIn;
  }

  /**
   * Gets the paragraph callback, which is the sink of the paragraph writer made in the
   * constructor.
   */
  public ParagraphCallback getParagraphCallback() {
    return paragraphWriter.getSink();
  }

  /**
   * Get the paragraph writer for this state.
   * 
   * @return the paragraph writer associated with the state
   */
  public StyleParser getParagraphWriter() {
    return paragraphWriter;
  }

  /**
   * Get the current style properties.
   * 
   * @return the set of name/value pairs of style properties
   */
  public StyleProperties getStyle() {
    return style;
  }

  /**
   * Set the current style properties.
   * 
   * @param styleIn the set of name/value pairs of style properties
   */
  public void setStyle(StyleProperties styleIn) {
    style = styleIn;
  }

  /**
   * Get the current nest level for a list.
   * 
   * @return the nesting level of the current list item
   */
  public short getNestLevel() {
    return nestLevel;
  }

  /**
   * Set the nesting level for a list.
   * 
   * @param nestLevelIn the nesting level to set
   */
  public void setNestLevel(short nestLevelIn) {
    nestLevel = nestLevelIn;
  }

  /** Clear the pending items and the nest level. */
  public void reset() {
    pendingItems.clear();
    nestLevel = 0;
  }

  /**
   * Push a font size onto the stack.
   * 
   * @param sizeIn the font size to push onto the stack
   */
  public void pushFontSize(float sizeIn) {
    // The stack holds Float objects; popFontSize relies on that to cast back.
    fontSizeStack.push(new Float(sizeIn));
  }

  /**
   * Pop the last font size at the top of the stack.
   * 
   * @return the font size at the top of the stack
   */
  public float popFontSize() {
    // An empty stack throws EmptyStackException, so each pop must match an earlier push.
    return ((Float)fontSizeStack.pop()).floatValue();
  }

  /**
   * Get the indent width.
   * 
   * @return the number of characters set for each indentation level
   */
  public int getIndentWidth() {
    return indentWidth;
  }

  /**
   * Set the indent width.
   * 
   * @param widthIn the number of characters in each indentation
   */
  public void setIndentWidth(int widthIn) {
    indentWidth = widthIn;
  }

  /**
   * Get the current level.
   * 
   * @return the current level
   */
  public short getCurrentLevel() {
    return currentLevel;
  }

  /**
   * Set the current level.
   * 
   * @param levelIn the level to set
   */
  public void setCurrentLevel(short levelIn) {
    currentLevel = levelIn;
  }

  /**
   * Get the saved level.
   * 
   * @return the saved level
   */
  public short getSavedLevel() {
    return savedLevel;
  }

  /**
   * Set the saved level.
   * 
   * @param levelIn the level to save in this state object
   */
  public void setSavedLevel(short levelIn) {
    savedLevel = levelIn;
  }

  /**
   * Get the data for the current HTML node.
   */
  public TagHandler getCurrentNodeData() {
    // Gives null when no HTML node is current.
    return (elementPosition != null) ? elementPosition.getTag() : null;
  }

  /**
   * Does nothing; the data of the current HTML node is not changed.
   * 
   * @param objectIn the ignored data
   */
  public void setCurrentNodeData(TagHandler objectIn) {
  }

  /**
   * Get the node at the current position in the document.
   * 
   * @return the node currently being modified
   */
  public Node2 getCurrentNode() {
    return currentNode;
  }

  /**
   * Set the node at the current position in the document.
   * 
   * @param currentNodeIn the node which is currently being modified
   */
  public void setCurrentNode(Node2 currentNodeIn) {
    currentNode = currentNodeIn;
  }

  /**
   * Get the root node for the document tree being built from the HTML file.
   * 
   * @return the top level node for the document tree
   */
  public DocumentNode getRootNode() {
    return rootNode;
  }

  /**
   * Replace the root node with a new one, make it the current node and reset
   * the HTML element position.
   */
  public void resetDocumentTree() {
    // Nodes built before this call are left out of the new tree.
    rootNode = new DocumentNode();
    currentNode = rootNode;
    elementPosition = new HtmlNode(null, null, null);
  }

  /**
   * Gets the depth.
   */
  public int getDepth() {
    return depth;
  }

  /**
   * Set the flag indicating that the current element is inside a table.
   * 
   * @param inTableIn the flag to set
   */
  public void setInTable(boolean inTableIn) {
    inTable = inTableIn;
  }

  /**
   * Checks whether this state indicates that the current element is in a table.
   * 
   * @return true if the current element is inside a table
   */
  public boolean isInTable() {
    return inTable;
  }

  /**
   * Set the flag indicating that the current element is inside a list.
   * 
   * @param inListIn the flag to set
   */
  public void setInList(boolean inListIn) {
    inList = inListIn;
  }

  /**
   * Checks whether this state indicates that the current element is in a list.
   * 
   * @return true if the current element is inside a list
   */
  public boolean isInList() {
    return inList;
  }

  /**
   * Sets the depth.
   * 
   * @param heightIn the depth to set
   */
  public void setDepth(int heightIn) {
    depth = heightIn;
  }

  /**
   * Get the row span read for the current row.
   */
  public int getColumnIndex() {
    return columnIndex;
  }

  /**
   * Set the row span for the current row.
   */
  public void setColumnIndex(int heightIn) {
    // The value stored is the row span that the row handler reads from mso-xlrowspan.
    columnIndex = heightIn;
  }

  /**
   * Get the current HTML node.
   */
  public HtmlNode getElementPosition() {
    return elementPosition;
  }

  /**
   * Set the current HTML node.
   */
  public void setElementPosition(HtmlNode nodeIn) {
    elementPosition = nodeIn;
  }

  /**
   * Make the given HTML node current and apply its depth as the current level
   * to the paragraph writer.
   * 
   * @param element the element to enter
   */
  public void enterElement(HtmlNode element) {
    setElementPosition(element);
    if (element != null) {
      // The level is set only for a non-null element; a null element still becomes the current
      // position.
      currentLevel = element.getDepth();
      paragraphWriter.applyStyleIndex(currentLevel);
    }
  }

  /**
   * Gets the height of the current cell being processed.
   */
  public short getCellHeight() {
    return cellHeight;
  }

  /**
   * Sets the height of the current cell being processed.
   */
  public void setCellHeight(short heightIn) {
    cellHeight = heightIn;
  }

  /**
   * Gets the width of the current cell being processed.
   */
  public short getCellWidth() {
    return cellWidth;
  }

  /**
   * Sets the width of the current cell being processed.
   */
  public void setCellWidth(short widthIn) {
    cellWidth = widthIn;
  }

  /**
   * Gets the line count.
   */
  public int getLineCount() {
    return lineCount;
  }

  /**
   * Sets the line count.
   */
  public void setLineCount(int heightIn) {
    lineCount = heightIn;
  }

  /**
   * @return the font family name stored in the state
   */
  public String getFontFamily() {
    return fontFamily;
  }

  /**
   * @param fontFamilyIn the font family name to set for this state
   */
  public void setFontFamily(String fontFamilyIn) {
    fontFamily = fontFamilyIn;
  }

  /**
   * @return the current text offset
   */
  public int getTextOffset() {
    return textOffset;
  }

  /**
   * @param offsetIn the text offset to set
   */
  public void setTextOffset(int offsetIn) {
    textOffset = offsetIn;
  }

  /**
   * @return the end offset of the current text
   */
  public int getTextEndOffset() {
    return textEndOffset;
  }

  /**
   * @param offsetIn the end offset of the current text
   */
  public void setTextEndOffset(int offsetIn) {
    textEndOffset = offsetIn;
  }

  /**
   * Get the current state of the table.
   * 
   * @return the table state
   */
  public HyperlinkInfo getTableState() {
    return tableState;
  }

  /**
   * Set the current state of the table.
   * 
   * @param tableStateIn the table state to store
   */
  public void setTableState(HyperlinkInfo tableStateIn) {
    tableState = tableStateIn;
  }

  /**
   * Check the flag indicating that the current element is inside a block.
   * 
   * @return the flag which indicates that the current state is within a block
   *         element
   */
  public boolean isInBlock() {
    return inBlock;
  }

  /**
   * Set the flag indicating that the current element is inside a block.
   * 
   * @param blockState true to indicate that the current state is within a block
   *          element
   */
  public void setInBlock(boolean blockState) {
    inBlock = blockState;
  }

  /**
   * @return the background color applied to this state
   */
  public String getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * @param colorIn the background color
   */
  public void setBackgroundColor(String colorIn) {
    backgroundColor = colorIn;
  }

  /**
   * @return the document this state is being applied to
   */
  public com.tf.cvcalc.doc.Book getDocument() {
    return document;
  }

  /**
   * @return the text color applied to this state
   */
  public String getFontColor() {
    return fontColor;
  }

  /**
   * @param colorIn the text color
   */
  public void setFontColor(String colorIn) {
    fontColor = colorIn;
  }

  /**
   * Bold flag for the current text; false until set.
   */
  public boolean isBold() {
    return bold;
  }

  public void setBold(boolean boldState) {
    bold = boldState;
  }

  /**
   * Italic flag for the current text; false until set.
   */
  public boolean isItalic() {
    return italic;
  }

  public void setItalic(boolean itallicState) {
    italic = itallicState;
  }

  /**
   * Document element held for callers; null until set.
   */
  public com.tf.cvcalc.doc.Sheet getDocumentNode() {
    return documentNode;
  }

  public void setDocumentNode(com.tf.cvcalc.doc.Sheet nodeIn) {
    documentNode = nodeIn;
  }

  /**
   * Saved list held for callers; it may be null.
   */
  public List getSavedItems() {
    return savedItems;
  }

  public void setSavedItems(List itemsIn) {
    savedItems = itemsIn;
  }
}
