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

  /** Kind of the document: 0 a plain page, 1 a spreadsheet page, 2 a frameset main file. */
  private int documentKind;

  /** The end offset of the current text. */
  private int textEndOffset;

  /** Stylesheet parser used to read selectors and properties. */
  private StylesheetParser stylesheetParser;

  /** Parser for attribute lists, returning names with their values. */
  private AttributeListParser attributeParser;

  /** Text runs waiting to be added. */
  private List pendingItems;

  /** Value type of the current cell. */
  private short valueType = -2;

  /** Value text of the current cell. */
  private String cellValue;

  /** Array formula range of the current cell. */
  private com.tf.cvcalc.doc.CellRange arrayFormulaRange;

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

  /** Offset in the text where the next text run starts. */
  private short runStart;

  /** Base font size set by basefont. */
  private int baseFontSize = 2;

  /** Current style index, taken from the style index of the entered HTML node. */
  private short currentStyleIndex;

  /** Style index registered for the current table or row. */
  private short savedStyleIndex;

  /** The HTML node for the current element being processed. */
  private HtmlNode elementPosition;

  /** Font sizes pushed while reading nested elements. */
  private Stack fontSizeStack = new Stack();

  /** Current node for document building. */
  private Node2 currentNode;

  /** Root node of the document being built by this state object. */
  private DocumentNode rootNode;

  /** Flag indicating that the current cell's colspan is ignored (mso-ignore). */
  private boolean ignoreColSpan;

  /** Flag indicating that the current cell's rowspan is ignored (mso-ignore). */
  private boolean ignoreRowSpan;

  /** Column span read from the colspan attribute of a cell. */
  private int columnSpan;

  /** Row span read from the rowspan attribute of a cell or the mso-xlrowspan style of a row. */
  private int rowSpan;

  /** Number of columns a col element spans. */
  private int columnCount;

  /** Flag indicating that the width of the current col element is user-set. */
  private boolean customWidth;

  /** Width of the current cell or col element being processed. */
  private short cellWidth;

  /** Height of the current cell or row being processed. */
  private short cellHeight;

  /** Directory of the document being read. */
  private String baseDirectory;

  /** Folder of the file list that holds the files linked from the document. */
  private String filesFolder;

  /** Charset of the document, used to decode URLs. */
  private String charset;

  /**
   * Links to the sheet files of a frameset main file; null until set.
   */
  private HyperlinkInfo sheetLinks;

  private boolean bold;

  /** Flag indicating that a line break is pending before the next cell. */
  private boolean pendingLineBreak;

  /**
   * Attributes of the html tag; null until set, and never filled or cleared here.
   */
  private List htmlAttributes;

  /**
   * Sheet being read; null until set.
   */
  private com.tf.cvcalc.doc.Sheet sheet;

  /**
   * Create a new reading state.
   * 
   * @param docIn the document in which the read results are stored
   * @param cssParserIn the parser used by the stylesheet and attribute parsers
   */
  public HtmlReadState(com.tf.cvcalc.doc.Book docIn, com.tf.common.filter.CssParser cssParserIn) {
    this(docIn, new StylesheetParser(cssParserIn), new AttributeListParser(cssParserIn));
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

    documentKind = 0;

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
   * Flush the pending items if there are any and the run start is below the
   * text length, then clear the text and reset the list state.
   */
  public void flush() {
    // Check for pending items
    if ((pendingItems.size() > 0) && (getRunStart() < getTextLength())) {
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
   * Get the value type of the current cell.
   * 
   * @return the value type of the current cell
   */
  public short getValueType() {
    return valueType;
  }

  /**
   * Set the value type of the current cell.
   * 
   * @param valueTypeIn the value type to set
   */
  public void setValueType(short valueTypeIn) {
    valueType = valueTypeIn;
  }

  /**
   * Get the value text of the current cell.
   * 
   * @return the value text of the cell being read
   */
  public String getCellValue() {
    return cellValue;
  }

  /**
   * Set the value text of the current cell.
   * 
   * @param valueIn the value text to set
   */
  public void setCellValue(String valueIn) {
    cellValue = valueIn;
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
   * Get the array formula range of the current cell.
   * 
   * @return the array formula range of the current cell
   */
  public com.tf.cvcalc.doc.CellRange getArrayFormulaRange() {
    return arrayFormulaRange;
  }

  /**
   * Set the array formula range of the current cell.
   * 
   * @param rangeIn the array formula range of the current cell
   */
  public void setArrayFormulaRange(com.tf.cvcalc.doc.CellRange rangeIn) {
    arrayFormulaRange = rangeIn;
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
   * Get the offset where the next text run starts.
   * 
   * @return the start offset of the next text run
   */
  public short getRunStart() {
    return runStart;
  }

  /**
   * Set the offset where the next text run starts.
   * 
   * @param runStartIn the start offset to set
   */
  public void setRunStart(short runStartIn) {
    runStart = runStartIn;
  }

  /** Clear the pending items and the run start. */
  public void reset() {
    pendingItems.clear();
    runStart = 0;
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
   * Get the base font size.
   * 
   * @return the base font size
   */
  public int getBaseFontSize() {
    return baseFontSize;
  }

  /**
   * Set the base font size.
   * 
   * @param sizeIn the base font size
   */
  public void setBaseFontSize(int sizeIn) {
    baseFontSize = sizeIn;
  }

  /**
   * Get the current style index.
   * 
   * @return the current style index
   */
  public short getCurrentStyleIndex() {
    return currentStyleIndex;
  }

  /**
   * Set the current style index.
   * 
   * @param indexIn the style index to set
   */
  public void setCurrentStyleIndex(short indexIn) {
    currentStyleIndex = indexIn;
  }

  /**
   * Get the style index saved for the current table or row.
   * 
   * @return the saved style index
   */
  public short getSavedStyleIndex() {
    return savedStyleIndex;
  }

  /**
   * Set the style index saved for the current table or row.
   * 
   * @param indexIn the style index to save in this state object
   */
  public void setSavedStyleIndex(short indexIn) {
    savedStyleIndex = indexIn;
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
   * Gets the column span of the current cell.
   */
  public int getColumnSpan() {
    return columnSpan;
  }

  /**
   * Set the flag indicating that the current cell's colspan is ignored.
   * 
   * @param ignoreIn the flag to set
   */
  public void setIgnoreColSpan(boolean ignoreIn) {
    ignoreColSpan = ignoreIn;
  }

  /**
   * Checks whether the current cell's colspan is ignored.
   * 
   * @return true if the colspan is ignored
   */
  public boolean isIgnoreColSpan() {
    return ignoreColSpan;
  }

  /**
   * Set the flag indicating that the current cell's rowspan is ignored.
   * 
   * @param ignoreIn the flag to set
   */
  public void setIgnoreRowSpan(boolean ignoreIn) {
    ignoreRowSpan = ignoreIn;
  }

  /**
   * Checks whether the current cell's rowspan is ignored.
   * 
   * @return true if the rowspan is ignored
   */
  public boolean isIgnoreRowSpan() {
    return ignoreRowSpan;
  }

  /**
   * Sets the column span of the current cell.
   * 
   * @param spanIn the column span to set
   */
  public void setColumnSpan(int spanIn) {
    columnSpan = spanIn;
  }

  /**
   * Get the row span read for the current cell or row.
   */
  public int getRowSpan() {
    return rowSpan;
  }

  /**
   * Set the row span for the current cell or row.
   */
  public void setRowSpan(int spanIn) {
    rowSpan = spanIn;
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
   * Make the given HTML node current and apply its style index as the current one
   * to the paragraph writer.
   * 
   * @param element the element to enter
   */
  public void enterElement(HtmlNode element) {
    setElementPosition(element);
    if (element != null) {
      // The style index is set only for a non-null element; a null element still becomes the current
      // position.
      currentStyleIndex = element.getStyleIndex();
      paragraphWriter.applyStyleIndex(currentStyleIndex);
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
   * Gets the width of the current cell or col element being processed.
   */
  public short getCellWidth() {
    return cellWidth;
  }

  /**
   * Sets the width of the current cell or col element being processed.
   */
  public void setCellWidth(short widthIn) {
    cellWidth = widthIn;
  }

  /**
   * Gets the number of columns the current col element spans.
   */
  public int getColumnCount() {
    return columnCount;
  }

  /**
   * Sets the number of columns the current col element spans.
   */
  public void setColumnCount(int countIn) {
    columnCount = countIn;
  }

  /**
   * @return the directory of the document being read
   */
  public String getBaseDirectory() {
    return baseDirectory;
  }

  /**
   * @param directoryIn the directory of the document being read
   */
  public void setBaseDirectory(String directoryIn) {
    baseDirectory = directoryIn;
  }

  /**
   * @return the kind of the document: 0 a plain page, 1 a spreadsheet page, 2 a frameset main file
   */
  public int getDocumentKind() {
    return documentKind;
  }

  /**
   * @param kindIn the kind of the document
   */
  public void setDocumentKind(int kindIn) {
    documentKind = kindIn;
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
   * Get the links to the sheet files.
   * 
   * @return the sheet links
   */
  public HyperlinkInfo getSheetLinks() {
    return sheetLinks;
  }

  /**
   * Set the links to the sheet files.
   * 
   * @param linksIn the sheet links to store
   */
  public void setSheetLinks(HyperlinkInfo linksIn) {
    sheetLinks = linksIn;
  }

  /**
   * Check the flag indicating that the width of the current col element is user-set.
   * 
   * @return the flag which indicates that the width is user-set
   */
  public boolean isCustomWidth() {
    return customWidth;
  }

  /**
   * Set the flag indicating that the width of the current col element is user-set.
   * 
   * @param userSet true to indicate that the width is user-set
   */
  public void setCustomWidth(boolean userSet) {
    customWidth = userSet;
  }

  /**
   * @return the charset of the document
   */
  public String getCharset() {
    return charset;
  }

  /**
   * @param charsetIn the charset of the document
   */
  public void setCharset(String charsetIn) {
    charset = charsetIn;
  }

  /**
   * @return the document this state is being applied to
   */
  public com.tf.cvcalc.doc.Book getDocument() {
    return document;
  }

  /**
   * @return the folder of the file list
   */
  public String getFilesFolder() {
    return filesFolder;
  }

  /**
   * @param folderIn the folder of the file list
   */
  public void setFilesFolder(String folderIn) {
    filesFolder = folderIn;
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
   * Flag of a line break pending before the next cell; false until set.
   */
  public boolean isPendingLineBreak() {
    return pendingLineBreak;
  }

  public void setPendingLineBreak(boolean pending) {
    pendingLineBreak = pending;
  }

  /**
   * Sheet being read; null until set.
   */
  public com.tf.cvcalc.doc.Sheet getSheet() {
    return sheet;
  }

  public void setSheet(com.tf.cvcalc.doc.Sheet sheetIn) {
    sheet = sheetIn;
  }

  /**
   * Attributes of the html tag; they may be null.
   */
  public List getHtmlAttributes() {
    return htmlAttributes;
  }

  public void setHtmlAttributes(List attributesIn) {
    htmlAttributes = attributesIn;
  }
}
