/*
 * Reads link elements to pick up workbook resources: sheet hyperlink targets, the folder holding
 * the page's companion files, and external stylesheets. Stylesheets are read from disk and fed to
 * the stylesheet parser. A File-List link must come before a stylesheet link for the files folder
 * to be included in the stylesheet's path.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.view.PathUtil;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

// <link ...>
public class LinkTag extends TagFilter {

  public LinkTag(HtmlReadState state) {
    super(state);
  }

  public String getTagName() {
    return "link";
  }

  public boolean isEmptyElement() {
    return true;
  }

  public boolean acceptsChild(TagContext tag) {
    return tag.getKind() == KIND_INLINE;
  }

  /**
   * Uses the same canonical-path rule as the image reader: the path must be the base directory
   * itself or lie below it.
   */
  private static boolean isWithin(String baseDir, String path) throws IOException {
    String root = new File(baseDir).getCanonicalPath();
    String target = new File(path).getCanonicalPath();
    String prefix = root.endsWith(File.separator) ? root : root + File.separator;
    return target.equals(root) || target.startsWith(prefix);
  }

  protected void onStyleAttributes(List attributes, StyleProperties properties) {
    // Sheet links are collected only for document kind 2 and only while the text end offset is
    // still zero.
    if (state.getDocumentKind() == 2
        && state.getTextEndOffset() == 0) {
      String value = HtmlUtils.findAttributeValue(attributes,
          "id");
      if (value != null) {
        if (value.equalsIgnoreCase("shLink")) {
          value = HtmlUtils.findAttributeValue(attributes, "href");
          if (value != null) {
            try {
              value = URLDecoder.decode(value, state.getCharset());
            } catch (UnsupportedEncodingException e) {
            }
            HyperlinkInfo ht = state.getSheetLinks();
            // The link list is created on the first shLink link and reused for later ones, so the
            // targets accumulate.
            if (ht == null) {
              ht = new HyperlinkInfo();
              state.setSheetLinks(ht);
            }
            ht.addUrl(value);
          }
        } else if (value.equalsIgnoreCase("Main-File")) {
          value = HtmlUtils.findAttributeValue(attributes, "href");
          if (value != null) {
          }
        }
      }
    }

    String value = HtmlUtils.findAttributeValue(attributes, "rel");
    if (value != null) {
      String href = HtmlUtils.findAttributeValue(attributes,
          "href");
      if (href != null) {
        if (value.equalsIgnoreCase("File-List")) {
          // Only the first File-List link sets the folder; later ones are ignored.
          if (state.getFilesFolder() == null) {
            value = PathUtil.toFolderName(href);
            try {
              value = URLDecoder.decode(value, state.getCharset());
            } catch (UnsupportedEncodingException e) {
            }
            state.setFilesFolder(HtmlUtils.toFilePath(value));
          }
        } else if (value.equalsIgnoreCase("Stylesheet")) {
          // Stylesheets are skipped while state.isBold() is true.
          if (!state.isBold()) {
            try {
              value = href;
              // A relative href is joined as base, files folder and href. For example, base /d,
              // folder p_files and href s.css give /d/p_files/s.css, and the result must stay
              // inside the base directory.
              if (!HtmlUtils.isAbsoluteUrl(href)) {
                StringBuffer sb = new StringBuffer();
                if (state.getBaseDirectory() != null) {
                  sb.append(state.getBaseDirectory());
                  if (state.getFilesFolder() != null) {
                    sb.append(File.separator);
                    sb.append(state.getFilesFolder());
                  }
                  sb.append(File.separator);
                }
                sb.append(href);
                value = sb.toString();
                String baseDir = state.getBaseDirectory() != null ? state.getBaseDirectory() : "";
                if (!isWithin(baseDir, value)) {
                  return;
                }
              }
              byte[] buffer = XFUtil.readBytes(new XFile(value));
              // Any read or parse failure is swallowed, so a missing stylesheet only skips that
              // stylesheet.
              state.getStylesheetParser().parseBytes(buffer, state.getCharset());
            } catch (Exception e) {
            }
          }
        }
      }
    }
  }
}
