/*
 * Serializable form pairing a goods id and shelf status with a list of SkuServeForm entries,
 * fillable in one call through the three-argument constructor or field by field.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;
import java.util.List;

public class GoodsServeForm implements Serializable {

	private String goodsId;

	private Integer offShelf;

	private List<SkuServeForm> skus;

	public GoodsServeForm(){}
	
	public GoodsServeForm(String goodsId, Integer offShelf,
			List<SkuServeForm> skus) {
		this.goodsId = goodsId;
		this.offShelf = offShelf;
		this.skus = skus;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * Returns null when unset, with no default applied.
	 */
	public Integer getOffShelf() {
		return offShelf;
	}

	public void setOffShelf(Integer offShelf) {
		this.offShelf = offShelf;
	}

	public List<SkuServeForm> getSkus() {
		return skus;
	}

	public void setSkus(List<SkuServeForm> skus) {
		this.skus = skus;
	}

}
