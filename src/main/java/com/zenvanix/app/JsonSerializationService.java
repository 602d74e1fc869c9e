/*
 * Gives ARouter a Gson-backed serializer for Object-typed route parameters, registered under
 * /service/json, and every method hands its input straight to one shared Gson.
 */
package com.zenvanix.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * ARouter的属性值为Object类型的序列化服务
 */
@Route(path = "/service/json")
public class JsonSerializationService implements SerializationService {
	private final Gson gson = new GsonBuilder().create();

	@Override
	public <T> T json2Object(String text, Class<T> clazz) {
		return gson.fromJson(text, clazz);
	}

	@Override
	public String object2Json(Object instance) {
		return gson.toJson(instance);
	}

	@Override
	public <T> T parseObject(String input, Type clazz) {
		// Takes a reflective Type rather than a Class, so generic targets such as lists keep their
		// element type.
		return gson.fromJson(input, clazz);
	}

	@Override
	public void init(Context context) {}
}
