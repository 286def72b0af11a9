/*
 * Wraps one configured Jackson ObjectMapper that converts between JSON text and objects. The
 * inclusion rule chosen at construction applies to every toJson call, and both directions turn
 * failures into null instead of throwing.
 */
package com.aldato.net;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON 与 Bean 互转, 基于 Jackson. 未知字段忽略.
 */
public class JsonBinder {

	private final ObjectMapper mapper;

	public JsonBinder(JsonInclude.Include inclusion) {
		mapper = new ObjectMapper();
		mapper.setSerializationInclusion(inclusion);
		// Lets a reply carry fields that the target class lacks without failing the parse.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * 只输出与默认值不同的属性
	 */
	public static JsonBinder buildNonDefaultBinder() {
		return new JsonBinder(JsonInclude.Include.NON_DEFAULT);
	}

	/**
	 * json 为空或格式不对时返回 null
	 */
	public <T> T fromJson(String json, Class<T> clazz) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return mapper.readValue(json, clazz);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 出错时返回 null
	 */
	public String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (IOException e) {
			return null;
		}
	}
}
