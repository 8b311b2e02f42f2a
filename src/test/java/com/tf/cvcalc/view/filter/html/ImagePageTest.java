/*
 * Writes a page with five img tags and checks that only the images inside the page's folder that
 * exist become pictures on the first sheet. Each picture is anchored at column 0 of a row and
 * carries its pixel size.
 */
package com.tf.cvcalc.view.filter.html;

import static org.junit.Assert.*;

import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.Picture;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.filter.FilterInput;
import com.tf.drawing.DrawingObject;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImagePageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void imagesBecomeAnchoredPictures() throws Exception {
		File dir = tmp.newFolder("page");
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "my pic.png"));
		ImageIO.write(new BufferedImage(30, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "b.jpg"));
		ImageIO.write(new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB), "png", tmp.newFile("out.png"));
		File page = new File(dir, "p.html");
		// my%20pic.png must be percent-decoded to match the file name with a space. b.jpg is given
		// as a file URI inside the folder. Both out.png sources point outside the folder and
		// missing.png does not exist, so only two drawings are expected.
		Files.write(page.toPath(), ("<html><body><p>one</p><img src=\"my%20pic.png\"><p>two</p>"
				+ "<img src=\"../out.png\"><img src=\"missing.png\"><p>three</p>"
				+ "<img src=\"" + new File(dir, "b.jpg").toURI() + "\"><img src=\"" + new File(tmp.getRoot(), "out.png").toURI()
				+ "\"></body></html>").getBytes("UTF-8"));
		Book book = new Book();
		HtmlImportFilter filter = new HtmlImportFilter(book);
		filter.setInput(new FilterInput(page));
		filter.importHtml();
		Sheet.DrawingContainer drawings = book.getSheet(0).getDrawingContainer();
		assertEquals(2, drawings.size());
		DrawingObject first = drawings.get(0);
		assertEquals(20, ((Picture) first.getShape()).getImage().getWidth());
		DrawingObject.Anchor anchor = first.getAnchor();
		// The first image follows the paragraph in row 0, so it anchors at row 1, column 0, with
		// its 20x10 size.
		assertEquals(1, anchor.getRow());
		assertEquals(0, anchor.getColumn());
		assertEquals(20, anchor.getWidth());
		assertEquals(10, anchor.getHeight());
		assertEquals(3, drawings.get(1).getAnchor().getRow());
		assertEquals(30, drawings.get(1).getAnchor().getWidth());
	}
}
