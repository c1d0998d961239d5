package com.taldavel.iap.common.interceptor.csrf;

/**
 * An entry of LRUCache's doubly linked list: a CSRF token, whether it is valid, and its neighbours
 * (left towards the most recently used end).
 */
public class Node {

	private final String key;
	private boolean value;
	private Node leftNode;
	private Node rightNode;

	public Node(String key, boolean value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public boolean isValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public Node getLeftNode() {
		return leftNode;
	}

	public void setLeftNode(Node leftNode) {
		this.leftNode = leftNode;
	}

	public Node getRightNode() {
		return rightNode;
	}

	public void setRightNode(Node rightNode) {
		this.rightNode = rightNode;
	}
}
