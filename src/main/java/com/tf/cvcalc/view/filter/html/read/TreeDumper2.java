package com.tf.cvcalc.view.filter.html.read;

/**
 * Simple tree debugger. Prints every node of a tree, indented by its depth.
 */
public class TreeDumper2{

	/** Current indentation */
	static int depth = 0;

	/**
	 * Dump a tree
	 * @param node Root of the tree
	 */
	public static void dump(Node2 node){
		// The static depth and buffer make dump unsafe to run on two threads at once.
		depth = 0;
		dumpNode(node);
	}

	/**
	 * Dump a node, including its children
	 * @param node Node to dump
	 */
	private static void dumpNode(Node2 node){

		// Dump the node, indented
		System.out.println(indentString(depth) + node);
		
		
		
		ChildList children = node.getChildren();
		if(children != null){
			depth++;
			for(int ii = 0; ii < children.size(); ii++){
				dumpNode(children.get(ii));
			}
			depth--;
		}

	}
	
	/**
	 * One buffer is reused for every indent, two spaces per level, e.g. depth 3 gives six spaces.
	 */
	static StringBuffer indentBuffer = new StringBuffer();

	/**
	 * Create an indentation string
	 * @param depth Desired indentation
	 * @return Indentation string
	 */
	private static String indentString(int depth){
		
		if(indentBuffer.length() > 0){
			indentBuffer.delete(0, indentBuffer.length());
		}
		for(int ii = 0; ii < depth; ii++){
			indentBuffer.append("  ");
		}
		
		
		return indentBuffer.toString();
	}
	
	
}
