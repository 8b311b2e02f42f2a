/*
 * Helper routines for an HTML import into a spreadsheet sheet: they clean up cell text, cut it
 * into styled text runs, read CSS and attribute values, sort tags into kinds and spread formats or
 * values over merged cell ranges. Text goes through normalizeText, which collapses blanks, then
 * decodes entities against the static entity table, then turns a "<br>" into a newline, in that
 * fixed order. The run builders share the HtmlReadState's text, run start and pending item list,
 * so each call picks up where the previous run ended. Colour and length parsers turn CSS strings
 * into palette indexes, java.awt.Color values and points, falling back to defaults or null when a
 * value will not parse.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.awt.Color;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import com.tf.common.filter.FilterConstants;
import com.tf.cvcalc.base.format.ColorPalette;
import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.base.util.CellContent;
import com.tf.cvcalc.base.util.UnitConverter;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;

/**
 * HTML 을 읽어들이는 과정에서 사용되는 여러가지 기능들을 모아놓은 클래스.
 */
public class HtmlUtils implements FilterConstants {

    /**
     * Maps an entity name, without '&' and ';', to its single character; it is filled once by the
     * static block below and only read afterwards in this class. Keys are case-sensitive, so
     * "Agrave" and "agrave" are separate entries and "&AMP;" is not found.
     */
    private static Map entityTable = new Hashtable();

    static {
        // Fill in the entity table with HTML standard entities.
        entityTable.put("nbsp", new Character('\u00A0'));
        entityTable.put("iexcl", new Character('\u00A1'));
        entityTable.put("cent", new Character('\u00A2'));
        entityTable.put("pound", new Character('\u00A3'));
        entityTable.put("curren", new Character('\u00A4'));
        entityTable.put("yen", new Character('\u00A5'));
        entityTable.put("brvbar", new Character('\u00A6'));
        entityTable.put("sect", new Character('\u00A7'));
        entityTable.put("uml", new Character('\u00A8'));
        entityTable.put("copy", new Character('\u00A9'));
        entityTable.put("ordf", new Character('\u00AA'));
        entityTable.put("laquo", new Character('\u00AB'));
        entityTable.put("not", new Character('\u00AC'));
        entityTable.put("shy", new Character('\u00AD'));
        entityTable.put("reg", new Character('\u00AE'));
        entityTable.put("macr", new Character('\u00AF'));
        entityTable.put("deg", new Character('\u00B0'));
        entityTable.put("plusmn", new Character('\u00B1'));
        entityTable.put("sup2", new Character('\u00B2'));
        entityTable.put("sup3", new Character('\u00B3'));
        entityTable.put("acute", new Character('\u00B4'));
        entityTable.put("micro", new Character('\u00B5'));
        entityTable.put("para", new Character('\u00B6'));
        entityTable.put("middot", new Character('\u00B7'));
        entityTable.put("cedil", new Character('\u00B8'));
        entityTable.put("sup1", new Character('\u00B9'));
        entityTable.put("ordm", new Character('\u00BA'));
        entityTable.put("raquo", new Character('\u00BB'));
        entityTable.put("frac14", new Character('\u00BC'));
        entityTable.put("frac12", new Character('\u00BD'));
        entityTable.put("frac34", new Character('\u00BE'));
        entityTable.put("iquest", new Character('\u00BF'));
        entityTable.put("Agrave", new Character('\u00C0'));
        entityTable.put("Aacute", new Character('\u00C1'));
        entityTable.put("Acirc", new Character('\u00C2'));
        entityTable.put("Atilde", new Character('\u00C3'));
        entityTable.put("Auml", new Character('\u00C4'));
        entityTable.put("Aring", new Character('\u00C5'));
        entityTable.put("AElig", new Character('\u00C6'));
        entityTable.put("Ccedil", new Character('\u00C7'));
        entityTable.put("Egrave", new Character('\u00C8'));
        entityTable.put("Eacute", new Character('\u00C9'));
        entityTable.put("Ecirc", new Character('\u00CA'));
        entityTable.put("Euml", new Character('\u00CB'));
        entityTable.put("Igrave", new Character('\u00CC'));
        entityTable.put("Iacute", new Character('\u00CD'));
        entityTable.put("Icirc", new Character('\u00CE'));
        entityTable.put("Iuml", new Character('\u00CF'));
        entityTable.put("ETH", new Character('\u00D0'));
        entityTable.put("Ntilde", new Character('\u00D1'));
        entityTable.put("Ograve", new Character('\u00D2'));
        entityTable.put("Oacute", new Character('\u00D3'));
        entityTable.put("Ocirc", new Character('\u00D4'));
        entityTable.put("Otilde", new Character('\u00D5'));
        entityTable.put("Ouml", new Character('\u00D6'));
        entityTable.put("times", new Character('\u00D7'));
        entityTable.put("Oslash", new Character('\u00D8'));
        entityTable.put("Ugrave", new Character('\u00D9'));
        entityTable.put("Uacute", new Character('\u00DA'));
        entityTable.put("Ucirc", new Character('\u00DB'));
        entityTable.put("Uuml", new Character('\u00DC'));
        entityTable.put("Yacute", new Character('\u00DD'));
        entityTable.put("THORN", new Character('\u00DE'));
        entityTable.put("szlig", new Character('\u00DF'));
        entityTable.put("agrave", new Character('\u00E0'));
        entityTable.put("aacute", new Character('\u00E1'));
        entityTable.put("acirc", new Character('\u00E2'));
        entityTable.put("atilde", new Character('\u00E3'));
        entityTable.put("auml", new Character('\u00E4'));
        entityTable.put("aring", new Character('\u00E5'));
        entityTable.put("aelig", new Character('\u00E6'));
        entityTable.put("ccedil", new Character('\u00E7'));
        entityTable.put("egrave", new Character('\u00E8'));
        entityTable.put("eacute", new Character('\u00E9'));
        entityTable.put("ecirc", new Character('\u00EA'));
        entityTable.put("euml", new Character('\u00EB'));
        entityTable.put("igrave", new Character('\u00EC'));
        entityTable.put("iacute", new Character('\u00ED'));
        entityTable.put("icirc", new Character('\u00EE'));
        entityTable.put("iuml", new Character('\u00EF'));
        entityTable.put("eth", new Character('\u00F0'));
        entityTable.put("ntilde", new Character('\u00F1'));
        entityTable.put("ograve", new Character('\u00F2'));
        entityTable.put("oacute", new Character('\u00F3'));
        entityTable.put("ocirc", new Character('\u00F4'));
        entityTable.put("otilde", new Character('\u00F5'));
        entityTable.put("ouml", new Character('\u00F6'));
        entityTable.put("divide", new Character('\u00F7'));
        entityTable.put("oslash", new Character('\u00F8'));
        entityTable.put("ugrave", new Character('\u00F9'));
        entityTable.put("uacute", new Character('\u00FA'));
        entityTable.put("ucirc", new Character('\u00FB'));
        entityTable.put("uuml", new Character('\u00FC'));
        entityTable.put("yacute", new Character('\u00FD'));
        entityTable.put("thorn", new Character('\u00FE'));
        entityTable.put("yuml", new Character('\u00FF'));
        entityTable.put("fnof", new Character('\u0192'));
        entityTable.put("Alpha", new Character('\u0391'));
        entityTable.put("Beta", new Character('\u0392'));
        entityTable.put("Gamma", new Character('\u0393'));
        entityTable.put("Delta", new Character('\u0394'));
        entityTable.put("Epsilon", new Character('\u0395'));
        entityTable.put("Zeta", new Character('\u0396'));
        entityTable.put("Eta", new Character('\u0397'));
        entityTable.put("Theta", new Character('\u0398'));
        entityTable.put("Iota", new Character('\u0399'));
        entityTable.put("Kappa", new Character('\u039A'));
        entityTable.put("Lambda", new Character('\u039B'));
        entityTable.put("Mu", new Character('\u039C'));
        entityTable.put("Nu", new Character('\u039D'));
        entityTable.put("Xi", new Character('\u039E'));
        entityTable.put("Omicron", new Character('\u039F'));
        entityTable.put("Pi", new Character('\u03A0'));
        entityTable.put("Rho", new Character('\u03A1'));
        entityTable.put("Sigma", new Character('\u03A3'));
        entityTable.put("Tau", new Character('\u03A4'));
        entityTable.put("Upsilon", new Character('\u03A5'));
        entityTable.put("Phi", new Character('\u03A6'));
        entityTable.put("Chi", new Character('\u03A7'));
        entityTable.put("Psi", new Character('\u03A8'));
        entityTable.put("Omega", new Character('\u03A9'));
        entityTable.put("alpha", new Character('\u03B1'));
        entityTable.put("beta", new Character('\u03B2'));
        entityTable.put("gamma", new Character('\u03B3'));
        entityTable.put("delta", new Character('\u03B4'));
        entityTable.put("epsilon", new Character('\u03B5'));
        entityTable.put("zeta", new Character('\u03B6'));
        entityTable.put("eta", new Character('\u03B7'));
        entityTable.put("theta", new Character('\u03B8'));
        entityTable.put("iota", new Character('\u03B9'));
        entityTable.put("kappa", new Character('\u03BA'));
        entityTable.put("lambda", new Character('\u03BB'));
        entityTable.put("mu", new Character('\u03BC'));
        entityTable.put("nu", new Character('\u03BD'));
        entityTable.put("xi", new Character('\u03BE'));
        entityTable.put("omicron", new Character('\u03BF'));
        entityTable.put("pi", new Character('\u03C0'));
        entityTable.put("rho", new Character('\u03C1'));
        entityTable.put("sigmaf", new Character('\u03C2'));
        entityTable.put("sigma", new Character('\u03C3'));
        entityTable.put("tau", new Character('\u03C4'));
        entityTable.put("upsilon", new Character('\u03C5'));
        entityTable.put("phi", new Character('\u03C6'));
        entityTable.put("chi", new Character('\u03C7'));
        entityTable.put("psi", new Character('\u03C8'));
        entityTable.put("omega", new Character('\u03C9'));
        entityTable.put("thetasym", new Character('\u03D1'));
        entityTable.put("upsih", new Character('\u03D2'));
        entityTable.put("piv", new Character('\u03D6'));
        entityTable.put("bull", new Character('\u2022'));
        entityTable.put("hellip", new Character('\u2026'));
        entityTable.put("prime", new Character('\u2032'));
        entityTable.put("Prime", new Character('\u2033'));
        entityTable.put("oline", new Character('\u203E'));
        entityTable.put("frasl", new Character('\u2044'));
        entityTable.put("weierp", new Character('\u2118'));
        entityTable.put("image", new Character('\u2111'));
        entityTable.put("real", new Character('\u211C'));
        entityTable.put("trade", new Character('\u2122'));
        entityTable.put("alefsym", new Character('\u2135'));
        entityTable.put("larr", new Character('\u2190'));
        entityTable.put("uarr", new Character('\u2191'));
        entityTable.put("rarr", new Character('\u2192'));
        entityTable.put("darr", new Character('\u2193'));
        entityTable.put("harr", new Character('\u2194'));
        entityTable.put("crarr", new Character('\u21B5'));
        entityTable.put("lArr", new Character('\u21D0'));
        entityTable.put("uArr", new Character('\u21D1'));
        entityTable.put("rArr", new Character('\u21D2'));
        entityTable.put("dArr", new Character('\u21D3'));
        entityTable.put("hArr", new Character('\u21D4'));
        entityTable.put("forall", new Character('\u2200'));
        entityTable.put("part", new Character('\u2202'));
        entityTable.put("exist", new Character('\u2203'));
        entityTable.put("empty", new Character('\u2205'));
        entityTable.put("nabla", new Character('\u2207'));
        entityTable.put("isin", new Character('\u2208'));
        entityTable.put("notin", new Character('\u2209'));
        entityTable.put("ni", new Character('\u220B'));
        entityTable.put("prod", new Character('\u220F'));
        entityTable.put("sum", new Character('\u2211'));
        entityTable.put("minus", new Character('\u2212'));
        entityTable.put("lowast", new Character('\u2217'));
        entityTable.put("radic", new Character('\u221A'));
        entityTable.put("prop", new Character('\u221D'));
        entityTable.put("infin", new Character('\u221E'));
        entityTable.put("ang", new Character('\u2220'));
        entityTable.put("and", new Character('\u2227'));
        entityTable.put("or", new Character('\u2228'));
        entityTable.put("cap", new Character('\u2229'));
        entityTable.put("cup", new Character('\u222A'));
        entityTable.put("int", new Character('\u222B'));
        entityTable.put("there4", new Character('\u2234'));
        entityTable.put("sim", new Character('\u223C'));
        entityTable.put("cong", new Character('\u2245'));
        entityTable.put("asymp", new Character('\u2248'));
        entityTable.put("ne", new Character('\u2260'));
        entityTable.put("equiv", new Character('\u2261'));
        entityTable.put("le", new Character('\u2264'));
        entityTable.put("ge", new Character('\u2265'));
        entityTable.put("sub", new Character('\u2282'));
        entityTable.put("sup", new Character('\u2283'));
        entityTable.put("nsub", new Character('\u2284'));
        entityTable.put("sube", new Character('\u2286'));
        entityTable.put("supe", new Character('\u2287'));
        entityTable.put("oplus", new Character('\u2295'));
        entityTable.put("otimes", new Character('\u2297'));
        entityTable.put("perp", new Character('\u22A5'));
        entityTable.put("sdot", new Character('\u22C5'));
        entityTable.put("lceil", new Character('\u2308'));
        entityTable.put("rceil", new Character('\u2309'));
        entityTable.put("lfloor", new Character('\u230A'));
        entityTable.put("rfloor", new Character('\u230B'));
        entityTable.put("lang", new Character('\u2329'));
        entityTable.put("rang", new Character('\u232A'));
        entityTable.put("loz", new Character('\u25CA'));
        entityTable.put("spades", new Character('\u2660'));
        entityTable.put("clubs", new Character('\u2663'));
        entityTable.put("hearts", new Character('\u2665'));
        entityTable.put("diams", new Character('\u2666'));
        entityTable.put("quot", new Character('"'));
        // Decoding makes a single pass, so a reference inside a decoded result is not decoded
        // again: "&amp;lt;" becomes "&lt;", not "<", because lastAmp is reset after the '&' is
        // produced and the following ';' is copied as plain text.
        entityTable.put("amp", new Character('&'));
        entityTable.put("lt", new Character('<'));
        entityTable.put("gt", new Character('>'));
        entityTable.put("OElig", new Character('\u0152'));
        entityTable.put("oelig", new Character('\u0153'));
        entityTable.put("Scaron", new Character('\u0160'));
        entityTable.put("scaron", new Character('\u0161'));
        entityTable.put("Yuml", new Character('\u0178'));
        entityTable.put("circ", new Character('\u02C6'));
        entityTable.put("tilde", new Character('\u02DC'));
        entityTable.put("ensp", new Character('\u2002'));
        entityTable.put("emsp", new Character('\u2003'));
        entityTable.put("thinsp", new Character('\u2009'));
        entityTable.put("zwnj", new Character('\u200C'));
        entityTable.put("zwj", new Character('\u200D'));
        entityTable.put("lrm", new Character('\u200E'));
        entityTable.put("rlm", new Character('\u200F'));
        entityTable.put("ndash", new Character('\u2013'));
        entityTable.put("mdash", new Character('\u2014'));
        entityTable.put("lsquo", new Character('\u2018'));
        entityTable.put("rsquo", new Character('\u2019'));
        entityTable.put("sbquo", new Character('\u201A'));
        entityTable.put("ldquo", new Character('\u201C'));
        entityTable.put("rdquo", new Character('\u201D'));
        entityTable.put("bdquo", new Character('\u201E'));
        entityTable.put("dagger", new Character('\u2020'));
        entityTable.put("Dagger", new Character('\u2021'));
        entityTable.put("permil", new Character('\u2030'));
        entityTable.put("lsaquo", new Character('\u2039'));
        entityTable.put("rsaquo", new Character('\u203A'));
        entityTable.put("euro", new Character('\u20AC'));


    }

    /**
     * url 값이 절대경로인지 검사
     */
    public static boolean isAbsoluteUrl(String url)
    {
        if (url != null && url.indexOf(":/") > -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 인자 포맷의 보더를 범위의 가장자리 셀들에 적용한다. 보더가 다른 셀만 새 포맷으로 바꾼다.
     */
    public static void applyCellBorders(Sheet doc, CellFormat format,
            CellRange range)
    {

        // The format table is looked up once and reused; each changed cell gets the index that
        // addFormat returns for its cloned, edited format.
        FormatTable table = doc.getBook().getFormatTable();

        // top
        if (format.getTopBorderStyle() != 0)
        {
            // Only the cells on the range's first row get the top border. In a range of rows 2..4
            // and columns 1..3 that is (2,1), (2,2) and (2,3); inner cells are never touched.
            for (int col = range.getFirstCol(); col <= range.getLastCol(); col++)
            {
                CellFormat cellFormat = doc.getCellFormat(range.getFirstRow(),
                        col);
                // A cell whose top style and colour already equal the wanted ones keeps its format
                // index, so no new format is added for it.
                if ((cellFormat.getTopBorderStyle() != format.getTopBorderStyle())
                        || (cellFormat.getTopBorderColor() != format.getTopBorderColor()))
                {
                    // The cell's own format is cloned, so its fill, font and other borders carry
                    // over and only the top border changes.
                    CellFormat newFormat = (CellFormat) cellFormat
                            .clone();
                    newFormat.setTopBorderStyle(format.getTopBorderStyle());
                    newFormat.setTopBorderColor(format.getTopBorderColor());
                    // The short cast assumes the table index fits in a short.
                    doc
                            .setCellFormatIndex(range.getFirstRow(), col,
                                    (short) table
                                            .addFormat(newFormat));
                }
            }
        }

        // right
        if (format.getRightBorderStyle() != 0)
        {
            // Right edge: every row of the range at its last column. Corner cells are visited by
            // two of the four loops; because each loop reads the cell's format again, (2,3) in the
            // example above keeps the top border set earlier and gains the right one.
            for (int row = range.getFirstRow(); row <= range.getLastRow(); row++)
            {
                CellFormat cellFormat = doc.getCellFormat(row, range.getLastCol());
                if ((cellFormat.getRightBorderStyle() != format.getRightBorderStyle())
                        || (cellFormat.getRightBorderColor() != format.getRightBorderColor()))
                {
                    CellFormat newFormat = (CellFormat) cellFormat
                            .clone();
                    newFormat.setRightBorderStyle(format.getRightBorderStyle());
                    newFormat.setRightBorderColor(format.getRightBorderColor());
                    doc.setCellFormatIndex(row, range.getLastCol(),
                            (short) table.addFormat(newFormat));
                }
            }
        }

        // bottom
        if (format.getBottomBorderStyle() != 0)
        {
            // Bottom edge: every column of the range at its last row, with the same compare, clone
            // and set steps as the top edge.
            for (int col = range.getFirstCol(); col <= range.getLastCol(); col++)
            {
                CellFormat cellFormat = doc.getCellFormat(range.getLastRow(), col);
                if ((cellFormat.getBottomBorderStyle() != format.getBottomBorderStyle())
                        || (cellFormat.getBottomBorderColor() != format.getBottomBorderColor()))
                {
                    CellFormat newFormat = (CellFormat) cellFormat
                            .clone();
                    newFormat.setBottomBorderStyle(format.getBottomBorderStyle());
                    newFormat.setBottomBorderColor(format.getBottomBorderColor());
                    doc
                            .setCellFormatIndex(range.getLastRow(), col,
                                    (short) table
                                            .addFormat(newFormat));
                    
                }
            }
        }

        // left
        if (format.getLeftBorderStyle() != 0)
        {
            // Left edge: every row of the range at its first column; a style of 0 on the source
            // format skips this side, as with the other three.
            for (int row = range.getFirstRow(); row <= range.getLastRow(); row++)
            {
                CellFormat cellFormat = doc.getCellFormat(row, range.getFirstCol());
                if ((cellFormat.getLeftBorderStyle() != format.getLeftBorderStyle())
                        || (cellFormat.getLeftBorderColor() != format.getLeftBorderColor()))
                {
                    CellFormat newFormat = (CellFormat) cellFormat
                            .clone();
                    newFormat.setLeftBorderStyle(format.getLeftBorderStyle());
                    newFormat.setLeftBorderColor(format.getLeftBorderColor());
                    doc
                            .setCellFormatIndex(row, range.getFirstCol(),
                                    (short) table
                                            .addFormat(newFormat));
                }
            }
        }
    }

    /**
     * 범위 내의 셀들을 왼쪽 위 셀과 같은 스타일과 값으로 채운다.
     */
    public static void fillRangeFromCorner(Sheet doc,
            CellRange range)
    {
        // replication is done from top-left corner cell
        CellContent tlCorner = doc.getCellContent(range.getFirstRow(), range.getFirstCol());
        // The corner's content and format index are both read before anything in the range is
        // written.
        short styleIndex = doc.getCellFormatIndex(range.getFirstRow(), range.getFirstCol());
        // Every other cell takes the corner's format index itself rather than a copy, so they all
        // share one table entry; the corner is skipped because it already has it.
        for (int row = range.getFirstRow(); row <= range.getLastRow(); row++)
            for (int col = range.getFirstCol(); col <= range.getLastCol(); col++)
                if (row != range.getFirstRow() || col != range.getFirstCol())
                    doc.setCellFormatIndex(row, col, styleIndex);
        // The content store fills the whole range with the corner's content; for a single-cell
        // range only the corner is involved.
        doc.getContentStore().fillRange(range, tlCorner);
    }

    /**
     * 범위 내의 모든 셀에 주어진 스타일을 적용하고, 왼쪽 위 셀의 값으로 범위를 채운다.
     */
    public static void fillRangeWithStyle(Sheet doc, short style,
            CellRange range)
    {
        // Unlike fillRangeFromCorner, the given style is written to every cell, the top-left
        // corner included.
        for (int row = range.getFirstRow(); row <= range.getLastRow(); row++)
        {
            for (int col = range.getFirstCol(); col <= range.getLastCol(); col++)
            {
                doc.setCellFormatIndex(row, col, style);
            }
        }
        // The corner's content is read only after the formats are set and is then copied over the
        // whole range by the content store.
        CellContent tlCorner = doc.getCellContent(range.getFirstRow(), range.getFirstCol());
        doc.getContentStore().fillRange(range, tlCorner);
    }

    /**
     * 노드를 닫힌 상태로 표시한다.
     *
     * @param node
     *            평가할 노드
     * @param recursive
     *            true 이면 모든 하위 노드에도 닫힌 상태를 전파한다.
     */
    public static void closeSubtree(HtmlNode node,
            boolean recursive)
    {
        // The node itself is closed in both modes; with recursive false its children keep their
        // closed state.
        node.setClosed(true);
        if (recursive)
        {
            // Recursion goes depth first through every descendant, one call per node, so a very
            // deep tree means a deep call stack.
            for (int i = 0; i < node.getChildCount(); i++)
                closeSubtree(node.getChild(i), true);
        }
    }

    /**
     * 인라인 엘리먼트인지 검사
     */
    public static boolean isInlineTag(String kind)
    {
        if (kind != null)
        {
            // The match ignores case, so "IMG" and "Sup" count; a null kind gives false. "object"
            // is in this list and also in isNonRenderedTag.
            String lowerKind = kind.toLowerCase();
            if (lowerKind.equals("img") || lowerKind.equals("object")
                    || lowerKind.equals("big") || lowerKind.equals("small")
                    || lowerKind.equals("sup") || lowerKind.equals("sub"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 렌더링되지 않는 엘리먼트인지 검사
     */
    public static boolean isNonRenderedTag(String kind)
    {
        if (kind != null)
        {
            String lowerKind = kind.toLowerCase();
            // Same case-insensitive exact match; a tag such as "scripts" or "styles" gives false.
            if (lowerKind.equals("script") || lowerKind.equals("style")
                    || lowerKind.equals("meta") || lowerKind.equals("link")
                    || lowerKind.equals("object"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * form 컨트롤 엘리먼트인지 검사
     */

    public static boolean isFormControlTag(String kind)
    {
        if (kind != null)
        {
            String lowerKind = kind.toLowerCase();
            // Case-insensitive match on five names, label and button included; a null kind gives
            // false.
            if ((lowerKind.equals("input") || lowerKind.equals("select")
                    || lowerKind.equals("textarea") || lowerKind
                    .equals("label")) ||(lowerKind.equals("button")) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 지원되지 않는 엘리먼트를 무시한다. 아무 처리도 하지 않는다.
     */
    public static void ignoreElement(HtmlNode elem, TagContext tagContext)
    {
        // Both arguments are ignored; calling it has no effect on the node or the context.
        return;
    }

    /**
     * 현재 엘리먼트 위치가 table 태그인지 검사한다.
     */
    public static boolean isInsideTable(HtmlReadState state)
    {
        String tagname;
        // The walk starts at the element the read state is now positioned on and moves up through
        // parents.
        HtmlNode pos = state.getElementPosition();
        while (pos != null)
        {
            // Non-block nodes, such as inline ones, are skipped by moving to the parent; a null
            // parent ends the walk with false.
            if (pos.getTag().getKind() != TagContext.KIND_BLOCK)
            {
                pos = pos.getParent();
                continue;
            }
            // Only the nearest block-kind node is tested; its tag name is compared with the
            // "table" literal by reference.
            tagname = pos.getTag().getTagName();
            if (tagname == "table")
                return true;
            // The walk stops at the first block node, so a table further up behind another block
            // node gives false.
            break;
        }
        return false;
    }

    /**
     * 공백문자열로 시작하는 String 에 대해서, 앞공간의 갯수를 센다.
     *
     * @param text
     *            입력 텍스트
     * @return 텍스트 시작부분에 있는 공백의 수
     */
    public static int countLeadingSpaces(String text)
    {
        // A null text counts as having no leading spaces.
        if (text == null)
            return 0;
        int count = 0;
        // The count moves with i and the loop breaks before the update, so it ends equal to the
        // index of the first non-space: "  a" gives 2, an all-space text gives its length. Only '
        // ' counts; tabs and U+00A0 do not.
        for (int i = 0; i < text.length(); i++, count++)
            if (text.charAt(i) != ' ')
                break;
        return count;
    }

    /**
     * 텍스트 끝의 공백을 제외한 마지막 글자의 인덱스를 찾아낸다. 인덱스 계산이 0-based 이다.
     * "aa" 에 대해서는 1 을 돌려준다.
     *
     * @param text
     *            입력 텍스트
     * @return 공백이 아닌 마지막 글자의 인덱스
     */
    public static int lastNonSpaceIndex(String text)
    {
        if (text == null)
            return 0;
        // Starts at the last character; for null the result is 0, for "" it is -1.
        int endIndex = text.length() - 1;
        int count = endIndex;
        // Each trailing space moves endIndex back and count follows it: "ab  " stops at 'b' and
        // gives 2, while an all-space text runs down to -1.
        while (endIndex >= 0 && text.charAt(endIndex) == ' ')
            count = --endIndex;
        return count;
    }

    /**
     * 텍스트 런을 하나 끝내는 일을 한다.
     *
     * @param state
     *            현재의 HTML READ 상태
     */
    public static void appendTextRun(HtmlReadState state)
    {
        String normalizedText = state.getText();
        // The run start is where the text not yet covered by a run begins. The new run spans from
        // there to the last character inclusive, and the run start then moves past it. With text
        // "Hello world" and run start 6 the run is 6..10 and the run start becomes 11. When no text
        // was added, no run is made.
        if (normalizedText != null && normalizedText.length() > state.getRunStart())
        {
            List items = state.getPendingItems();
            // The style comes from the paragraph callback's current format index at the moment the
            // run is closed, not from when its text was added.
            short style = state.getParagraphCallback().getFormatIndex();
            short from = state.getRunStart();
            // The run's end is inclusive and both ends are shorts, so text positions are assumed
            // to fit in a short.
            short to = (short) (normalizedText.length() - 1);
            items.add(new TextRun(from, to, style));
            state.setRunStart((short) normalizedText.length());
        }
    }

    /**
     * 인자로 넘어온 list 에 담겨있는 TextRun 객체들을 배열형태로 바꾸어서 돌려준다.
     */
    public static TextRun[] toRunArray(List list)
    {
        // A null or empty list gives null, not an empty array, so callers must handle null.
        if (list != null && list.size() > 0)
        {
            // The array keeps the list's order; each element must be a TextRun or the cast throws
            // ClassCastException.
            TextRun[] runs = new TextRun[list.size()];
            for (int i = 0; i < list.size(); i++)
            {
                runs[i] = (TextRun) list.get(i);
            }
            return runs;
        }
        else
            return null;
    }

    /**
     * 주어진 스타일로 텍스트 런을 하나 끝낸다.
     *
     * @param state
     *            현재의 HTML READ 상태
     * @param style
     *            런에 적용할 스타일
     */
    public static void appendRunWithStyle(HtmlReadState state, short style)
    {
        String normalizedText = state.getText();

        // Same steps as appendTextRun, except that the caller's style is used instead of the
        // paragraph callback's format index; with no new text since the run start, nothing is
        // added.
        if (normalizedText != null && normalizedText.length() > state.getRunStart())
        {
            List items = state.getPendingItems();
            short from = state.getRunStart();
            short to = (short) (normalizedText.length() - 1);
            items.add(new TextRun(from, to, style));
            state.setRunStart((short) normalizedText.length());
        }
    }

    public static boolean isCssStyleProperty(String prop)
    {
        // The names include their trailing colon and must match exactly and in the same case, so
        // "color:" gives true but "color" or "Color:" gives false.
        if (prop.equals("color:") || prop.equals("font-size:")
                || prop.equals("font-style:") || prop.equals("font-weight:")
                || prop.equals("text-decoration:")
                || prop.equals("text-underline-style:")
                || prop.equals("font-family:"))
            return true;
        return false;
    }

    /**
     * 이름으로 찾아 텍스트 값을 돌려준다.
     */
    public static String findAttributeValue(List attrs, String key)
    {
        if (attrs != null)
        {
            // The list is scanned in order and the first attribute whose name matches, ignoring
            // case, wins; a null list or no match gives null.
            for (int i = 0; i < attrs.size(); i++)
            {
                Attribute attr = (Attribute) attrs.get(i);
                // Each element must be an Attribute; the key's case does not matter, so "HREF"
                // finds "href".
                if (attr.getName().equalsIgnoreCase(key))
                {
                    return attr.getValue();
                }
            }
        }
        return null;
    }

    public static boolean hasAttribute(List attrs, String key)
    {
        if (attrs != null)
        {
            // Only the name is checked, so an attribute with an empty value still gives true.
            for (int i = 0; i < attrs.size(); i++)
            {
                Attribute attr = (Attribute) attrs.get(i);
                if (attr.getName().equalsIgnoreCase(key))
                {
                    return true;
                }
            }
        }
        return false;
    }


    public static String findNamedValue(StyleProperties list, String key)
    {
        if (list != null)
        {
            // Style entries are read by index through getName and getValue, and the first name
            // that matches, ignoring case, supplies the value; a null list gives null.
            for (int i = 0; i < list.size(); i++)
            {
                if (list.getName(i).equalsIgnoreCase(key))
                {
                    return list.getValue(i);
                }
            }
        }
        return null;
    }

    public static byte parseColorIndex(ColorPalette palette, String token, byte defaultIndex)
    {
        // The default is returned unchanged when no colour is found or the found value does not
        // parse.
        byte index = defaultIndex;

        // The hex value (else an "rgb(" value) starts at the first '#' anywhere in the token and
        // ends at the next space, so "1px solid #ff0000" yields "#ff0000". If it does not parse,
        // defaultIndex is kept and colour names are not tried.
        int idx = token.indexOf('#') > -1 ? token.indexOf('#') : token.indexOf("rgb(");
        if (idx > -1)
        {
            String matchValue = null;
            int valueEnd = token.indexOf(' ', idx);
            Color color = null;
            if (valueEnd > -1)
                matchValue = token.substring(idx, valueEnd);
            else
                matchValue = token.substring(idx);
            // The parsed colour is mapped through the palette, so the index returned is whatever
            // getColorIndex picks for that colour.
            if ((color = HtmlUtils.parseCssColor(matchValue)) != null)
                index = palette.getColorIndex(color);
        }
        // 영문명이 쓰였을때
        else if (token.indexOf("black") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_BLACK);
        else if (token.indexOf("navy") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_NAVY);
        else if (token.indexOf("maroon") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_MAROON);
        else if (token.indexOf("olive") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_OLIVE);
        else if (token.indexOf("green") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_GREEN);
        else if (token.indexOf("teal") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_TEAL);
        else if (token.indexOf("blue") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_BLUE);
        else if (token.indexOf("gray") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_GRAY);
        else if (token.indexOf("red") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_RED);
        else if (token.indexOf("purple") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_PURPLE);
        else if (token.indexOf("fuchsia") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_FUCHSIA);
        else if (token.indexOf("yellow") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_YELLOW);
        else if (token.indexOf("lime") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_LIME);
        else if (token.indexOf("aqua") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_AQUA);
        else if (token.indexOf("silver") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_SILVER);
        else if (token.indexOf("white") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_WHITE);
        else if (token.indexOf("magenta") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_MAGENTA);
        else if (token.indexOf("cyan") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_CYAN);
        else if (token.indexOf("pink") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_PINK);
        else if (token.indexOf("orange") > -1)
            index = palette.getColorIndex(FilterConstants.COLOR_ORANGE);
        else if (token.indexOf("auto") > -1)
            index = ColorPalette.AUTOMATIC;
        // Names are found as substrings and tried in the order above, so the first listed name
        // that occurs wins: "orangered" gives red because "red" is tested before "orange", and
        // "darkgreen" gives green. "auto" gives ColorPalette.AUTOMATIC instead of a palette
        // lookup.
        return index;
    }

    /**
     * rgb() 의 한 성분 값을 0~255 범위의 정수로 바꾼다. % 값도 처리한다.
     */
    private static int parseColorComponent(String value)
    {

        int ret = 0;
        // A percentage is scaled to 0..255 after being capped at 100: "50%" gives (int)(255 * 50 /
        // 100) = 127, and "150%" gives 255.
        if (value.endsWith("%"))
        {
            // Float.parseFloat throws NumberFormatException on a bad number; parseCssColor catches
            // it and returns null.
            ret = (int) ((255f * Math.min(100, Float.parseFloat(value.substring(0,
                    value.length() - 1))) / 100));
        }
        else
        {
            // A plain integer is capped at 255, so "300" gives 255; a non-integer such as "12.5"
            // throws and parseCssColor catches it.
            ret = Math.min(255, Integer.parseInt(value));
        }
        return ret;
    }

    public static Color parseCssColor(String str)
    {

        try
        {
            Color ret = null;
            int firstComma = 0;
            int secondComma = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            if (str.startsWith("rgb("))
            {
                // After "rgb(" is removed, "rgb(255,0,0)" becomes "255,0,0)" and the three parts
                // are cut at the two commas and the closing ')'.
                str = str.substring(4);
                // A missing comma or ')' makes indexOf return -1 and substring throw, which the
                // catch below turns into null.
                firstComma = str.indexOf(',');
                r = parseColorComponent(str.substring(0, firstComma));
                secondComma = str.indexOf(',', firstComma + 1);
                g = parseColorComponent(str.substring(firstComma + 1, secondComma));
                // The third part ends at the first ')' after the second comma, so any text after
                // it is ignored.
                b = parseColorComponent(str.substring(secondComma + 1, str.indexOf(')',
                        secondComma + 1)));
                ret = new Color(r, g, b);
            }
            else if (str.startsWith("#"))
            {
                str = str.substring(1);
                // Three hex digits are short form: each digit is multiplied by 17, so "#abc" gives
                // 170, 187, 204 and "#f00" gives 255, 0, 0.
                if (str.length() == 3)
                {
                    r = Integer.parseInt(str.substring(0, 1), 16) * 17;
                    g = Integer.parseInt(str.substring(1, 2), 16) * 17;
                    b = Integer.parseInt(str.substring(2, 3), 16) * 17;
                }
                else
                {
                    // Any other length takes the first six hex digits in pairs, so "#ff8000" gives
                    // 255, 128, 0 and extra characters after six are ignored; fewer than six make
                    // substring throw, giving null.
                    r = Math.min(255, Integer.parseInt(str.substring(0, 2), 16));
                    g = Math.min(255, Integer.parseInt(str.substring(2, 4), 16));
                    b = Math.min(255, Integer.parseInt(str.substring(4, 6), 16));
                }
                ret = new Color(r, g, b);
            }
            // A string that starts with neither "rgb(" nor "#" gives null without an exception.
            return ret;
        }
        catch (Exception e)
        {
            // Any parse or index failure, and a component outside what Color accepts, ends here
            // and gives null.
            return null;
        }
    }

    /**
     * css 거리를 나타내는 값을 포인트 단위로 바꾸어서 돌려준다. 원본 값이 %값일 경우, original 값에 그 비율을 곱한
     * 값을 리턴한다.
     */
    public static double parseCssLength(float original, String str)
    {
        // Units are tested in this order by substring: pt, %, px, mm, cm. "12pt" gives 12, "50%"
        // with original 200 gives 100, "1.5cm" becomes 15 mm before conversion; "px" goes through
        // UnitConverter with false as its second argument.
        if (str.indexOf("pt") > -1)
            return Double.parseDouble(str.replaceAll("pt", ""));
        else if (str.indexOf("%") > -1)
            return original * (Double.parseDouble(str.replaceAll("%", "")) / 100);
        else if (str.indexOf("px") > -1)
            return UnitConverter.pixelsToPoints(Double.parseDouble(str.replaceAll("px", "")), false);
        else if (str.indexOf("mm") > -1)
            return UnitConverter.millimetersToPoints(Double.parseDouble(str.replaceAll("mm", "")));
        else if (str.indexOf("cm") > -1)
            return UnitConverter.millimetersToPoints(Double.parseDouble(str
                    .replaceAll("cm", "")) * 10);
        else
        {
            try
            {
                // A bare number such as "12" is taken as points; any other unit, such as "2em",
                // falls into the catch.
                return Double.parseDouble(str);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                char[] chars = str.toCharArray();
                int i = 0;
                // The loop stops at the first character that is not a digit or '.', so "2em" keeps
                // "2" and "12.5in" keeps "12.5".
                for (i = 0; i < chars.length; i++)
                {
                    if ((chars[i] < '0' || chars[i] > '9') && (chars[i] != '.'))
                    {
                        break;
                    }
                }
                // When the text starts with no digit, the prefix is empty and parseDouble throws
                // NumberFormatException to the caller.
                return Double.parseDouble(str.substring(0, i));
            }
        }
    }

    public static String findClassAttribute(java.util.List attrs)
    {
        // A null or empty list gives null; otherwise the first "class" attribute, matched ignoring
        // case, supplies the value.
        if (attrs == null || attrs.size() == 0)
            return null;

        for (int i = 0; i < attrs.size(); i++)
        {
            Attribute attr = (Attribute) attrs.get(i);
            if (attr.getName().equalsIgnoreCase("class"))
            {
                return attr.getValue();
            }
        }
        return null;
    }

    /**
     * 텍스트를 정규화시킨다. 공백을 줄이고, 엔티티를 치환하고, br 엘리먼트를 줄바꿈으로 바꾼다.
     */
    public static String normalizeText(HtmlReadState state, String input)
    {

        // Whitespace is collapsed before entities are decoded, so spaces written as "&#32;&#32;"
        // survive as two spaces. The br replacement runs last so its newline is not collapsed into
        // a space, and a "&lt;br&gt;" in the source becomes "<br>" first and is then turned into a
        // newline too.
        String result = input;
        // When the state asks to keep whitespace, tabs, newlines and runs of spaces pass through
        // untouched to entity decoding.
        if (!state.isKeepWhitespace())
            result = collapseWhitespace(result);
        result = decodeEntities(result);
        result = replaceBrWithNewline(result);
        return result;
    }

    /**
     * 연속된 공백 문자를 공백 하나로 줄인다. 탭과 줄바꿈도 공백으로 취급하고, 끝의 공백은 없앤다.
     */
    private static String collapseWhitespace(String input)
    {
        // A run of blanks becomes one space, at the start and the end too, so text split by inline
        // tags keeps its spaces. "  a \n b  " becomes " a b ". Only these four
        // characters count as blanks; U+00A0 from "&nbsp;" is kept.
        char[] data = input.toCharArray();
        StringBuffer sb = new StringBuffer();
        boolean needSpace = false;

        for (int i = 0; i < data.length; i++)
        {
            char ch = data[i];
            switch (ch)
            {
                case ' ':
                case '\t':
                case '\r':
                case '\n':
                    // Blanks are only noted here; the single space is written when the next
                    // visible character arrives, so any run length gives one space.
                    needSpace = true;
                    break;

                default:
                    // The pending space goes in before the character, so "a  b" becomes "a b".
                    if (needSpace == true)
                    {
                        sb.append(' ');
                        needSpace = false;
                    }
                    sb.append(ch);
                    break;
            }
        }
        // A blank run at the very end still leaves one space.
        if (needSpace)
            sb.append(' ');

        return sb.toString();
    }

    /**
     * 첫 번째 br 태그를 줄바꿈 문자로 바꾼다.
     */
    private static String replaceBrWithNewline(String data)
    {
        // The search ignores case, so "<BR>" is found too; only the exact four characters match,
        // so "<br/>" or "<br >" stay as they are.
        int index = data.toLowerCase().indexOf("<br>");
        if (index > -1)
        {
            StringBuffer newBuf = new StringBuffer();
            newBuf.append(data.substring(0, index));
            newBuf.append('\n');
            // Four characters of the tag are skipped; with "a<br>b" the result is "a\nb". Only the
            // first tag is replaced.
            newBuf.append(data.substring(index + 4));
            return newBuf.toString();
        }
        return data;
    }

    /**
     * &로 시작하여 ';' 로 끝나는 문자열이 오면 이를 특수문자로 치환한다.
     */
    public static String decodeEntities(String content)
    {
        char[] data = content.toCharArray();
        StringBuffer sb = new StringBuffer();
        // lastAmp holds the position of the latest '&' in the input; -1 means no '&' is open, so a
        // ';' is plain text.
        int lastAmp = -1;
        for (int i = 0; i < data.length; i++)
        {
            char ch = data[i];
            switch (ch)
            {
                case '&':
                    // The '&' is copied right away, so an '&' with no later ';' stays in the text
                    // as written.
                    lastAmp = i;
                    sb.append(ch);
                    break;

                case ';':
                    // A ';' with no open '&' is copied as it is.
                    if (lastAmp == -1)
                    {
                        sb.append(ch);
                        break;
                    }
                    // The name is everything between the last '&' and this ';', so "&amp;" gives
                    // "amp" and "&#65;" gives "#65".
                    String key = content.substring((lastAmp + 1), i);
                    Character entity = (Character) entityTable.get(key);
                    if (entity != null)
                    {
                        // i - lastAmp is the length of the '&' plus the name, which is exactly
                        // what was copied since the '&'; the ';' itself was never appended. For
                        // "a&amp;b", at i = 5 lastAmp is 1, so 4 characters "&amp" are removed and
                        // '&' is appended, giving "a&b".
                        takeTrailing(sb, (i - lastAmp));
                        sb.append(entity.charValue());
                        lastAmp = -1;
                    }
                    else
                    {
                        // Numeric references are read as decimal, or as hex after "#x" such as
                        // "&#x41;"; a value that does not parse stays in the text unchanged.
                        if (key.startsWith("#"))
                        {
                            try
                            {
                                int value = key.startsWith("#x") || key.startsWith("#X")
                                    ? Integer.parseInt(key.substring(2), 16) : Integer.parseInt(key.substring(1));
                                // The name here includes '#', so the count still covers exactly
                                // the '&' and the name already copied: "&#65;" removes "&#65" and
                                // appends 'A'.
                                takeTrailing(sb, (i - lastAmp));
                                // The cast keeps only the low 16 bits of the parsed number, so
                                // "&#65601;" yields 'A' (65601 - 65536 = 65).
                                sb.append((char) value);
                                break;
                            }
                            catch (Exception ex)
                            {
                                // 숫자로 읽을 수 없으면 ';' 를 그대로 남긴다
                            }
                        }
                        // An unknown name or a number that does not parse keeps its ';', so
                        // "&foo;" stays "&foo;" in the text.
                        sb.append(ch);
                    }
                    break;

                default:
                    sb.append(ch);
                    break;
            }
        }

        return sb.toString();
    }

    /**
     * Takes n characters from the buffer and returns them in a String.
     *
     * @param buf
     *            the buffer containing the String characters
     * @param n
     *            the number of characters to take from the buffer
     * @return the String containing the n characters
     */
    private static String takeTrailing(StringBuffer buf, int n)
    {
        // When n covers the whole buffer, everything is returned and the buffer is emptied.
        if (buf.length() <= n)
        {
            String s = buf.toString();
            clearBuffer(buf);
            return s;
        }
        // For buf "a&amp" and n = 4, "&amp" is removed and returned, leaving "a".
        String taken = buf.substring(buf.length() - n, buf.length());
        // Only the last n characters are deleted, so whatever came before them stays in place.
        buf.delete(buf.length() - n, buf.length());
        return taken;
    }

    /**
     * Clears out the buffer.
     */
    private static void clearBuffer(StringBuffer buffer)
    {
        // Deleting the full length leaves the same buffer object empty.
        buffer.delete(0, buffer.length());
    }

    /**
     * 1~7 범위의 정수를 포인트 값을 나타내는 문자열로 변환. 범위를 벗어난 값은 1 또는 7 로 맞춘다.
     */
    public static String toFontSizePoints(int value)
    {
        // Values outside 1..7 are clamped first, so 0 gives "8" and 9 gives "36".
        value = Math.min(Math.max(value, 1), 7);
        switch (value)
        {
            case 1:
                return "8";
            case 2:
                return "10";
            case 3:
                return "12";
            case 4:
                return "14";
            case 5:
                return "18";
            case 6:
                return "24";
            case 7:
            default:
                return "36";
        }
    }

    /**
     * 포인트 값을 8,10,12,14,18,24,36 구간에 따라 1~7 범위의 폰트크기 값으로 바꾼다.
     */
    public static int pointSizeToIndex(float value)
    {
        // Each step holds the sizes above the previous limit up to its own: 9.5 gives 2, 11 gives
        // 3, 40 gives 7 and any value up to 8, negatives included, gives 1. NaN fails every test
        // and gives 7.
        if (value <= 8)
            return 1;
        else if (value > 8 && value <= 10)
            return 2;
        else if (value > 10 && value <= 12)
            return 3;
        else if (value > 12 && value <= 14)
            return 4;
        else if (value > 14 && value <= 18)
            return 5;
        else if (value > 18 && value <= 24)
            return 6;
        else
            return 7;
    }

    /**
     * Closes an open heading element and makes its parent current again, so the text after the
     * heading goes back to the parent's style.
     */
    public static void closeHeading(HtmlNode node, HeadingHandler heading)
    {
        // The node must have this very handler as its tag, compared by identity, and must be open
        // and have a parent; otherwise nothing changes.
        if (node != null && node.getTag() == heading && !node.isClosed() && node.getParent() != null)
        {
            node.setClosed(true);
            // The read state is moved to the parent through the handler's own state field, so
            // later text is read in the parent's context.
            heading.state.enterElement(node.getParent());
        }
    }

    /**
     * Returns the formula of an x:fmla attribute, or null when the value is not a formula.
     */
    public static String resolveFormula(HtmlReadState state, String value)
    {
        // Trimming comes first, so "  =SUM(A1) " gives "=SUM(A1)".
        value = value.trim();
        // A lone "=" or a value without a leading '=' gives null; "=A1+1" is returned as it is.
        return (value.length() > 1 && value.charAt(0) == '=') ? value : null;
    }

    /**
     * Turns the folder of a linked file list, written as a URL path, into a relative file path.
     */
    public static String toFilePath(String folder)
    {
        // Each '/' becomes the platform's separator, so "files/a" becomes "files\a" on Windows and
        // stays the same where the separator is already '/'.
        return folder.replace('/', java.io.File.separatorChar);
    }

    /**
     * Trims white space, the no-break space included, from both ends; null stays null.
     */
    public static String trimText(String text)
    {
        return (text == null) ? null : text.replace('\u00a0', ' ').trim();
    }
}
