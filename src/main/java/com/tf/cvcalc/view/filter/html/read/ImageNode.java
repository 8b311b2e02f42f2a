/*
 * Content node that carries one decoded image under its parent; it has no range, so list range
 * calculations skip it.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.awt.image.BufferedImage;

public class ImageNode extends ContentNode {
    private BufferedImage image;

    public ImageNode(Node2 parent, BufferedImage image) {
        super(parent);
        this.image = image;
    }

    public String toString() {
        return "[image]";
    }

    public BufferedImage getImage() {
        return image;
    }

}
