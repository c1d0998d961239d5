/*
 * Maps string keys to boolean flags with a capacity, using a HashMap for lookup and a doubly
 * linked list ordered from most recent (start) to least recent (end). Both put and get move the
 * touched node to the front, and put evicts the tail node once the map grows past its capacity.
 * The class takes no locks itself; the CSRF filters lock the instance around each call.
 */
package com.taldavel.iap.common.interceptor.csrf;

import java.util.HashMap;

public class LRUCache {

	private int cache_size = 10;
	HashMap<String, Node> hashMap = new HashMap<String, Node>();
	Node start;
	Node end;

	public LRUCache() {
		/*
		 * Default Constructor
		 */
	}

	public LRUCache(int cache_size) {
		this();
		this.cache_size = cache_size;
	}

	public void put(String key, boolean value) {
		if (hashMap.containsKey(key)) {
			Node node = hashMap.get(key);
			node.setValue(value);
			removeNode(node);
			addToFirst(node);
		} else {
			Node node = new Node(key, value);
			node.setLeftNode(null);
			node.setRightNode(null);
			
			if (hashMap.size() > cache_size) {
				hashMap.remove(end.getKey());
				removeNode(end);

			}
			addToFirst(node);
			hashMap.put(key, node);
		}
	}

	/**
	 * An unknown key returns false, the same result as a key stored with false.
	 */
	public boolean get(String key) {
		if (hashMap.containsKey(key)) {

			Node node = hashMap.get(key);

			removeNode(node);
			addToFirst(node);
			return node.isValue();

		} else {
			return false;
		}
	}

	private void addToFirst(Node node) {
		node.setRightNode(start);
		node.setLeftNode(null);

		if (start != null) {
			start.setLeftNode(node);
		}

		start = node;

		if (null == end) {
			end = start;
		}
	}

	/**
	 * Relinks the neighbours and moves start or end when the node sits at either end of the list,
	 * but leaves the node's own links in place; addToFirst overwrites them afterwards.
	 */
	private void removeNode(Node node) {
		if (null != node.getLeftNode()) {
			node.getLeftNode().setRightNode(node.getRightNode());
		} else {
			start = node.getRightNode();
		}

		if (null != node.getRightNode()) {
			node.getRightNode().setLeftNode(node.getLeftNode());
		} else {
			end = node.getLeftNode();
		}
	}
}
