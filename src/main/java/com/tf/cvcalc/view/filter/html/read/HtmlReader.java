/*
 * Writes a parsed HTML tree into one sheet. render walks the root's children and renderNode
 * dispatches on node type, moving the shared row and col cursor: images become drawings, cell
 * nodes become values, and tables, rows, lists and list items recurse into their own children. A
 * table cell stores its valueType and cellValue in fields so its child cell nodes are written with
 * them through setValue, then resets them afterwards. listState is saved and restored around list
 * items and tables, so indent and numbering apply only inside the current list.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.calc.doc.ColumnRecord;
import com.tf.common.debug.Debug;
import com.tf.common.filter.ValueHandler;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.base.util.CellContent;
import com.tf.cvcalc.base.util.NumberingUtil;
import com.tf.cvcalc.base.util.UnitUtil;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.ColumnFormat;
import com.tf.cvcalc.doc.ColumnFormatTable;
import com.tf.cvcalc.doc.Picture;
import com.tf.cvcalc.doc.RowFormat;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.ViewUtil;
import com.tf.drawing.DrawingObject;
import com.tf.xcom.util.TFXComUtil;

import java.util.List;

public class HtmlReader implements ValueHandler {
	protected Book doc;
	protected Sheet sheet;

	protected int row;	// current row
	protected int col;	// current column
	
	/**
	 * Span of the table cell being rendered, or null outside tables; when it has more than one
	 * column, each written row is spread across those columns.
	 */
	private CellRange tableRange;
	/**
	 * State of the innermost list item, or null outside lists and while a table renders; setText
	 * reads it for the indent and the number.
	 */
	private ListState listState;

	/**
	 * Type and value text of the enclosing table cell, used by setValue for every CellNode; each
	 * table cell resets them to STRING and null when it is done.
	 */
	protected short valueType;
	protected String cellValue;
	
	protected CellRange mergeRange;	// 실제 병합하는 것을 말한다.
	/**
	 * Whole document range; its origin shifts array formula ranges into sheet positions.
	 */
	protected CellRange documentRange;
	
	/**
	 * When false, row heights, row styles and column widths from the HTML are not applied; the
	 * import filter passes false for unformatted documents.
	 */
	private boolean applyStyles;
	
	/**
	 * A one-character text equal to one of these is written as style only, with no string value.
	 */
	private static final char[] SPACE_CHARS = { 
			'\u3000', 	// ideographic space
			' '	};		// space
	
	/**
	 * Visible range of the current view, or null when there is no view; with null, top-level cells
	 * are never extended across the row.
	 */
	private CellRange visibleRange;

	public HtmlReader(Sheet sheet, boolean applyStyles) {
		this.sheet = sheet;
		this.doc = sheet.getBook(); 
		this.applyStyles = applyStyles;
	}
	
	/**
	 * The root's style becomes the sheet default when it differs. After each top-level range
	 * provider the cursor moves down one row from where rendering left it and back to that child's
	 * first column; a table leaves the cursor on its last row, so the next node starts below it.
	 */
	public void render(DocumentNode root, CellRange range, int row, int col) {
		visibleRange = range;
		
		this.row = row;
		this.col = col;
		
		// set sheet default format
		short docFormat = sheet.getDefaultStyleIndex();
		short rootDocFormat = root.getStyleId();
		if (rootDocFormat!=docFormat) {
			sheet.setDefaultStyleIndex(rootDocFormat);
		}
		
		CellRange rootRange = root.getSpan();
		if (rootRange == null) {
			rootRange = root.getRange(this.row, this.col);
		}
		documentRange = rootRange;
		
		ChildList children = root.getChildren();
		if (children != null) {
			boolean isAfterTD = false;
			for (int i = 0; i < children.size(); i++) {
				Node2 child = children.get(i);
				// 문단사이에 줄바꿈 추가
				if (child instanceof ListNode) {
					// Same blank row that DocumentNode.getRange adds before a list following a
					// cell, so written rows match the computed range.
					if(isAfterTD) {
						this.row++;
					}
				}
				renderNode(child);
				
				if (child instanceof RangeProvider) {
					if (child instanceof CellNode){
						isAfterTD = true;
					} else if (child instanceof TableLayout
							|| child instanceof ListNode) {
						isAfterTD = false;
					}
					CellRange nodeRange = ((RangeProvider)child).getSpan();
					if (nodeRange != null) {
						this.row++;
						this.col = nodeRange.getFirstColumn();
					}
				}
			}
		}
	}
	
	/**
	 * Container nodes first move the cursor to the first cell of their own span before recursing,
	 * so positions come from the precomputed ranges and not only from accumulated cursor moves.
	 */
	private void renderNode(Node2 node) {
		if (node instanceof ImageNode) {
			ImageNode imageNode = (ImageNode)node;
			DrawingObject drawing = ViewUtil.createDrawing(imageNode.getImage(), sheet);
			Picture picture = (Picture)drawing.getShape();
			// The picture is anchored at the current cursor cell.
			drawing.setAnchor(ViewUtil.createAnchor(sheet, picture, row, col));
			sheet.getDrawingContainer().add(drawing);
		} else if (node instanceof CellNode) {
			CellNode cellNode = (CellNode)node;
			// Typed with the enclosing table cell's valueType and cellValue; outside a table these
			// hold the STRING and null left by the last table cell.
			setValue(valueType, cellValue, cellNode.getText(), cellNode.getStyleIndex(), cellNode.getFormatRuns());
			
			if (visibleRange != null) {
				// 자동줄바꿈
				if (cellNode.getParent() instanceof DocumentNode) {
					CellFormat format = sheet.getCellFormat(cellNode.getStyleIndex());
					if (format.getAlignment() == 16777216 || format.getAlignment() == 25165824) {
						CellRange rowRange = new CellRange(row, col, row, visibleRange.getLastColumn()-1);
						HtmlUtils.fillRangeFromCorner(sheet, rowRange);
					}
				}
			}
		} else if (node instanceof LineNode) {
			LineNode lineNode = (LineNode)node;
			// A line node writes nothing; it only moves the cursor down by its line height.
			row += lineNode.getLineHeight();
		} else if (node instanceof ListItemNode) {
			ListItemNode listItemNode = (ListItemNode)node;
			CellRange nodeRange = listItemNode.getSpan();
			if (nodeRange != null) {
				row = nodeRange.getFirstRow();
				col = nodeRange.getFirstColumn();
				
				// pushList returns the previous state, which is restored after the children so
				// nested lists unwind correctly.
				ListState oldListState = pushList(listItemNode);
		
				ChildList children = listItemNode.getChildren();
				if (children != null) {
					for (int i = 0; i < children.size(); i++) {
						Node2 child = children.get(i);
						
						// ol number를 강제로 넣어줘야 한다.
						if (i == 0 && child instanceof CellNode) {
							this.listState.showNumber = true;
							
						} else {
							this.listState.showNumber = false;
						}
						
						// 더미가 여기와서 컬럼을 다 뚫어줘야 한다.
						if (child instanceof LineNode) {
							// A line break inside a multi-column table cell first spreads the
							// current row across that cell's columns.
							if (this.tableRange!=null && this.tableRange.getColumnCount() > 1) {
								// 실제 merge
								fillRange(tableRange, this.row);
							}
						}
						renderNode(child);
						
						// 다음 라인으로 내려가야 한다.
						if (child instanceof CellNode) {
							// merge
							if (this.tableRange!=null && this.tableRange.getColumnCount() > 1) {
								// 실제 merge
								fillRange(tableRange, this.row);
							}
							
							// 다음줄로 이동해야 한다.
							this.row++;
						} else if (child instanceof RangeProvider) {
							// A nested range provider, such as a sublist, leaves the cursor one
							// row below its span instead of one row down.
							CellRange childRange = ((RangeProvider)child).getSpan();
							if (childRange != null) {
								this.row = childRange.getLastRow()+1;
							}
						}
						
						// Each child of the item starts again at the item's first column.
						this.col = nodeRange.getFirstColumn();
					}
				}
				
				// pop
				this.listState = oldListState;
			}
		} else if (node instanceof ListNode) {
			ListNode listNode = (ListNode)node;
			ChildList children = listNode.getChildren();
			if (children != null) {
				CellRange nodeRange = listNode.getSpan();
				if (nodeRange != null) {
					row = nodeRange.getFirstRow();
					col = nodeRange.getFirstColumn();
					for (int i = 0; i < children.size(); i++) {
						Node2 item = children.get(i);
						renderNode(item);
						// Inside a multi-column table cell, each item's row is filled across the
						// list's own span columns.
						if (this.tableRange!=null && this.tableRange.getColumnCount() > 1) {
							// 실제 merge
							fillRange(nodeRange, this.row);
						}
						// Items with a span continue below it; other items move down a single row.
						if (item instanceof RangeProvider) {
							CellRange itemRange = ((RangeProvider) item).getSpan();
							if (itemRange != null) {
								this.row = itemRange.getLastRow()+1;
							}
						} else {
							this.row++;
						}
						
						this.col = nodeRange.getFirstColumn();
					}
				} 

				// A list inside a definition list leaves one extra blank row after its items.
				if (listNode.isInDefinitionList()) {
					this.row++;
				}
			}
		} else if (node instanceof TableCell) {
			TableCell tableCell = (TableCell)node;
			// Kept in fields so the CellNode children below are written with this cell's type and
			// value.
			valueType = tableCell.getValueType();
			cellValue = tableCell.getCellValue();
			CellRange range = tableCell.getSpan();
			
			// In this class shouldMerge always returns false, so every table cell is rendered.
			if (!shouldMerge(mergeRange, range)) {
				CellRange arrayRange = tableCell.getArrayFormulaRange();
				if (arrayRange != null) {
					// The array formula range is relative to the document, so it is shifted by the
					// document origin.
					arrayRange.translate(
										documentRange.getFirstRow(),
										documentRange.getFirstColumn());
					mergeRange = arrayRange;
				}
				
				// Node로 부터 시작위치를 지정해 주고 로드한다.
				row = range.getFirstRow();
				col = range.getFirstColumn();
				
				// The outer cell's range is saved and put back at the end, so a nested table falls
				// back to its enclosing cell.
				CellRange lastRange = tableRange;
				tableRange = range;
				
				ChildList children = tableCell.getChildren();  // 문서? 테이블 내부의 tag들
				
				boolean isAdjustedTableY = false;		// 테이블이 내부에 문서가 있을경우 위아래의 여백이 없어야 한다.
				if (children != null) {
					short lineStyleIndex = tableCell.getStyleIndex();
					for (int i = 0; i < children.size(); i++) {
						Node2 child = children.get(i);
						
						// Once text has been written in this cell, a following list is set one row
						// lower, and the current row is filled across the cell's columns first.
						if (isAdjustedTableY && child instanceof ListNode) {
							if(this.tableRange != null && this.tableRange.getColumnCount() > 0) {
								this.fillRange(this.tableRange, this.row);
							}
							this.row++;
						}
						// 줄바꿈 위치에 스타일을 적용한다.
						if(child instanceof LineNode) {
							// A line break cell takes the style of the preceding text, which
							// starts as the table cell's style, so blank lines keep the cell's
							// look.
							sheet.setCellStyle(row, col, lineStyleIndex);
						}
						renderNode(child);
						
						if(this.tableRange != null && this.tableRange.getColumnCount() > 0) {
							// The row is filled across the cell's columns after text, unless
							// colspan is ignored, and always after a line break.
							if ((!tableCell.isIgnoreColSpan() && child instanceof CellNode) ||
								child instanceof LineNode) {
								this.fillRange(this.tableRange, this.row);
							}
						}
						
						if (child instanceof CellNode) {
							isAdjustedTableY = true;
							lineStyleIndex = ((CellNode)child).getStyleIndex();
							// The row advances only between children, so a cell holding one text
							// node stays on its first row.
							if ((i < children.size()-1)) {	// another child nodes follow
								row++;		// 한줄을 띄워야 한다.
							}
						} else if (child instanceof ListNode) {
							row++;
						} 
					}
				} 
				
				// With both spans honored, a single cell gets the cell style, an overflowed span
				// gets only borders and only if its format has one, and any other span gets the
				// style on every cell. If either span is ignored, each cell of the span is styled
				// one by one.
				if(!tableCell.isIgnoreColSpan() && !tableCell.isIgnoreRowSpan()) {
					if(this.tableRange.isSingleCell()) {
						sheet.setCellStyle(tableRange.getFirstRow(), tableRange.getFirstColumn(), tableCell.getStyleIndex());
					} else if(tableCell.isOverflowed()) {
						CellFormat format = doc.getFormatTable().getFormat(tableCell.getStyleIndex());
						
						// border가 설정되지 않으면 overflow가 되지 않는다.
						if(format.hasBorder()) {
							HtmlUtils.applyCellBorders(sheet, format, tableRange);
						}
					} else {
						CellRange cellSpan = tableCell.getSpan();	// cell range 
						sheet.setCellStyle(cellSpan.getFirstRow(), cellSpan.getFirstColumn(), tableCell.getStyleIndex());
						HtmlUtils.fillRangeWithStyle(sheet, tableCell.getStyleIndex(), tableCell.getSpan());
					}
				} else {	// 줄바꾸지 않는 경우는 rowSpan, colSpan이 적용한다.
					CellRange cellSpan = tableCell.getSpan();
					for(int j = cellSpan.getFirstRow(); j <= cellSpan.getLastRow(); j++)
						for(int k = cellSpan.getFirstColumn(); k <= cellSpan.getLastColumn(); k++)
							sheet.setCellStyle(j, k, tableCell.getStyleIndex());
				}
				
				// valueType and cellValue are cleared below for the same reason the outer range is
				// restored here.
				tableRange = lastRange;
				// The value type and value text are reset so the next top-level cell is typed through
				// the default path rather than with stale table values.
				valueType = CellContent.STRING;
				cellValue = null;
			}
		} else if (node instanceof TableRow) { // row height 적용
			TableRow tableRow = (TableRow)node;
			if (!tableRow.isHidden()) {
				// Node로 부터 시작위치를 지정해 주고 로드한다.
				CellRange range = tableRow.getSpan();
				row = range.getFirstRow();
				col = range.getFirstColumn();
				
				if (this.applyStyles) {
					short rowHeight = tableRow.getHeight();
					// Negative heights are skipped. The height is split evenly over the spanned
					// rows with integer division, e.g. 31 over a rowspan of 2 gives 15 per row,
					// converted by UnitUtil before it is stored.
					if (rowHeight > -1) {
						short spanHeight = (short)(rowHeight / tableRow.getRowSpan());
						for ( int k = 0; k < tableRow.getRowSpan(); k++ ) {
							RowFormat rowFormat = sheet.getRow(row+k).getRowFormat();
							rowFormat.setStyleIndex(tableRow.getElementStyleIndex());
							rowFormat.setHeight((short) UnitUtil.convertHeight(spanHeight));
							rowFormat.setCustomHeight(true);
						}
					}
				}

				ChildList children = tableRow.getChildren();  // table row 내부의 tag들
				if (children != null) {
					for (int i = 0; i < children.size(); i++) {
						Node2 child = children.get(i);
						// Only TableCell children of a row are rendered; any other node under it
						// is ignored.
						if (child instanceof TableCell) {
							renderNode(child);
						}
					}
				}
			}
		} else if (node instanceof TableLayout) {
			TableLayout tableLayout = (TableLayout)node;
			ChildList children = tableLayout.getChildren();  // table 내부의 tag들
			if (children != null) {
				CellRange range = tableLayout.getSpan();
				// Lists do not reach into a table: listState is cleared while it renders, so text
				// in cells gets no list indent or number.
				ListState oldListState = listState;
				listState = null;

				// The layout's cell nodes are written first, one per row from the cursor, each row
				// filled across the table's columns before its cell is written.
				List cells = tableLayout.getCells();
				for (int i = 0; i < cells.size(); i++) {
					// table row 채우기
					fillRange(range, row);
					
					// table cell
					CellNode cellNode = (CellNode)cells.get(i);
					renderNode(cellNode);
					row++;
				}
				
				// Column info entries apply left to right from the cursor column, each moving it
				// on by its span count. An existing column format takes the width, and the style
				// when it differs from the sheet default. A missing one is created only for a
				// custom width or a non-default style.
				int currentColumn = col;
				short columnStyleIndex = sheet.getDefaultStyleIndex();
				for (int i = 0; i < children.size(); i++) {
					Node2 child = children.get(i);
					if (child instanceof TableRow) {
						renderNode(child);
					} else if (child instanceof ColumnInfo) {
						if (this.applyStyles) {
							ColumnInfo columnInfo = (ColumnInfo)child; 
							ColumnFormatTable sheetFormat = sheet.getColumnFormats();
							for (int j = currentColumn; j < currentColumn + columnInfo.getSpanCount(); j++) {
								ColumnFormat column = sheetFormat.getColumnFormat(j);
								if (column!=null) {
									column.setWidth((short)columnInfo.getWidth());
									if (columnInfo.getStyleIndex()!=columnStyleIndex) {
										column.setStyleIndex(columnInfo.getStyleIndex());
									}
								} else if (columnInfo.isCustomWidth() 
										|| columnInfo.getStyleIndex()!=columnStyleIndex) {
									sheetFormat.setColumnFormat(j, new ColumnRecord(j, j, (short)columnInfo.getWidth(), columnInfo.getStyleIndex()));
								}
							}
							currentColumn += columnInfo.getSpanCount();
						}
					}
				}
				
				// pop listState
				listState = oldListState;
				row = range.getLastRow(); // the cursor leaves on the table's last row, also when its last cell is not the tallest
				
				// Borders are drawn around the whole table range only when the table style has a
				// border.
				CellFormat format = doc.getFormatTable().getFormat(tableLayout.getTableStyleIndex());
				
				// border가 설정되지 않으면 overflow가 되지 않는다.
				if(format.hasBorder()) {
					HtmlUtils.applyCellBorders(sheet, format, range);
				}
			}
		}
	}
	
	/**
	 * Subclasses may return true to skip a table cell covered by the current merge range.
	 */
	protected boolean shouldMerge(CellRange mergeRange, CellRange range) {
		return false;
	}
	
	/**
	 * Builds a fresh state only when the item's parent is a ListNode, and returns the earlier
	 * state for the caller to restore. The level starts at 1 and grows by one for each ListNode
	 * ancestor, stopping at the nearest table or document node.
	 */
	private ListState pushList(ListItemNode listItemNode) {
		ListState saveListState = this.listState;
		
		// ol, ul, dl만 push 한다.
		Node2 parent = listItemNode.getParent();
		if (parent instanceof ListNode) {
			this.listState = new ListState(this);
			this.listState.active = true;
			ListNode list = (ListNode)listItemNode.getParent();
			this.listState.listTag = list.getTagName();
			this.listState.numberingType = list.getNumberingType();
			this.listState.itemTag = listItemNode.getTagName();
			
			int dlCount = 0;
			Node2 child = parent.getParent();
			this.listState.level = 1;
			while(true) {
				if (child instanceof ListNode) {
					if (((ListNode)child).getTagName() == "dl") {
						// dl안에 dt, dl로 이루어져 있다. 
						// dl안에 있는 두개의 dd는 같이 넘어다녀야 한다. 그래서 따로 처리
						dlCount++;
					}
					this.listState.level++;
				}
				if (child instanceof TableLayout) {
					break;
				} else if (child instanceof DocumentNode) {
					break;
				}
				child = child.getParent();
			}
			
			// A dt with no enclosing dl above its list gets no indent; inside a nested dl, every
			// item but dd drops one level.
			if (this.listState.itemTag == "dt"
					&& dlCount==0) {
				// dl에서 dt만 있는 경우
				this.listState.level = 0;
				
			} else if (dlCount > 0
					&& this.listState.itemTag != "dd") {
				// dd
				this.listState.level--;
			}
			
			// The item's number is its index within the parent list, used by setText for ordered
			// lists.
			this.listState.number = list.indexOfItem(listItemNode);
		}
		
		return saveListState;
	}

	/**
	 * 열불을 merge한다.
	 * @param range
	 * @param row
	 */
	private void fillRange(CellRange range, int row) {
		// Only ranges with two or more columns are filled, and only on the given row, from the
		// range's first to last column.
		if (range!=null && range.getColumnCount() > 1) {
			CellRange fillRange = new CellRange(
								row,
								range.getFirstColumn(),
								row,
								range.getLastColumn());
			HtmlUtils.fillRangeFromCorner(sheet, fillRange);
		}
	}
	
	/**
	 * Falls back to text when value is null. Anything Double.parseDouble accepts is a number, true
	 * or false in any case is a boolean, one of six error strings is an error, and everything else
	 * is a string. Example: "1e3" is a number and "TRUE" a boolean.
	 */
	private int detectType(String value, String text) {
		if(value == null)
			value = text;
			
		try {
			Double.parseDouble(value);
			return CellContent.NUMBER;	
		}catch(Exception _ex) {
			if(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
				return CellContent.BOOLEAN;
			} else if(value.equalsIgnoreCase("#DIV/0!")
					|| value.equalsIgnoreCase("#N/A")
					|| value.equalsIgnoreCase("#NAME?") 
					|| value.equalsIgnoreCase("#NULL!") 
					|| value.equalsIgnoreCase("#REF!") 
					|| value.equalsIgnoreCase("#VALUE!")) {
				return CellContent.ERROR;
			}
		}
		return CellContent.STRING;
	}
	
	/**
	 * Cell에 값을 쓴다.
	 * @param valueType 값의 형식. -1이면 값으로부터 판별한다.
	 * @param value 값 문자열
	 * @param text 셀에 표시되는 텍스트
	 * @param styleIndex 스타일 인덱스
	 * @param elemArr Format된 텍스트고 html의 경우 color라든지 italic, bold 같은 style을 뜻한다.
	 */
	public void setValue(int valueType, String value, String text, short styleIndex, TextRun[] elemArr) {
		if (valueType == -1) {
			valueType = detectType(value, text);
		}
		
		switch(valueType) {
		case CellContent.NUMBER:
			setNumber(value, text, styleIndex);
			break;

		case CellContent.BOOLEAN:
			setBoolean(value, text, styleIndex);
			break;

		case CellContent.ERROR:
			setError(value, text, styleIndex);
			break;

		// This type stores the text as a plain string, with no format runs, list handling or wrap.
		case 8:
			setStringValue(value, text, styleIndex);
			break;
			
		// Every other type goes through setText, which adds list indent, numbering, wrap and
		// format runs.
		default:
			setText(text, styleIndex, elemArr);
			break;
		}
	}

	/**
	 * A given value is parsed directly. Without one the text is parsed, and text that is not a
	 * number is stored as a string instead.
	 */
	private void setNumber(String value, String text, short styleIndex) {
		double numberValue = 0.0D;
		
		if(value != null) {
			numberValue = Double.parseDouble(value);
			sheet.setNumberValue(row, col, numberValue, styleIndex);
		} else {
			try {
				numberValue = Double.parseDouble(text);
				sheet.setNumberValue(row, col, numberValue, styleIndex);
			} catch (Exception ex) {
				if ( Debug.DEBUG ) {
					Debug.trace(ex);
				}
				int index = sheet.getBook().addString(text);
				sheet.setStringIndex(row, col, index, styleIndex);
			}
		}
	}

	protected void setStringValue(String value, String text, short styleIndex) {
		int index = doc.addString(text);
		sheet.setStringIndex(row, col, index, styleIndex);
	}

	/**
	 * A single format run is folded into the style by cloning the format with that run's font, so
	 * no runs are stored; two or more runs are written as format runs after the value.
	 */
	protected void setText(String text, short styleIndex, TextRun[] elemArr) {
		int length = text.length();

		if (elemArr != null && elemArr.length == 1) {
			FormatTable formatManager = doc.getFormatTable();
			CellFormat format = (CellFormat)formatManager.getFormat(styleIndex).clone();
			format.setFontIndex(elemArr[0].getFont());
			styleIndex = (short)formatManager.addFormat(format);
			elemArr = null;
		}
		
		boolean isSpace = false;
		if ( length == 1 && isSpace(text.charAt(0))) {
			isSpace = true;
		}
		
		if (isSpace || length <= 0) {
			// 공백이나 빈 문자열도 스타일은 적용되어야 한다.
			sheet.setCellStyle(row, col, styleIndex);
		} else 	{
			// Inside a list, the style is cloned with the list level as its indent.
			if (this.listState!=null && this.listState.active) {
				CellFormat format = (CellFormat)sheet.getCellFormat(styleIndex).clone();
				format.setIndent(this.listState.level);
				styleIndex = (short)doc.getFormatTable().addFormat(format);
				
				// ol 목록이면 번호를 붙인다.
				if (this.listState.listTag=="ol" && this.listState.showNumber) {
					// The default label is the decimal number, e.g. item 3 gives "3. "; the other
					// numbering types replace it with letters or Roman numerals.
					String itemNum = "";
					itemNum += this.listState.number + ". ";
					if (this.listState.numberingType != ListNode.NONE) {
						switch (this.listState.numberingType) {
						case ListNode.LOWER_ALPHA:
							itemNum = NumberingUtil.toAlphabetic(this.listState.number) + ". ";
							break;
						case ListNode.UPPER_ALPHA:
							itemNum = NumberingUtil.toAlphabetic(this.listState.number).toUpperCase() + ". ";
							break;
						case ListNode.LOWER_ROMAN:
							itemNum = TFXComUtil.toRomanNumeral(this.listState.number, 0) + ". ";
							break;
						default:
							itemNum = TFXComUtil.toRomanNumeral(this.listState.number, 0).toUpperCase() + ". ";
							break;
						}
					}
					
					text = itemNum + text;
				}
			}
			
			Book doc = sheet.getBook();
			// 줄바꿈이 들어 있다면 WRAP_TEXT를 걸어준다.
			if (text.indexOf('\n') > -1) {
				CellFormat format = (CellFormat)sheet.getCellFormat(styleIndex).clone();
				format.setWrapText(true);
				FormatTable formatManager = doc.getFormatTable();
				styleIndex = (short)formatManager.addFormat(format);
			}
			
			// The text goes into the book's string table, and the cell keeps only its index.
			int index = doc.addString(text);
			sheet.setStringIndex(row, col, index, styleIndex);
		}

		if (elemArr != null && elemArr.length > 0) {
			sheet.setFormatRuns(row, col, elemArr);
		}
	}

	/**
	 * The value falls back to text. Only a case-insensitive "true" gives true, and when both are
	 * missing the cell gets false.
	 */
	protected void setBoolean(String value, String text, short styleIndex) {
		boolean booleanValue = false;

		if(value == null)
			value = text;
		if(value == null) {
			sheet.setBooleanValue(row, col, booleanValue, styleIndex);
		} else {
			try {
				booleanValue = value.equalsIgnoreCase("true");
				sheet.setBooleanValue(row, col, booleanValue, styleIndex);
			} catch (Exception ex) {
				if ( Debug.DEBUG ) {
					Debug.trace(ex);
				}
				int index = sheet.getBook().addString(text);
				sheet.setStringIndex(row, col, index, styleIndex);
			}
		}
	}

	/**
	 * Each of the six error strings maps to its own code byte; unknown strings get the same code
	 * as #VALUE!.
	 */
	private void setError(String value, String text, short styleIndex) {
		if(value == null)
			value = text;
		if(value != null) {
			int errorVal;
			if(value.equalsIgnoreCase("#DIV/0!"))
				errorVal = 7;
			else if(value.equalsIgnoreCase("#N/A"))
				errorVal = 42;
			else if(value.equalsIgnoreCase("#NAME?"))
				errorVal = 29;
			else if(value.equalsIgnoreCase("#NULL!"))
				errorVal = 0;
			else if(value.equalsIgnoreCase("#REF!"))
				errorVal = 23;
			else if(value.equalsIgnoreCase("#VALUE!"))
				errorVal = 15;
			else
				errorVal = 15;
			
			sheet.setErrorValue(row, col, (byte)errorVal, styleIndex);
		} else {
			sheet.setNumberValue(row, col, 15.0, styleIndex);
		}
	}
	
	/**
	 * Linear check against the few characters in SPACE_CHARS.
	 */
	private boolean isSpace(char ch) {
		for(int i = 0; i < SPACE_CHARS.length; i++) {
			if(ch == SPACE_CHARS[i]) {
				return true;
			}
		}
		
		return false;
	}
}
