/*
 * Handles img elements by loading the image named in src and adding it as an image node under the
 * current node. Relative sources are resolved against the page's base directory, plus the files
 * folder when the document kind is 2. They are URL-decoded with the page charset and read only if
 * the resolved path stays inside that base directory. Absolute URLs are read directly over http or
 * https; any other scheme is read only when its decoded path lies inside the base directory.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.common.debug.Debug;
import com.tf.io.XFile;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

import javax.imageio.ImageIO;

/** <img> tag-filter class. */
public class ImgTag extends InlineHandler {

  public ImgTag(HtmlReadState state) {
    super(state);
  }

  public String getTagName() {
    return "img";
  }

  public void startElement(String name, List attributes) {
    super.startElement(name, attributes);

    String value = HtmlUtils.findAttributeValue(attributes, "src");
    if (value != null) {
      BufferedImage bi = null;
      try {
        // With no base directory the empty string is used, which the containment check resolves to
        // the working directory.
        String baseDir = state.getBaseDirectory() != null ? state.getBaseDirectory() : "";
        if (!HtmlUtils.isAbsoluteUrl(value)) {
          StringBuffer sb = new StringBuffer();
          if (state.getBaseDirectory() != null) {
            sb.append(state.getBaseDirectory());
            sb.append(File.separator);
            if (state.getDocumentKind() == 2) {
              sb.append(state.getFilesFolder());
              sb.append(File.separator);
            }
          }
          sb.append(value);
          value = sb.toString();
          try {
            value = URLDecoder.decode(value, state.getCharset());
            baseDir = URLDecoder.decode(baseDir, state.getCharset());
          } catch (UnsupportedEncodingException e) {
          }
          // Both the path and the base are decoded before this check, so they are compared in the
          // same form.
          if (!isWithin(baseDir, value)) {
            return;
          }
          XFile xf = new XFile(value);
          try (InputStream in = xf.getInputStream()) {
            bi = ImageIO.read(in);
          }
        } else {
          URL url = new URL(value);
          // A URL that is not on the web (file:, jar:, ...) is read only from inside the page's
          // folder.
          if (!url.getProtocol().startsWith("http")
              && !isWithin(baseDir, URLDecoder.decode(url.getPath(), state.getCharset()))) {
            return;
          }
          bi = ImageIO.read(url);
        }
        if (bi != null) {
          Node2 parent = state.getCurrentNode();
          parent.addChild(new ImageNode(parent, bi));
        }
      } catch (IOException e) {
    	  // A read or URL error only skips this image; the stack trace is printed only when
    	  // debugging is on.
    	  if (Debug.DEBUG) {
    		  e.printStackTrace();
    	  }
      }
    }
  }

  public boolean acceptsChild(TagContext tag) {
    return false;
  }

  /**
   * Compares canonical paths, so .. segments are resolved first. The separator is appended so that
   * /docs2/a.png does not count as inside /docs, while /docs/../etc/x.png resolves to /etc/x.png
   * and is rejected.
   */
  private static boolean isWithin(String baseDir, String path) throws IOException {
    String root = new File(baseDir).getCanonicalPath();
    String target = new File(path).getCanonicalPath();
    String prefix = root.endsWith(File.separator) ? root : root + File.separator;
    return target.equals(root) || target.startsWith(prefix);
  }

  public boolean isEmptyElement() {
    return true;
  }
}
