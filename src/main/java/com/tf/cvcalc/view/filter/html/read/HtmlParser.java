/*
 * Turns a character stream of HTML into TagHandler callbacks using a hand-written state machine
 * over the STATE_ constants. parse resets the fields, then reads one char at a time. Each char is
 * dispatched first on its kind (whitespace, quote, '-', '<', '=', '>' or other) and then on the
 * current state. It is either appended to the shared buffer or triggers addText, startElement,
 * endElement, onComment or onDeclaration. Text before a tag stays in the buffer with the tag's
 * opening characters and is split off only when the tag is resolved. Whatever is still buffered at
 * end of input is flushed according to the state, but a ParseAbortException ends the parse without
 * that flush.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * <code>HtmlParser</code> is a simple non-validating SAX-like HTML parser that uses callbacks to signal tags and other elements of an HTML file.
 */
public class HtmlParser {

    // ==========================================================================
    // States
    // ==========================================================================

    /** State for when we are outside an HTML tag */
    public static final int STATE_TEXT = 0;

    /** State for when we are reading the name of a start tag */
    public static final int STATE_START_TAG = 1;

    /** State for when the tag name is read and attributes may follow */
    public static final int STATE_AFTER_TAG_NAME = 2;

    /** State for when we are inside the name of an attribute */
    public static final int STATE_ATTRIBUTE_NAME = 3;

    /** State for when whitespace followed the name of an attribute */
    public static final int STATE_AFTER_ATTRIBUTE_NAME = 4;

    /** State for when we are inside the value of an attribute */
    public static final int STATE_ATTRIBUTE_VALUE = 5;

    /** State for when we are reading the name of an end tag */
    public static final int STATE_END_TAG = 6;

    /** State for when whitespace followed the name of an end tag */
    public static final int STATE_AFTER_END_TAG = 7;

    /** State for when we are inside an HTML comment */
    public static final int STATE_COMMENT = 8;

    /** State for when we are inside an SGML (so-called declaration) node */
    public static final int STATE_DECLARATION = 9;

    // ==========================================================================
    // Members
    // ==========================================================================

    /** Html tags whose content should be considered raw text. */
    private static final String[] RAW_TEXT_TAGS = { "style", "script" };

    /** Buffer used for text parsing */
    StringBuffer buffer;

    /**
     * Scratch buffer for takeText, which copies the main buffer into it without carriage returns;
     * it is cleared at the start of each takeText call, so it holds nothing between calls.
     */
    StringBuffer tempBuffer;

    /** Quote flag */
    private boolean inQuotes;

    /** The quote character */
    private char quoteChar;

    /** The current state of the html */
    private int state;

    /** Total number of characters parsed */
    private int charCount;

    // ==========================================================================
    // Methods
    // ==========================================================================

    /**
     * Resets the parser
     */
    private void reset() {
        // parse calls this first, so one instance can parse several inputs in turn without
        // leftover text, quote flags or state from an earlier or aborted run; charCount also
        // restarts at zero here.
        this.buffer = new StringBuffer();
        this.tempBuffer = new StringBuffer();
        this.inQuotes = false;
        // The value only matters while inQuotes is true; the opening quote of each attribute value
        // overwrites it.
        this.quoteChar = '\"';
        this.state = STATE_TEXT;
        this.charCount = 0;
    }

    /**
     * Parses the input stream and triggers callback methods.
     */
    public void parse(Reader input, TagHandler handler) throws IOException {
        // Local parse state below lives only for this call, while the buffers, quote flags, state
        // and count are fields reset here.
        reset();
        int ch;
        // Name of the last start tag that reached startElement via '>'; it is used only in
        // STATE_COMMENT to spot a closing "</script" or "</style" that ends an unterminated
        // comment. It is not cleared by end tags.
        String currentTag = null;
        // Holds the start tag's name once it has been split from the buffer, that is, once
        // attribute parsing begins.
        String tagName = null;
        String attrName = null;
        // Stays null until the tag name is split from the buffer at the first attribute character.
        // STATE_AFTER_TAG_NAME tests it to decide whether the buffer still holds "<name" or is
        // already empty after a finished attribute.
        List attributes = null;
        try {
            while ((ch = input.read()) != -1) {
                // Counts every char read, including '\r' and markup, so it is not the length of
                // the emitted text.
                charCount++;
                char c = (char) ch;
                // Dispatch is on the character kind first, then on the state. A state with no case
                // for that kind ignores the char: for example, whitespace in STATE_AFTER_TAG_NAME,
                // or letters, '-' and '=' in STATE_AFTER_END_TAG, so "</p x>" still ends "p".
                switch (c) {
                    case '\t':
                    case '\n':
                    case '\r':
                    case ' ':
                        switch (state) {
                            case STATE_TEXT:
                                buffer.append(c);
                                break;
                            case STATE_START_TAG:
                                // The buffer keeps "<name", plus any text before it, untouched;
                                // the name is cut out later, when an attribute, '<' or '>'
                                // arrives.
                                state = STATE_AFTER_TAG_NAME;
                                break;
                            case STATE_ATTRIBUTE_NAME:
                                state = STATE_AFTER_ATTRIBUTE_NAME;
                                break;
                            case STATE_ATTRIBUTE_VALUE:
                                if (inQuotes) {
                                    buffer.append(c);
                                } else {
                                    // An empty buffer means the whitespace came right after '=',
                                    // as in `a= "x"`. It is skipped so that the quote that follows
                                    // can still open the value.
                                    if (buffer.length() > 0) {
                                        addAttribute(attributes, attrName, takeText(buffer));
                                        attrName = null;
                                        state = STATE_AFTER_TAG_NAME;
                                    }
                                }
                                break;
                            case STATE_END_TAG:
                                state = STATE_AFTER_END_TAG;
                                break;
                            case STATE_COMMENT:
                                buffer.append(c);
                                break;
                            case STATE_DECLARATION:
                                buffer.append(c);
                                break;
                        }
                        break;
                    case '"':
                    case '\'':
                        switch (state) {
                            case STATE_TEXT:
                            case STATE_START_TAG:
                                buffer.append(c);
                                break;
                            case STATE_AFTER_TAG_NAME:
                            case STATE_ATTRIBUTE_NAME:
                            case STATE_AFTER_ATTRIBUTE_NAME:
                                // A quote before any '=' (for example `<p "x">` or `<a href"x">`)
                                // throws IllegalStateException. It is not a ParseAbortException,
                                // so it leaves parse and the rest of the input is not read.
                                throw new IllegalStateException("Quotation is in illegal position !");
                            case STATE_ATTRIBUTE_VALUE:
                                // A quote opens a value only as the first character of that value.
                                // The opening char is remembered, so the other quote kind stays
                                // literal inside: title="it's" keeps the apostrophe.
                                if (inQuotes == false && buffer.length() == 0) {
                                    inQuotes = true;
                                    quoteChar = c;
                                    break;
                                }
                                if (inQuotes) {
                                    // Only the matching quote closes the value. An empty quoted
                                    // value still adds the attribute with "" as its value.
                                    if (quoteChar == c) {
                                        addAttribute(attributes, attrName, takeText(buffer));
                                        attrName = null;
                                        inQuotes = false;
                                        state = STATE_AFTER_TAG_NAME;
                                        break;
                                    }
                                    buffer.append(c);
                                } else {
                                    // A quote in the middle of an unquoted value, as in a=b"c, is
                                    // part of the value.
                                    buffer.append(c);
                                }
                                break;
                            case STATE_END_TAG:
                                buffer.append(c);
                                break;
                            case STATE_AFTER_END_TAG:
                                // A quote after an end tag name and whitespace, as in `</p "x">`,
                                // throws the same way.
                                throw new IllegalStateException("Quotation is in illegal position !");
                            case STATE_COMMENT:
                                buffer.append(c);
                                break;
                            case STATE_DECLARATION:
                                buffer.append(c);
                                break;
                        }
                        break;
                    case '-':
                        switch (state) {
                            case STATE_TEXT:
                                // The opener "<!--" is seen on its second '-': '<' and '!' are
                                // kept as text, the first '-' is appended, and the second finds
                                // "<!-" at the end. The buffer is then emptied, so the comment
                                // text starts after "<!--".
                                if (bufferEndsWith(buffer, "<!-")) {
                                    String txt = takeText(buffer);
                                    // Text before "<!-" is sent first; takeText has already
                                    // emptied the buffer by this point.
                                    if (!txt.startsWith("<!-")) {
                                        handler.addText(txt.substring(0, txt.indexOf("<!-")));
                                    }
                                    clearBuffer(buffer);
                                    state = STATE_COMMENT;
                                    break;
                                }
                                buffer.append(c);
                                break;
                            case STATE_START_TAG:
                                buffer.append(c);
                                break;
                            case STATE_AFTER_TAG_NAME:
                                // Splits the pending text from the tag name the first time an
                                // attribute starts. "<p" gives "p", while "x<p" sends addText("x")
                                // and gives "p"; the split is at the first '<'. The empty list
                                // then marks the name as taken.
                                if (attributes == null) {
                                    String name = takeText(buffer);
                                    if (name.startsWith("<")) {
                                        tagName = getTagName(name);
                                    } else {
                                        int ind = name.indexOf("<");
                                        handler.addText(name.substring(0, ind));
                                        tagName = name.substring(ind + 1);
                                    }
                                    attributes = new ArrayList(5);
                                }
                                buffer.append(c);
                                state = STATE_ATTRIBUTE_NAME;
                                break;
                            case STATE_ATTRIBUTE_NAME:
                                buffer.append(c);
                                break;
                            case STATE_AFTER_ATTRIBUTE_NAME:
                                // The previous attribute had no '=', so it is stored with a null
                                // value before the new name begins.
                                addAttribute(attributes, takeText(buffer), null);
                                buffer.append(c);
                                state = STATE_ATTRIBUTE_NAME;
                                break;
                            case STATE_ATTRIBUTE_VALUE:
                            case STATE_END_TAG:
                                buffer.append(c);
                                break;
                            case STATE_COMMENT:
                                buffer.append(c);
                                break;
                            case STATE_DECLARATION:
                                buffer.append(c);
                                break;
                        }
                        break;
                    case '<':
                        switch (state) {
                            case STATE_TEXT:
                                buffer.append(c);
                                break;
                            case STATE_START_TAG:
                                // A '<' inside a tag name gives up on that tag. In "<a<b>", the
                                // "<a" (with any earlier text) goes out as text, and the new '<'
                                // can start "<b>".
                                handler.addText(takeText(buffer));
                                buffer.append(c);
                                state = STATE_TEXT;
                                break;
                            case STATE_AFTER_TAG_NAME: {
                                // A tag name followed by whitespace and then '<', as in "x<br
                                // <p>", sends addText("x") and startElement("br", null), then
                                // starts over at the new '<'.
                                String name = takeText(buffer);
                                if (name.startsWith("<")) {
                                    tagName = getTagName(name);
                                } else {
                                    int ind = name.indexOf("<");
                                    handler.addText(name.substring(0, ind));
                                    tagName = name.substring(ind + 1);
                                }
                                handler.startElement(tagName, null);
                                buffer.append(c);
                                state = STATE_TEXT;
                                break;
                            }
                            case STATE_ATTRIBUTE_NAME:
                                clearBuffer(buffer);
                                // fall through: the attribute is added with an empty name
                            case STATE_AFTER_ATTRIBUTE_NAME:
                                addAttribute(attributes, takeText(buffer), null);
                                buffer.append(c);
                                state = STATE_TEXT;
                                break;
                            case STATE_ATTRIBUTE_VALUE:
                                // Outside quotes, '<' ends an unquoted value; inside quotes it is
                                // literal.
                                if (inQuotes) {
                                    buffer.append(c);
                                } else {
                                    addAttribute(attributes, attrName, takeText(buffer));
                                    attrName = null;
                                    buffer.append(c);
                                    state = STATE_TEXT;
                                }
                                break;
                            case STATE_END_TAG:
                                // A '<' inside an end tag name, as in "</a<", discards everything
                                // buffered, including any text before "</". None of it reaches the
                                // handler.
                                clearBuffer(buffer);
                                buffer.append(c);
                                state = STATE_TEXT;
                                break;
                            case STATE_AFTER_END_TAG:
                                // "</p <" closes "p" and lets the new '<' begin another construct.
                                handler.endElement(getTagName(takeText(buffer)));
                                buffer.append(c);
                                state = STATE_TEXT;
                                break;
                            case STATE_COMMENT:
                                buffer.append(c);
                                break;
                            case STATE_DECLARATION:
                                buffer.append(c);
                                break;
                        }
                        break;
                    case '=':
                        switch (state) {
                            case STATE_TEXT:
                            case STATE_START_TAG:
                                buffer.append(c);
                                break;
                            case STATE_AFTER_TAG_NAME:
                                if (attributes == null) {
                                    String name = takeText(buffer);
                                    if (name.startsWith("<")) {
                                        tagName = getTagName(name);
                                    } else {
                                        int ind = name.indexOf("<");
                                        handler.addText(name.substring(0, ind));
                                        tagName = name.substring(ind + 1);
                                    }
                                    attributes = new ArrayList(5);
                                }
                                buffer.append(c);
                                state = STATE_ATTRIBUTE_NAME;
                                break;
                            case STATE_ATTRIBUTE_NAME:
                            case STATE_AFTER_ATTRIBUTE_NAME:
                                // Whitespace around '=' is allowed. In "a = b", the space moves to
                                // STATE_AFTER_ATTRIBUTE_NAME, '=' takes "a" as attrName, and the
                                // space after '=' is skipped because the value buffer is empty.
                                attrName = takeText(buffer);
                                state = STATE_ATTRIBUTE_VALUE;
                                break;
                            case STATE_ATTRIBUTE_VALUE:
                                buffer.append(c);
                                break;
                            case STATE_END_TAG:
                                buffer.append(c);
                                break;
                            case STATE_COMMENT:
                                buffer.append(c);
                                break;
                            case STATE_DECLARATION:
                                buffer.append(c);
                                break;
                        }
                        break;
                    case '>':
                        switch (state) {
                            case STATE_TEXT:
                                // A '>' outside any tag is plain text.
                                buffer.append(c);
                                break;
                            case STATE_START_TAG: {
                                // A tag closed directly after its name gets null, not a list.
                                // "x<p>" sends addText("x") and then startElement("p", null),
                                // whereas "<p >" reaches the case below and gets an empty list.
                                String n = takeText(buffer);
                                String tag;
                                if (n.startsWith("<")) {
                                    tag = getTagName(n);
                                } else {
                                    int ind = n.indexOf("<");
                                    handler.addText(n.substring(0, ind));
                                    tag = n.substring(ind + 1);
                                }
                                handler.startElement(tag, null);
                                currentTag = tag;
                                tagName = null;
                                state = STATE_TEXT;
                                break;
                            }
                            case STATE_AFTER_TAG_NAME:
                                // If no attribute was started, as in "<p >", the name is split out
                                // here and an empty list is passed. After quoted values, as in `<a
                                // href='x'>`, the buffer is already empty and the filled list is
                                // passed.
                                if (attributes == null) {
                                    String name = takeText(buffer);
                                    if (name.startsWith("<")) {
                                        tagName = getTagName(name);
                                    } else {
                                        int ind = name.indexOf("<");
                                        handler.addText(name.substring(0, ind));
                                        tagName = name.substring(ind + 1);
                                    }
                                    attributes = new ArrayList(5);
                                }
                                handler.startElement(tagName, attributes);
                                currentTag = tagName;
                                tagName = null;
                                attributes = null;
                                state = STATE_TEXT;
                                break;
                            case STATE_ATTRIBUTE_NAME:
                            case STATE_AFTER_ATTRIBUTE_NAME:
                                // A final attribute without '=', as in "<input disabled>", is
                                // stored with a null value before the tag is opened.
                                addAttribute(attributes, takeText(buffer), null);
                                handler.startElement(tagName, attributes);
                                currentTag = tagName;
                                tagName = null;
                                attributes = null;
                                state = STATE_TEXT;
                                break;
                            case STATE_ATTRIBUTE_VALUE:
                                if (inQuotes) {
                                    buffer.append(c);
                                } else {
                                    // An unquoted value ended by '>', as in "<td width=50>", gives
                                    // the attribute width = "50".
                                    addAttribute(attributes, attrName, takeText(buffer));
                                    handler.startElement(tagName, attributes);
                                    currentTag = tagName;
                                    tagName = null;
                                    attrName = null;
                                    attributes = null;
                                    state = STATE_TEXT;
                                }
                                break;
                            case STATE_END_TAG:
                            case STATE_AFTER_END_TAG: {
                                // The buffer holds any text plus "</name". "ab</p>" sends
                                // addText("ab") and then endElement("p"). The name keeps its case
                                // as written.
                                String name = takeText(buffer);
                                String tNameEndTag;
                                if (name.startsWith("</")) {
                                    tNameEndTag = getTagName(name);
                                } else {
                                    int ind = name.indexOf("</");
                                    handler.addText(name.substring(0, ind));
                                    tNameEndTag = name.substring(ind + 2);
                                }
                                handler.endElement(tNameEndTag);
                                tagName = null;
                                state = STATE_TEXT;
                                break;
                            }
                            case STATE_COMMENT:
                                // A comment ends only at "-->". For "<!-- hi -->" the buffer is "
                                // hi --", and onComment receives " hi ". A '>' without "--" before
                                // it stays in the comment.
                                if (bufferEndsWith(buffer, "--")) {
                                    handler.onComment(stripComment(takeText(buffer)));
                                    state = STATE_TEXT;
                                    break;
                                } else if (bufferIndexOf(buffer, "</" + currentTag) > -1) {
                                    boolean found = false;
                                    for (int i = 0; i < RAW_TEXT_TAGS.length; i++) {
                                        if (currentTag.equals(RAW_TEXT_TAGS[i])) {
                                            String cmtText = takeText(buffer);
                                            handler.onComment(cmtText.substring(0, cmtText.indexOf("</")));
                                            handler.endElement(currentTag);
                                            found = true;
                                            state = STATE_TEXT;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        buffer.append(c);
                                    }
                                } else {
                                    buffer.append(c);
                                }
                                break;
                            case STATE_DECLARATION:
                                // Declarations end at the first '>'. "<!DOCTYPE html>" gives
                                // onDeclaration("DOCTYPE html"), because "<!" was dropped on entry
                                // and '>' is not appended.
                                handler.onDeclaration(takeText(buffer));
                                state = STATE_TEXT;
                                break;
                        }
                        break;
                    default:
                        switch (state) {
                            case STATE_TEXT:
                                // Transitions are decided before c is appended. "<" followed by
                                // any other char except '/' or '!' starts a start tag. "<!"
                                // followed by a char starts a declaration. "</" followed by a char
                                // starts an end tag. So "</" alone, or "<" followed by whitespace,
                                // '-', '=' or a quote, stays text.
                                if (bufferEndsWith(buffer, "<") && c != '/' && c != '!') {
                                    state = STATE_START_TAG;
                                } else if (bufferEndsWith(buffer, "<!")) {
                                    // The text before "<!" is sent, and "<!" itself is dropped
                                    // because takeText empties the buffer.
                                    String txt = takeText(buffer);
                                    if (!txt.startsWith("<!")) {
                                        handler.addText(txt.substring(0, txt.indexOf("<!")));
                                    }
                                    state = STATE_DECLARATION;
                                } else if (bufferEndsWith(buffer, "</")) {
                                    state = STATE_END_TAG;
                                }
                                buffer.append(c);
                                break;
                            case STATE_START_TAG:
                                buffer.append(c);
                                break;
                            case STATE_AFTER_TAG_NAME:
                                // Same name split as for '-' above: the first non-special char
                                // after the whitespace starts an attribute name.
                                if (attributes == null) {
                                    String name = takeText(buffer);
                                    if (name.startsWith("<")) {
                                        tagName = getTagName(name);
                                    } else {
                                        int ind = name.indexOf("<");
                                        handler.addText(name.substring(0, ind));
                                        tagName = name.substring(ind + 1);
                                    }
                                    attributes = new ArrayList(5);
                                }
                                buffer.append(c);
                                state = STATE_ATTRIBUTE_NAME;
                                break;
                            case STATE_ATTRIBUTE_NAME:
                                buffer.append(c);
                                break;
                            case STATE_AFTER_ATTRIBUTE_NAME:
                                // In "<input a b>", the 'b' stores "a" with a null value and
                                // begins a new name.
                                addAttribute(attributes, takeText(buffer), null);
                                buffer.append(c);
                                state = STATE_ATTRIBUTE_NAME;
                                break;
                            case STATE_ATTRIBUTE_VALUE:
                            case STATE_END_TAG:
                                buffer.append(c);
                                break;
                            case STATE_COMMENT:
                                buffer.append(c);
                                break;
                            case STATE_DECLARATION:
                                buffer.append(c);
                                break;
                        }
                        break;
                }

            }
            // Flush the constructs that are still open at the end of the input.
            if (buffer.length() > 0) {
                // The flush runs only if the buffer is not empty. An open tag such as "<br " at
                // end of input still gets startElement("br", null).
                if (state == STATE_AFTER_TAG_NAME) {
                    handler.startElement(getTagName(takeText(buffer)), null);
                } else if (state == STATE_AFTER_END_TAG) {
                    handler.endElement(getTagName(takeText(buffer)));
                } else if (state == STATE_ATTRIBUTE_NAME || state == STATE_AFTER_ATTRIBUTE_NAME) {
                    // A trailing valueless attribute, as in "<input disabled", is added with a
                    // null value before the tag is opened.
                    attributes.add(new Attribute(takeText(buffer), null));
                    handler.startElement(tagName, attributes);
                } else if (state == STATE_ATTRIBUTE_VALUE) {
                    // An unquoted value, or a quoted one whose closing quote never came, is taken
                    // as it stands.
                    attributes.add(new Attribute(attrName, takeText(buffer)));
                    handler.startElement(tagName, attributes);
                } else if (state == STATE_COMMENT) {
                    // An unterminated comment is passed on without removing any trailing "--".
                    handler.onComment(takeText(buffer));
                } else if (state == STATE_DECLARATION) {
                    handler.onDeclaration(takeText(buffer));
                } else {
                    // Covers STATE_TEXT and unfinished names: "<ab" or "</p" at end of input
                    // reaches the handler as plain text, markup characters included.
                    handler.addText(takeText(buffer));
                }
            }
        } catch (ParseAbortException ex) {

        }
    }

    /**
     * Adds an attribute to the list of attributes.
     * 
     * @param list The list that the attribute will be added to
     * @param name The attribute name
     * @param value The attribute value. This param can be <code>null</code>
     */
    private void addAttribute(List list, String name, String value) {
        // The value is null for attributes written without '='. The name can be "" on the path
        // where '<' interrupts an attribute name. Duplicate names are all added, in the order they
        // were parsed.
        list.add(new Attribute(name, value));
    }

    /**
     * Extracts the tag name from the parsed text content.
     * 
     * @param tag The tag with leading left angle bracket (&lt;).
     * @return The tag name even if the tag name is not in lower case case.
     */
    private String getTagName(String tag) {
        // Strips the markup prefix without changing case: "</p" gives "p" and "<P" gives "P". With
        // text in front, the part after the last '<' is returned, so "ab<p" gives "p". Null, or a
        // string with no '<', gives null.
        if (tag != null) {
            if (tag.startsWith("</")) {
                return tag.substring(2);
            } else if (tag.startsWith("<")) {
                return tag.substring(1);
            } else {
                if (tag.lastIndexOf("<") > -1) {
                    return tag.substring(tag.lastIndexOf("<") + 1);
                }
            }
        }
        return null;
    }

    // =========================================================================
    // Utility Methods
    // =========================================================================

    /**
     * Removes the trailing "--" from a comment string.
     * 
     * @param comment The string to strip.
     * @return The comment string with the trailing "--" removed.
     */
    private String stripComment(String comment) {
        // For example, " hi --" becomes " hi "; a string without a trailing "--" is returned
        // unchanged.
        if (comment != null) {
            if (comment.endsWith("--")) {
                return comment.substring(0, comment.length() - 2);
            } else {
                return comment;
            }
        }
        return null;
    }

    /**
     * Removes the last character from a declaration string.
     * 
     * @param processingInstruction The string to strip.
     * @return The string with its last character removed.
     */
    private String stripLastChar(String processingInstruction) {
        // Requires a non-empty string: for "", substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        if (processingInstruction != null) {
            return processingInstruction.substring(0, processingInstruction.length() - 1);
        } else {
            return null;
        }
    }

    /**
     * Tests if the buffer ends with a specific character sequence.
     * 
     * @param text The character sequence to test for.
     * @return True if the buffer ends with the text; false otherwise.
     */
    private boolean bufferEndsWith(StringBuffer buffer, String text) {
        // Builds a new String from the whole buffer on each call, so the cost grows with the
        // buffered length. It runs for text characters in the '-' and default cases.
        String tmp = buffer.toString();
        if (tmp == null) {
            return false;
        }
        return tmp.endsWith(text);
    }

    /**
     * Get the position a specific character sequence within the buffer.
     * 
     * @param text The character sequence to test for.
     * @return The position in the buffer of the specified character sequence.
     */
    private int bufferIndexOf(StringBuffer buffer, String text) {
        // Searches the whole buffer and returns the first index of text, or -1 if it is absent.
        String tmp = buffer.toString();
        if (tmp == null) {
            return -1;
        }
        return tmp.indexOf(text);
    }

    /**
     * Returns the text in the buffer without carriage returns and clears the buffer.
     * 
     * @param buffer The buffer of text.
     * @return The text in the buffer.
     */
    private String takeText(StringBuffer buffer) {
        // Reusing tempBuffer avoids a new StringBuffer per call. The returned String is a separate
        // copy, so later appends to either buffer do not change it. For example, "a\r\nb" becomes
        // "a\nb".
        clearBuffer(tempBuffer);
        char ch;
        // Carriage returns are removed; line feeds and tabs stay white space, so "a\nb" is not
        // read as "ab".
        for (int i = 0, size = buffer.length(); i < size; i++) {
            ch = buffer.charAt(i);
            if (ch != '\r') {
                tempBuffer.append(ch);
            }
        }
        String text = tempBuffer.toString();
        if (text != null) {
            // Emptying the source buffer after copying is what separates each construct from the
            // next. Callers rely on the buffer being empty after every takeText.
            buffer.delete(0, buffer.length());
        }
        return text;
    }

    /**
     * Clears the buffer.
     * 
     * @param buffer The buffer to clear.
     */
    private void clearBuffer(StringBuffer buffer) {
        // Used both on the main buffer and on tempBuffer; it leaves the buffer's capacity as it
        // is.
        buffer.delete(0, buffer.length());
    }

    /**
     * Returns the total number of characters that have been parsed.
     * 
     * @return The total number of characters that have been parsed.
     */
    public int getCharCount() {
        // Counts characters consumed up to the point where parse stopped, including after an abort
        // or exception. It returns to zero when the next parse begins.
        return charCount;
    }
}
