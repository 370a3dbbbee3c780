/*
 * Serializable holder for one listing feature tag, made of a name and a color, both Strings filled
 * after construction.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;

/**
 * 房源特色标签
 */
public class FeatureListBean implements Serializable {
	private String Name;// 标签名
	private String Color;// 标签颜色

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getColor() {
		return Color;
	}

	public void setColor(String color) {
		Color = color;
	}
}
