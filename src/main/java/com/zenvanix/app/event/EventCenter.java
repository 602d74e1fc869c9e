/*
 * Carries one integer event code, stored in a SparseArray under the fixed key 8888 and read back
 * by getCode and toString.
 */
package com.zenvanix.app.event;

import android.util.SparseArray;

/**
 * 消息事件
 */
public class EventCenter {
	// 读写消息的map
	private SparseArray<Object> extras = new SparseArray<>();

	public EventCenter(int eventCode) {
		extras.put(8888, eventCode);
	}

	// 获取事件码
	public int getCode() {
		return (int) extras.get(8888);
	}

	@Override
	public String toString() {
		return "EventCenter{" +
				"code: " + getCode() +
				'}';
	}
}
