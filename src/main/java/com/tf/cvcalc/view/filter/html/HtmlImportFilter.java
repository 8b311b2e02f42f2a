package com.tf.cvcalc.view.filter.html;

import com.tf.calc.ctrl.filter.FilterDefaults;
import com.tf.calc.ctrl.filter.FilterPreferences;
import com.tf.common.filter.CssParser;
import com.tf.cvcalc.ctrl.filter.ProgressProvider;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.filter.FilterInput;
import com.tf.cvcalc.doc.filter.FilterTask;
import com.tf.cvcalc.doc.filter.ImportFilter;
import com.tf.cvcalc.view.CalcView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ViewUtil;
import com.tf.cvcalc.view.filter.html.read.AttributeListParser;
import com.tf.cvcalc.view.filter.html.read.CharsetDetector;
import com.tf.cvcalc.view.filter.html.read.TagDispatcher;
import com.tf.cvcalc.view.filter.html.read.HtmlParser;
import com.tf.cvcalc.view.filter.html.read.HtmlReadState;
import com.tf.cvcalc.view.filter.html.read.HtmlReader;
import com.tf.cvcalc.view.filter.html.read.HyperlinkInfo;
import com.tf.cvcalc.view.filter.html.read.StylesheetParser;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

/**
 * Html 문서를 읽을 수 있는 필터.
 */
public class HtmlImportFilter implements ImportFilter, ProgressProvider {
	/** 문서 */
	private Book doc;
	
	/** 입력 소스의 baseUrl*/
	private String baseUrl;
	
	/** 본문에 들어갈 내용 */
	private byte[] content;
	
	/**
	 * 생성자
	 * @param doc 문서
	 */
	public HtmlImportFilter(Book doc) {
		// The book is initialized here, so the document returned by getDocument already has
		// default options and settings before any input is set.
		attach(doc);
	}

	/**
	 * 문서를 입력한다.
	 * @param doc 문서
	 */
	private void attach(Book doc) {
		this.doc = doc;
		// Options and settings defaults must be applied before initialize so the book is built
		// with them.
		doc.setOptions(FilterDefaults.getOptions());
        doc.getSettings().setDefaults(FilterPreferences.getInstance().getDefaults());
        doc.initialize();
	}

	/**
	 * html의 포멧 아이디.
	 * @return 포멧 아이디
	 */
	public int getFormatId() {
		return 4;
	}
	
	/* 문서 반환 
	 * @return 문서
	 */
	public Book getDocument() {
		return doc;
	}
	
	/**
	 * html을 문서로 만든다.
	 * @return 항상 true
	 * @throws IOException
	 */
	public boolean importHtml() throws IOException {
		
		// 0. 문자셋을 구한다.
		String charSet = CharsetDetector.charsetOf(content);
		// parser
		CssParser cssParser = new CssParser();
		StylesheetParser stylesheetParser = new StylesheetParser(cssParser);
		AttributeListParser attrListParser = new AttributeListParser(cssParser);
		// state 
		HtmlReadState state = new HtmlReadState(doc, stylesheetParser, attrListParser);
		CalcView cvView = ViewManager.getCurrentView();
		CellRange pageRange = null;
		if (cvView!=null) {
			pageRange = cvView.getBookView().getViewport().getVisibleRange();
		}
		state.setCharset(charSet);
		state.setSheet(doc.getSheet(0));
	
		// 1. 기준 디렉토리를 결정한다.
		state.setBaseDirectory(ViewUtil.getDirectory(baseUrl));
		// 2. text offset 초기화
		state.setTextEndOffset(0);
		//  3. html을 읽는다.
		HtmlParser parser = new HtmlParser();
		
		TagDispatcher handler = new TagDispatcher(state);
		// The whole input is decoded with the detected charset; content must already be set
		// through setInput or this fails.
		parser.parse(new StringReader(new String(content, charSet)), handler);
		handler.finish();
		
		// Document kind 2 means the root document lists separate sheet files; 1 renders sheet 0 with
		// styles; anything else renders a single unformatted sheet.
		System.gc();
		if (state.getDocumentKind() == 2) {
			HyperlinkInfo hyperlinkInfo = state.getSheetLinks();
			if (hyperlinkInfo != null && hyperlinkInfo.getCount() > 0) {
				// 시트 수를 맞춘다.
				doc.setSheetCount(hyperlinkInfo.getCount());
				for (int i = 0; i < hyperlinkInfo.getCount(); i++) {
					// The document tree is reset for each sheet so one sheet's nodes do not carry
					// into the next.
					state.resetDocumentTree();
					// 1. url을 구한다.
					String url = hyperlinkInfo.getUrl(i);
					String filePath = state.getBaseDirectory() + File.separator + url;
					// Each linked path is resolved against the directory and must stay inside it;
					// a path that leaves it throws IOException and stops the import.
					checkWithinDirectory(state.getBaseDirectory(), filePath);
					byte[] bset = XFUtil.readBytes(new XFile(filePath));
					
					Sheet sheet = doc.getSheet(i);
					state.setSheet(sheet);
					sheet.setName(hyperlinkInfo.getName(i));
					// Linked sheet files are decoded with the charset detected for the main
					// document.
					parser.parse(new StringReader(new String(bset, charSet)), handler);
					handler.finish();
					System.gc();
					HtmlReader reader = createReader(sheet, true);
					reader.render(state.getRootNode(), pageRange, 0, 0);
				}
			}
		} else if (state.getDocumentKind() == 1) {
			Sheet sheet = doc.getSheet(0);
			state.setSheet(sheet);
			HtmlReader reader = createReader(sheet, true);
			reader.render(state.getRootNode(), pageRange, 0, 0);
		} else {
			// 4. 문서를 만든다.
			doc.setSheetCount(1);
			Sheet sheet = doc.getSheet(0);
			sheet.setFormatted(false);
			HtmlReader reader = createReader(sheet, false);
			reader.render(state.getRootNode(), pageRange, 0, 0);
		}
		
		return true;
	}

	/**
	 * 문서를 정상적으로 읽기위해서 포멧에 따라 적당한 reader를 생성해서 리턴한다.
	 * @param sheet 결과 시트
	 * @param applyStyles 스타일을 적용할지 여부 
	 * @return 문서를 만드는 Html Reader
	 */
	protected HtmlReader createReader(Sheet sheet, boolean applyStyles) {
		return new HtmlReader(sheet, applyStyles);
	}

	/**
	 * 시트 파일 경로가 기준 디렉토리 안에 있는지 확인한다.
	 * @param dir 기준 디렉토리
	 * @param filePath 시트 파일 경로
	 * @throws IOException 경로가 기준 디렉토리를 벗어나는 경우
	 */
	private static void checkWithinDirectory(String dir, String filePath) throws IOException {
		// Canonical paths remove ".." and links, so "a/../../x" is compared by where it really
		// resolves.
		String base = new File(dir + File.separator).getCanonicalPath();
		// A trailing separator keeps a sibling such as "/doc2" from matching the base "/doc".
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		String target = new File(filePath).getCanonicalPath();
		if (!target.startsWith(base)) {
			throw new IOException("Sheet path outside of document directory: " + filePath);
		}
	}
	
	/**
	 * 문서 입력전에 실행할 필터. 
	 * @return 문서 입력전에 실행할 필터 
	 */
	public FilterTask[] getPreFilters() {
		// No filters run before or after import; callers receive null rather than an empty array.
		return null;
	}

	/**
	 * 문서 입력후에 실행할 필터. 
	 * @return 문서 입력후에 실행할 필터 
	 */		
	public FilterTask[] getPostFilters() {
		return null;
	}
		
	/**
	 * Html 필터에 컨텐츠를 입력한다.
	 * @param input 입력되는 컨텐츠
	 * @throws IOException
	 */
	public void setInput(FilterInput input) throws IOException {
		baseUrl = input.getBaseUrl();
		// The source is read fully into memory before importHtml runs.
		content = XFUtil.readBytes(input.getSource());
	}
	
	/** 
	 * 최대 progress
	 * @return 최대 progress 
	 */
	public int getMaxProgress() {
		return 100;
	}
		
	/** 
	 * 최소 progress
	 * @return 최소 progress 
	 */
	public int getMinProgress() {
		return 0;
	}
	
	/** 
	 * 변환된 파일과 load 전의 중간 progress 
	 * @return 중간 progress 
	 */
	public int getMidProgress() {
		return 50;
	}
}
