/*
 * Pairs one key with one value; both are set only by the constructor, and no setters exist.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.util;

/**
 * A key and its value.
 */
public class ValuePair<K, V> {
	private K key;
	private V value;

	public ValuePair(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}
}
