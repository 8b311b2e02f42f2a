/*
 * Stack of StackEntry objects built on java.util.Stack, plus a separate boolean flag. pop and peek
 * cast each element and throw EmptyStackException when the stack is empty.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.Stack;

class ElementStack {
  private Stack stack = new Stack();
  private boolean flag;

  void push(StackEntry entry) {
    stack.push(entry);
  }

  StackEntry pop() {
    return (StackEntry) stack.pop();
  }

  StackEntry peek() {
    return (StackEntry) stack.peek();
  }

  int size() {
    return stack.size();
  }

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean xmlRead) {
    flag = xmlRead;
  }
}
