/*
 * Reads the head element and, from its text, an XML data island found between "<xml" and "</xml>".
 * processText cuts that island out and copies onto its root any xmlns: prefix declarations from
 * the html tag's attributes that the island uses; HtmlHandler stored those attributes in the read
 * state. It then parses the island with a namespace-aware DOM parser and hands each recognised
 * top-level element to a reader built around this handler. Those readers reach the private search
 * and text helpers through the static findElementIn and getElementText.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.tf.cvcalc.base.format.ContainerTag;
import com.tf.cvcalc.ctrl.filter.xml.XmlDataHandler;

/**
 * Handler for the head tag
 */
public class HeadHandler extends TagFilter
	implements ContainerTag, XmlDataHandler{
	
	public HeadHandler(HtmlReadState state){
		super(state);
	}
	

	/**
	 * @return <code>false</code>
	 */
	public boolean allowsText(){
		return false;
	}
	
	/**
	 * @see TagFilter#getTagName
	 */
	public String getTagName(){
		return "head";
		
	}

	/**
	 * @see TagFilter#acceptsChild
	 */
	public boolean acceptsChild(TagContext context){
		String tagName = context.getTagName();
		// Only title, base and the tags that HtmlUtils.isNonRenderedTag reports are accepted
		// inside head.
		return ((tagName == "title") || (tagName == "base") ||
            HtmlUtils.isNonRenderedTag(tagName))
				? true
				: false;
	}
	
	


	/**
	 * Parse an XML data island out of the head content
	 */
  public void processText(String content){

      // Not for processed text
      if(this.state.getTextEndOffset() != 0){
          // A non-zero text end offset in the read state makes this call return at once, so the
          // island is read only when that offset is zero.
          return;
      }

      // Find the XML island
      int startTag = content.indexOf("<xml");

      // Account for ending tag style
      int endTag = content.lastIndexOf("</xml>");
      // Both markers must be present; startTag is the first "<xml" and endTag the last "</xml>",
      // so the cut covers everything between them.
      if((startTag == -1) || (endTag == -1)){
          return;

          // Trim disposable content
      } else{
          // Adding the six characters of "</xml>" moves endTag past the closing tag, so the
          // substring keeps it: for "a<xml>b</xml>", startTag 1 and endTag 7 give a cut from 1 to
          // 13.
          endTag += 6;
      }

      // Ignore problems parsing
      try{

          // Trim the island down to just what we want
          content = content.substring(startTag, endTag);

          // Supply the namespace declarations that are used in the island
          // but only declared on the html tag
          List namespaces = this.state.getHtmlAttributes();
          if(namespaces != null){
              List neededNamespaces = null;

              // Look at all items
              for(int ii = 0; ii < namespaces.size(); ii++){
                  Attribute item = (Attribute)namespaces.get(ii);
                  if(item.getName().startsWith("xmlns:")){
                      // The prefix is the name after the six-character "xmlns:", e.g. "o" from
                      // "xmlns:o"; the declaration is kept only if "o:" occurs somewhere in the
                      // island.
                      String nsPrefix = item.getName().substring(6);
                      if(content.indexOf(nsPrefix + ":") > -1){
                          if(neededNamespaces == null){
                              neededNamespaces = new ArrayList();
                          }
                          neededNamespaces.add(item);
                      }
                  }
              }

              // Patch the missing namespaces
              if(neededNamespaces != null){
                  StringBuffer namespaceInfo = new StringBuffer();

                  // Add each needed namespace declaration
                  for(int jj = 0; jj < neededNamespaces.size(); jj++){
                      Attribute item = (Attribute)neededNamespaces.get(jj);
                      namespaceInfo.append(' ');
                      namespaceInfo.append(item.getName());
                      namespaceInfo.append("=\"");
                      namespaceInfo.append(item.getValue());
                      namespaceInfo.append("\"");
                  }
                  // The declarations go straight after the first four characters, "<xml", so they
                  // become attributes of the island root: "<xml>…" turns into "<xml
                  // xmlns:o="…">…".
                  namespaceInfo.insert(0, content.substring(0, 4));
                  namespaceInfo.append(content.substring(4));
                  content = namespaceInfo.toString();
              }
          }

          // Try to parse this into an XML DOM tree
          DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
          builderFactory.setIgnoringElementContentWhitespace(true);
          builderFactory.setIgnoringComments(true);
          builderFactory.setValidating(false);
          builderFactory.setNamespaceAware(true);
          builderFactory.setExpandEntityReferences(false);
          try{
              // This feature makes the parser reject any DOCTYPE declaration; a parser that does
              // not know it throws ParserConfigurationException, which is ignored so parsing goes
              // ahead without it.
              builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
          } catch(ParserConfigurationException pce){
              // Parser does not support this feature
          }
          DocumentBuilder builder = builderFactory.newDocumentBuilder();
          // Java's UTF-16 encoder writes a byte order mark, from which the parser detects the
          // encoding of the byte stream.
          byte[] contentBytes = content.getBytes("utf-16");
          Document document = builder.parse(new ByteArrayInputStream(contentBytes));

          // Skip past the <xml> tag
          Element element = this.findChildElement(document, "xml");
          NodeList nodeLevel = element.getChildNodes();
          if(nodeLevel != null){
              for(int ii = 0; ii < nodeLevel.getLength(); ii++){
                  Node node = nodeLevel.item(ii);

                  // Extract data from the appropriate elements
                  if(node.getNodeType() == Node.ELEMENT_NODE){
                      // DEBUG
                      System.out.println(node.getLocalName());

                      // Metadata
                      if(node.getLocalName().equals("DocumentProperties")){
                          DocumentPropertiesReader reader = new DocumentPropertiesReader(this, node);
                          reader.applyMetadata();

                          // Color palette
                      } else if(node.getLocalName().equals("OfficeDocumentSettings")){
                          ColorPaletteReader reader = new ColorPaletteReader(this, node);
                          reader.readColors();

                          // Workbook view
                      } else if(node.getLocalName().equals("WorksheetOptions")){
                          ViewReader reader = new ViewReader(this, this.state.getSheet(), node);
                          reader.readView();

                          // Workbook containing worksheets
                      } else if(node.getLocalName().equals("ExcelWorkbook")){
                          WorksheetsReader reader = new WorksheetsReader(this, node);
                          reader.readWorksheets();

                          // Named ranges
                      } else if(node.getLocalName().equals("ExcelName")){
                          // Nothing to do yet!
                      }
                  }
              }
          }
      } catch(Exception ex){}
  }

  /**
   * Pre-order search: the node itself, then its descendants, then its following siblings and their
   * subtrees; returns the first element whose local name matches, or null once a null node is
   * reached without a match.
   */
  private Element findChildElement(Node parent, String elementName){

      // Sanity
      if(parent == null){
          return null;
      }

      // Is this the node we want?
      if((parent.getNodeType() == Node.ELEMENT_NODE)
            && (parent.getLocalName().equals(elementName))){
          return (Element)parent;
      }

      // Try its kids
      NodeList children = parent.getChildNodes();
      if(children != null){
          for(int ii = 0; ii < children.getLength(); ii++){
              Element result = this.findChildElement(children.item(ii), elementName);
              if(result != null){
                  return result;
              }
          }
      }

      // Try its siblings
      return this.findChildElement(parent.getNextSibling(), elementName);
  }

  /**
   * Concatenates the values of all descendant text nodes in document order and trims the result
   * with HtmlUtils.trimText; returns null only when no text at all was collected.
   */
  private String elementText(Element element){
      StringBuffer textString = new StringBuffer();
      NodeList children = element.getChildNodes();
      if((children != null) && (children.getLength() > 0)){
          for(int ii = 0; ii < children.getLength(); ii++){
              Node node = children.item(ii);
              this.appendText(node, textString);
          }
      }

      if(textString.length() > 0){
          String finalString = textString.toString();
          finalString = HtmlUtils.trimText(finalString);
          return finalString;
      } else{
          return null;
      }
  }

  private void appendText(Node node, StringBuffer buffer){

      // Only work on text
      if(node.getNodeType() == Node.TEXT_NODE){
          String nodeText = node.getNodeValue();
          if((nodeText != null) && (nodeText.length() > 0)){
              buffer.append(nodeText);
          }
      } else{

          // Look at all its kids
          NodeList children = node.getChildNodes();
          if((children != null) && (children.getLength() > 0)){
              for(int ii = 0; ii < children.getLength(); ii++){
                  this.appendText(children.item(ii), buffer);
              }
          }
      }
  }

  // Package access to findChildElement for other classes
  static Element findElementIn(HeadHandler handler, Node parent, String elementName){
      return handler.findChildElement(parent, elementName);
  }

  // Package access to elementText for other classes
  static String getElementText(HeadHandler handler, Element element){
      return handler.elementText(element);
  }

}
